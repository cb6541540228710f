/*
 * Gives Dagger members injection for SearchResultController. The constructor registers a binding
 * keyed as members-only, not singleton, required by the controller class. attach asks the linker
 * for the SQLiteDatabaseManager binding, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies its value into the controller's field. attach must run
 * before injectMembers, because the dependency field is null until then.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <a href="http://code.google.com/p/dagger">Dagger</a> adapter for the type
 * com.syvirex.dmp.ui.controllers.searchResult.SearchResultController.
 */
public final class SearchResultController$$InjectAdapter extends Binding<com.syvirex.dmp.ui.controllers.searchResult.SearchResultController>
        implements MembersInjector<com.syvirex.dmp.ui.controllers.searchResult.SearchResultController> {
    private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;

    public SearchResultController$$InjectAdapter() {
        super(null, "members/com.syvirex.dmp.ui.controllers.searchResult.SearchResultController", false,
                com.syvirex.dmp.ui.controllers.searchResult.SearchResultController.class
        );
    }

    @Override
    public void attach(Linker linker) {
        sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager",
                com.syvirex.dmp.ui.controllers.searchResult.SearchResultController.class, getClass().getClassLoader()
        );
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sqLiteDatabaseManager);
    }

    @Override
    public void injectMembers(com.syvirex.dmp.ui.controllers.searchResult.SearchResultController object) {
        // Writes straight to the package-visible field, so that field in SearchResultController
        // must stay non-private.
        object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();
    }

}
