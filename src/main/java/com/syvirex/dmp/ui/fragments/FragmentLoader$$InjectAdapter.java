/*
 * Builds FragmentLoader for Dagger 1 and fills its seven @Inject fields. The linker first calls
 * attach, which looks up a binding for each dependency by its key string. getDependencies then
 * reports those bindings so the graph can check and link them. get and injectMembers read the
 * bindings, so they only work after attach has run; before that every field here is null and
 * injection throws a NullPointerException.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Application;

import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.tos.TosData;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.AlertDialogHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.syvirex.dmp.ui.fragments.FragmentLoader}
 * used to inject members.
 */
public final class FragmentLoader$$InjectAdapter
    extends Binding<FragmentLoader>
    implements Provider<FragmentLoader>, MembersInjector<FragmentLoader> {
    /**
     * Creates a new binding to {@link com.syvirex.dmp.ui.fragments.FragmentLoader},
     * to its members.
     */
    public FragmentLoader$$InjectAdapter() {
        // The first key is used to provide the object and the "members/" key is used for field
        // injection only; true marks the binding as a singleton, to match the @Singleton on
        // FragmentLoader.
        super("com.syvirex.dmp.ui.fragments.FragmentLoader",
            "members/com.syvirex.dmp.ui.fragments.FragmentLoader",
            true, FragmentLoader.class);
    }


    /**
     * Each field holds the binding for one injected dependency of FragmentLoader and is set only
     * by attach.
     */
    private Binding<TosData> tosData;
    private Binding<Application> application;
    private Binding<FragmentBuilder> fragmentBuilder;
    private Binding<UpdateHelper> updateHelper;
    private Binding<AccountHelper> accountData;
    private Binding<BooleanPreference> updateDataDone;
    private Binding<AlertDialogHelper> alertDialogHelper;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        tosData = (Binding<TosData>) linker.requestBinding("com.syvirex.dmp.data.fragments.tos.TosData", FragmentLoader.class, getClass().getClassLoader());
        // A qualified key takes the form "@Annotation()/type", so this finds the @ForApplication
        // Application and not an unqualified Application binding.
        application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", FragmentLoader.class, getClass().getClassLoader());
        fragmentBuilder = (Binding<FragmentBuilder>) linker.requestBinding("com.syvirex.dmp.ui.fragments.FragmentBuilder", FragmentLoader.class, getClass().getClassLoader());
        updateHelper = (Binding<UpdateHelper>) linker.requestBinding("com.syvirex.dmp.updates.UpdateHelper", FragmentLoader.class, getClass().getClassLoader());
        accountData = (Binding<AccountHelper>) linker.requestBinding("com.syvirex.dmp.data.fragments.account.AccountHelper", FragmentLoader.class, getClass().getClassLoader());
        // Uses the same qualified form, so only the BooleanPreference marked @UpdateDataDone
        // matches here.
        updateDataDone = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", FragmentLoader.class, getClass().getClassLoader());
        alertDialogHelper = (Binding<AlertDialogHelper>) linker.requestBinding("com.syvirex.dmp.utils.AlertDialogHelper", FragmentLoader.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven go into injectMembersBindings and none into getBindings, because
        // FragmentLoader receives them through fields and has no constructor parameters.
        injectMembersBindings.add(tosData);
        injectMembersBindings.add(application);
        injectMembersBindings.add(fragmentBuilder);
        injectMembersBindings.add(updateHelper);
        injectMembersBindings.add(accountData);
        injectMembersBindings.add(updateDataDone);
        injectMembersBindings.add(alertDialogHelper);
    }

    @Override
    public FragmentLoader get() {
        // Uses the no-argument constructor, then fills the fields, so the object is never handed
        // out without its dependencies.
        FragmentLoader result = new FragmentLoader();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FragmentLoader object) {
        // Each get() returns whatever the dependency's own binding supplies. The target fields are
        // package-private, which is why this adapter sits in the same package as FragmentLoader.
        object.tosData = tosData.get();
        object.application = application.get();
        object.fragmentBuilder = fragmentBuilder.get();
        object.updateHelper = updateHelper.get();
        object.accountData = accountData.get();
        object.updateDataDone = updateDataDone.get();
        object.alertDialogHelper = alertDialogHelper.get();
    }

}
