package com.syvirex.dmp.utils;

import android.app.Application;

import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.updates.UpdateHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AlertDialogHelper>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the AlertDialogHelper required dependencies.
 * <li>Satisfying the {@code Binding<AlertDialogHelper>}
 *     dependency used by other classes.
 * <li>Being re-used as a {@code MembersInjector<AlertDialogHelper>} which
 *     performs field and method injections without constructor
 *     injection.
 * </ul>
 *
 * This class is an internal implementation detail and should not be referenced by
 * other code.
 */
public final class AlertDialogHelper$$InjectAdapter extends Binding<AlertDialogHelper> implements Provider<AlertDialogHelper>, MembersInjector<AlertDialogHelper> {
  private Binding<Application> application;
  private Binding<UpdateHelper> updateHelper;
  private Binding<BooleanPreference> networkAccessViaCellular;

  public AlertDialogHelper$$InjectAdapter() {
    // Arguments are the provide key, the members key, false for not a singleton, and the class
    // that requires the binding. The key strings must match the type and qualifiers used
    // elsewhere.
    super("com.syvirex.dmp.utils.AlertDialogHelper", "members/com.syvirex.dmp.utils.AlertDialogHelper", false, AlertDialogHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // A key is the qualifier annotation followed by "/" and the type name. It must match the
    // @ForApplication and @NetworkAccessViaCellular qualifiers on the fields, or the binding will
    // not resolve.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", AlertDialogHelper.class, getClass().getClassLoader());
    updateHelper = (Binding<UpdateHelper>) linker.requestBinding("com.syvirex.dmp.updates.UpdateHelper", AlertDialogHelper.class, getClass().getClassLoader());
    networkAccessViaCellular = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.NetworkAccessViaCellular()/com.syvirex.dmp.data.pref.BooleanPreference", AlertDialogHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into injectMembersBindings and none into getBindings, because AlertDialogHelper
    // is built with its no-arg constructor and filled only through its fields.
    injectMembersBindings.add(application);
    injectMembersBindings.add(updateHelper);
    injectMembersBindings.add(networkAccessViaCellular);
  }

  @Override
  public AlertDialogHelper get() {
    // The fields stay null until injectMembers runs on the new instance.
    AlertDialogHelper result = new AlertDialogHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertDialogHelper object) {
    // Assigns the fields directly, so they must stay package-visible to this adapter.
    object.application = application.get();
    object.updateHelper = updateHelper.get();
    object.networkAccessViaCellular = networkAccessViaCellular.get();
  }

}
