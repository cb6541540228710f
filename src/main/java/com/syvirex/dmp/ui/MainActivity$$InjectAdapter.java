/*
 * Dagger binding that both creates MainActivity and fills its injected fields. The linker calls
 * attach first, which looks up one binding per field by its key string, plus a members binding for
 * BaseActivity. getDependencies then reports all of them as members-injection dependencies so the
 * graph can link them. After linking, get or injectMembers takes a value from each binding and
 * writes it straight into MainActivity's fields, then lets the BaseActivity binding fill the
 * inherited ones. Every binding field here stays null until attach has run, so no other method may
 * be called before it.
 */
package com.syvirex.dmp.ui;

import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.ui.fragments.FragmentBuilder;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.AlertDialogHelper;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.rxbus.RxBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
    private Binding<AppContainer> appContainer;
    private Binding<FragmentLoader> fragmentLoader;
    private Binding<FragmentBuilder> fragmentBuilder;
    private Binding<DbHelper> dbHelper;
    private Binding<UpdateHelper> updateHelper;
    private Binding<BooleanPreference> tosAccepted;
    private Binding<StorageHelper> storageHelper;
    private Binding<AccountHelper> accountHelper;
    private Binding<NetworkHelper> networkHelper;
    private Binding<AlertDialogHelper> alertDialogHelper;
    private Binding<RxBus> rxBus;
    private Binding<DeviceInfo> deviceInfo;
    private Binding<BooleanPreference> updateDataDone;
    /**
     * Members-only binding for the superclass: it fills BaseActivity's own fields on an existing
     * object and never constructs one.
     */
    private Binding<BaseActivity> supertype;

    public MainActivity$$InjectAdapter() {
        // Arguments are the provide key, the members key, not a singleton, and the class that
        // requires them; the provide key serves get() and the "members/" key serves injectMembers
        // on an instance that already exists.
        super("com.syvirex.dmp.ui.MainActivity", "members/com.syvirex.dmp.ui.MainActivity", false, MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        appContainer = (Binding<AppContainer>)linker.requestBinding("com.syvirex.dmp.ui.AppContainer", MainActivity.class, getClass().getClassLoader());
        fragmentLoader = (Binding<FragmentLoader>)linker.requestBinding("com.syvirex.dmp.ui.fragments.FragmentLoader", MainActivity.class, getClass().getClassLoader());
        fragmentBuilder = (Binding<FragmentBuilder>)linker.requestBinding("com.syvirex.dmp.ui.fragments.FragmentBuilder", MainActivity.class, getClass().getClassLoader());
        dbHelper = (Binding<DbHelper>)linker.requestBinding("com.syvirex.dmp.utils.DbHelper", MainActivity.class, getClass().getClassLoader());
        updateHelper = (Binding<UpdateHelper>)linker.requestBinding("com.syvirex.dmp.updates.UpdateHelper", MainActivity.class, getClass().getClassLoader());
        // Qualified keys take the form "@annotation()/type", so tosAccepted and updateDataDone
        // resolve to separate bindings even though both are BooleanPreference; the key text must
        // match the annotation's spelling exactly or linking fails.
        tosAccepted = (Binding<BooleanPreference>)linker.requestBinding("@com.syvirex.dmp.data.anotation.TosAcepted()/com.syvirex.dmp.data.pref.BooleanPreference", MainActivity.class, getClass().getClassLoader());
        storageHelper = (Binding<StorageHelper>)linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", MainActivity.class, getClass().getClassLoader());
        accountHelper = (Binding<AccountHelper>)linker.requestBinding("com.syvirex.dmp.data.fragments.account.AccountHelper", MainActivity.class, getClass().getClassLoader());
        networkHelper = (Binding<NetworkHelper>)linker.requestBinding("com.syvirex.dmp.utils.network.NetworkHelper", MainActivity.class, getClass().getClassLoader());
        alertDialogHelper = (Binding<AlertDialogHelper>)linker.requestBinding("com.syvirex.dmp.utils.AlertDialogHelper", MainActivity.class, getClass().getClassLoader());
        rxBus = (Binding<RxBus>)linker.requestBinding("com.syvirex.dmp.utils.rxbus.RxBus", MainActivity.class, getClass().getClassLoader());
        deviceInfo = (Binding<DeviceInfo>)linker.requestBinding("com.syvirex.dmp.data.fragments.device.DeviceInfo", MainActivity.class, getClass().getClassLoader());
        updateDataDone = (Binding<BooleanPreference>)linker.requestBinding("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", MainActivity.class, getClass().getClassLoader());
        // The two extra flags are mustHaveInjections false and library true, so a BaseActivity
        // with no injectable fields of its own is not reported as an error.
        supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.syvirex.dmp.ui.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Everything goes into injectMembersBindings and nothing into getBindings, because get() uses
     * the no-arg constructor and has no constructor dependencies; a binding left out here would
     * not be linked before injectMembers calls it.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(appContainer);
        injectMembersBindings.add(fragmentLoader);
        injectMembersBindings.add(fragmentBuilder);
        injectMembersBindings.add(dbHelper);
        injectMembersBindings.add(updateHelper);
        injectMembersBindings.add(tosAccepted);
        injectMembersBindings.add(storageHelper);
        injectMembersBindings.add(accountHelper);
        injectMembersBindings.add(networkHelper);
        injectMembersBindings.add(alertDialogHelper);
        injectMembersBindings.add(rxBus);
        injectMembersBindings.add(deviceInfo);
        injectMembersBindings.add(updateDataDone);
        injectMembersBindings.add(supertype);
    }

    @Override public MainActivity get() {
        MainActivity result = new MainActivity();
        // Reuses injectMembers, so an object built by get() and one injected in place end up with
        // the same fields set.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(MainActivity object) {
        // Whether each get() returns a shared or a fresh object depends on that binding's own
        // scope, not on this adapter.
        object.appContainer = appContainer.get();
        object.fragmentLoader = fragmentLoader.get();
        object.fragmentBuilder = fragmentBuilder.get();
        object.dbHelper = dbHelper.get();
        object.updateHelper = updateHelper.get();
        object.tosAccepted = tosAccepted.get();
        object.storageHelper = storageHelper.get();
        object.accountHelper = accountHelper.get();
        object.networkHelper = networkHelper.get();
        object.alertDialogHelper = alertDialogHelper.get();
        object.rxBus = rxBus.get();
        object.deviceInfo = deviceInfo.get();
        object.updateDataDone = updateDataDone.get();
        // Superclass fields are filled last, after all of MainActivity's own fields.
        supertype.injectMembers(object);
    }

}
