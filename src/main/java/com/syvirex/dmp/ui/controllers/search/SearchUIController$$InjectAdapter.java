/*
 * Supplies the SQLiteDatabaseManager dependency to a SearchUIController's injected field. attach
 * looks the binding up by its key string, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies the current instance into the field. attach must run before
 * injectMembers, which dereferences the stored binding.
 */
package com.syvirex.dmp.ui.controllers.search;

import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchUIController$$InjectAdapter extends Binding<SearchUIController> implements MembersInjector<SearchUIController> {
  private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;

  public SearchUIController$$InjectAdapter() {
    // There is no provider key and no singleton, so this binding only injects members into objects
    // that already exist.
    super(null, "members/com.syvirex.dmp.ui.controllers.search.SearchUIController", NOT_SINGLETON, SearchUIController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", SearchUIController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sqLiteDatabaseManager);
  }

  @Override
  public void injectMembers(SearchUIController object) {
    object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();
  }
}
