/*
 * Builds and fills UpdateStatusFragment for the dependency graph. attach resolves one binding per
 * injected dependency, plus BaseFragment's members binding. getDependencies reports those bindings
 * to the graph, and get or injectMembers copies each binding's current value into the fragment's
 * fields. attach must run before get or injectMembers, because the binding fields stay null until
 * it does.
 */
package com.syvirex.dmp.ui.fragments;

import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.DbHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link UpdateStatusFragment}.
 */
public final class UpdateStatusFragment$$InjectAdapter extends Binding<UpdateStatusFragment> implements Provider<UpdateStatusFragment>, MembersInjector<UpdateStatusFragment> {
  /**
   * Resolved by attach; each one is read through get() on every injectMembers call.
   */
  private Binding<UpdateStatus> updateStatus;
  private Binding<UpdateHelper> updateHelper;
  private Binding<BooleanPreference> forceFullDownloadNextUpdate;
  private Binding<DbHelper> dbHelper;
  private Binding<AccountHelper> accountData;
  private Binding<BaseFragment> supertype;

  public UpdateStatusFragment$$InjectAdapter() {
    // Registers the provide key and the members-only key for the fragment, and passes false for
    // singleton so each get builds a new instance.
    super("com.syvirex.dmp.ui.fragments.UpdateStatusFragment", "members/com.syvirex.dmp.ui.fragments.UpdateStatusFragment", false, UpdateStatusFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  public void attach(Linker linker) {
    updateStatus = (Binding<UpdateStatus>) linker.requestBinding("com.syvirex.dmp.data.fragments.update.UpdateStatus", UpdateStatusFragment.class, getClass().getClassLoader());
    updateHelper = (Binding<UpdateHelper>) linker.requestBinding("com.syvirex.dmp.updates.UpdateHelper", UpdateStatusFragment.class, getClass().getClassLoader());
    // The key puts the ForceFullDownloadNextUpdate qualifier ahead of the type, so this resolves
    // the qualified preference rather than an unqualified BooleanPreference.
    forceFullDownloadNextUpdate = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate()/com.syvirex.dmp.data.pref.BooleanPreference", UpdateStatusFragment.class, getClass().getClassLoader());
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.syvirex.dmp.utils.DbHelper", UpdateStatusFragment.class, getClass().getClassLoader());
    accountData = (Binding<AccountHelper>) linker.requestBinding("com.syvirex.dmp.data.fragments.account.AccountHelper", UpdateStatusFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members-only binding so inherited fields can be filled; the two
    // flags say it need not have injections of its own and may come from a library module.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.syvirex.dmp.ui.fragments.BaseFragment", UpdateStatusFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into the get set, because the fragment is built
    // with a no-argument constructor.
    injectMembersBindings.add(updateStatus);
    injectMembersBindings.add(updateHelper);
    injectMembersBindings.add(forceFullDownloadNextUpdate);
    injectMembersBindings.add(dbHelper);
    injectMembersBindings.add(accountData);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public UpdateStatusFragment get() {
    UpdateStatusFragment result = new UpdateStatusFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited fields.
   */
  @Override
  public void injectMembers(UpdateStatusFragment object) {
    object.updateStatus = updateStatus.get();
    object.updateHelper = updateHelper.get();
    object.forceFullDownloadNextUpdate = forceFullDownloadNextUpdate.get();
    object.dbHelper = dbHelper.get();
    object.accountData = accountData.get();
    // Runs after this class's own fields are set, and fills BaseFragment's injected fields on the
    // same object.
    supertype.injectMembers(object);
  }
}
