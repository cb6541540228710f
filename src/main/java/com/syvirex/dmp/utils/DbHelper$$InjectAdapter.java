package com.syvirex.dmp.utils;

import android.app.Application;

import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.StringPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DbHelper>} implementation which injects
 * members for {@code com.syvirex.dmp.utils.DbHelper} and knows how
 * to provide instances of the class. It will set the following
 * fields:
 * <ul>
 * <li>com.syvirex.dmp.data.anotation.ForApplication/android.app.Application application
 * <li>com.syvirex.dmp.utils.StorageHelper storageHelper
 * <li>com.syvirex.dmp.data.anotation.DbVersion/com.syvirex.dmp.data.pref.StringPreference dbVersionUpdate
 * <li>com.syvirex.dmp.data.anotation.UpdateDataDone/com.syvirex.dmp.data.pref.BooleanPreference updateDataDone
 * <li>com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate/com.syvirex.dmp.data.pref.BooleanPreference forceFullDownloadNextUpdate
 * </ul>
 *
 */
public final class DbHelper$$InjectAdapter extends Binding<DbHelper>
    implements Provider<DbHelper>, MembersInjector<DbHelper> {
  private Binding<Application> application;
  private Binding<StorageHelper> storageHelper;
  private Binding<StringPreference> dbVersionUpdate;
  private Binding<BooleanPreference> updateDataDone;
  private Binding<BooleanPreference> forceFullDownloadNextUpdate;

  public DbHelper$$InjectAdapter() {
    // The third argument marks this binding as a singleton, matching @Singleton on DbHelper, so
    // the graph hands out one shared instance.
    super("com.syvirex.dmp.utils.DbHelper", "members/com.syvirex.dmp.utils.DbHelper", true, DbHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key joins the qualifier annotation and the type. It must match the qualifier on the
    // DbHelper field exactly, or linking fails for that dependency.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", DbHelper.class, getClass().getClassLoader());
    storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", DbHelper.class, getClass().getClassLoader());
    dbVersionUpdate = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.DbVersion()/com.syvirex.dmp.data.pref.StringPreference", DbHelper.class, getClass().getClassLoader());
    updateDataDone = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", DbHelper.class, getClass().getClassLoader());
    forceFullDownloadNextUpdate = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate()/com.syvirex.dmp.data.pref.BooleanPreference", DbHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into getBindings, because DbHelper is built with
    // its no-argument constructor and only its fields are injected.
    injectMembersBindings.add(application);
    injectMembersBindings.add(storageHelper);
    injectMembersBindings.add(dbVersionUpdate);
    injectMembersBindings.add(updateDataDone);
    injectMembersBindings.add(forceFullDownloadNextUpdate);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<DbHelper>}.
   */
  @Override public DbHelper get() {
    // Fields stay null until injectMembers runs, so nothing may use the instance between these two
    // lines.
    DbHelper result = new DbHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<DbHelper>}.
   */
  @Override public void injectMembers(DbHelper object) {
    // Every field is read from its binding on each call, so injecting an existing instance again
    // replaces all five references.
    object.application = application.get();
    object.storageHelper = storageHelper.get();
    object.dbVersionUpdate = dbVersionUpdate.get();
    object.updateDataDone = updateDataDone.get();
    object.forceFullDownloadNextUpdate = forceFullDownloadNextUpdate.get();
  }
}
