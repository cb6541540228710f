/*
 * Injects the rxBus and storageHelper fields declared in DownloadManager. The subclass adapters
 * reach it through their supertype binding, so it fills the base fields after their own. attach
 * must run before getDependencies and injectMembers, since the binding fields are null until it
 * does.
 */
package com.syvirex.dmp.updates.model;

import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.rxbus.RxBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DownloadManager$$InjectAdapter extends Binding<DownloadManager> implements MembersInjector<DownloadManager> {
  private Binding<RxBus> rxBus;
  private Binding<StorageHelper> storageHelper;

  public DownloadManager$$InjectAdapter() {
    // This is a members-only binding with no provide key: DownloadManager is abstract, so it is
    // only ever injected, never constructed here.
    super(null, "members/com.syvirex.dmp.updates.model.DownloadManager", false, DownloadManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    rxBus = (Binding<RxBus>) linker.requestBinding("com.syvirex.dmp.utils.rxbus.RxBus", DownloadManager.class, getClass().getClassLoader());
    storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", DownloadManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve the transative dependencies of the bind() call
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rxBus);
    injectMembersBindings.add(storageHelper);
  }

  @Override
  public void injectMembers(DownloadManager object) {
    object.rxBus = rxBus.get();
    object.storageHelper = storageHelper.get();
  }

}
