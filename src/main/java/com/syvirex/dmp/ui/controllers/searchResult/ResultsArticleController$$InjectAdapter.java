package com.syvirex.dmp.ui.controllers.searchResult;

import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injection binding for {@link ResultsArticleController}.
 */
public final class ResultsArticleController$$InjectAdapter extends Binding<ResultsArticleController> implements MembersInjector<ResultsArticleController> {
  /**
   * Set by attach() and dereferenced in injectMembers(), so linking must come first.
   */
  private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;

  public ResultsArticleController$$InjectAdapter() {
    // The members-only key has no provider key and is not a singleton. The key must match the
    // fully qualified class name of ResultsArticleController.
    super(null, "members/com.syvirex.dmp.ui.controllers.searchResult.ResultsArticleController", false, ResultsArticleController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The dependency is looked up by its fully qualified type name. Renaming or moving
    // SQLiteDatabaseManager requires changing this string.
    sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", ResultsArticleController.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for staircased injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sqLiteDatabaseManager);
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ResultsArticleController object) {
    // Overwrites the field on each call.
    object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();
  }

}
