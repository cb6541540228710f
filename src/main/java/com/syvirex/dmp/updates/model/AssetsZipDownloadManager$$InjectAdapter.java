/*
 * Injects an already constructed AssetsZipDownloadManager. attach resolves bindings for
 * OkHttpClient, StorageHelper and the DownloadManager members, getDependencies reports them to the
 * linker, and injectMembers copies the provided values into the object's fields. attach must run
 * before the other two methods, since the three binding fields stay null until then.
 */
package com.syvirex.dmp.updates.model;

import com.syvirex.dmp.utils.StorageHelper;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AssetsZipDownloadManager$$InjectAdapter extends Binding<AssetsZipDownloadManager> implements MembersInjector<AssetsZipDownloadManager> {
  private Binding<OkHttpClient> okHttpClient;
  private Binding<StorageHelper> storageHelper;
  private Binding<DownloadManager> supertype;

  public AssetsZipDownloadManager$$InjectAdapter() {
    // The null provide key with a members/ key registers this binding only for filling the fields
    // of an existing instance, never for constructing one.
    super(null, "members/com.syvirex.dmp.updates.model.AssetsZipDownloadManager", false, AssetsZipDownloadManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", AssetsZipDownloadManager.class, getClass().getClassLoader());
    storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", AssetsZipDownloadManager.class, getClass().getClassLoader());
    supertype = (Binding<DownloadManager>) linker.requestBinding("members/com.syvirex.dmp.updates.model.DownloadManager", AssetsZipDownloadManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the transative dependencies of the bind() call
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(storageHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AssetsZipDownloadManager object) {
    object.okHttpClient = okHttpClient.get();
    // Fills the subclass's own storageHelper field; the supertype call below fills the same-named
    // field declared in DownloadManager separately.
    object.storageHelper = storageHelper.get();
    supertype.injectMembers(object);
  }

}
