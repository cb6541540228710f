/*
 * Injects an already constructed DBDownloadManager. attach resolves the LastUpdateDate-qualified
 * LongPreference, OkHttpClient and the DownloadManager members, and getDependencies lists them.
 * injectMembers fills the two fields, then delegates to the supertype binding for rxBus and
 * storageHelper. attach must run first, because the binding fields are null until then.
 */
package com.syvirex.dmp.updates.model;

import com.syvirex.dmp.data.pref.LongPreference;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DBDownloadManager$$InjectAdapter extends Binding<DBDownloadManager> implements MembersInjector<DBDownloadManager> {
  private Binding<LongPreference> lastUpdateDateLong;
  private Binding<OkHttpClient> okHttpClient;
  private Binding<DownloadManager> supertype;

  public DBDownloadManager$$InjectAdapter() {
    // This is a members-only binding: the null provide key means it fills the fields of an
    // existing instance and never constructs one.
    super(null, "members/com.syvirex.dmp.updates.model.DBDownloadManager", false, DBDownloadManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key carries the LastUpdateDate qualifier, so only a binding with that qualifier
    // satisfies it, not an unqualified LongPreference.
    lastUpdateDateLong = (Binding<LongPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.LastUpdateDate()/com.syvirex.dmp.data.pref.LongPreference", DBDownloadManager.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DBDownloadManager.class, getClass().getClassLoader());
    supertype = (Binding<DownloadManager>) linker.requestBinding("members/com.syvirex.dmp.updates.model.DownloadManager", DBDownloadManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the transative dependencies of the bind() call
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(lastUpdateDateLong);
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DBDownloadManager object) {
    object.lastUpdateDateLong = lastUpdateDateLong.get();
    object.okHttpClient = okHttpClient.get();
    supertype.injectMembers(object);
  }

}
