/*
 * Provides the single HistoryStorage instance: attach looks up the DocumentHistory-qualified
 * string preference and the database manager, getDependencies reports both as member-injection
 * needs, and get constructs the object and then sets both fields.
 */
package com.syvirex.dmp.data.fragments.bookmark;

import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding by dagger 1
 */
public final class HistoryStorage$$InjectAdapter extends Binding<HistoryStorage> implements Provider<HistoryStorage>, MembersInjector<HistoryStorage> {
    private Binding<StringPreference> docHistoryPref;
    private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;

    public HistoryStorage$$InjectAdapter() {
        // true marks this binding as a singleton.
        super("com.syvirex.dmp.data.fragments.bookmark.HistoryStorage", "members/com.syvirex.dmp.data.fragments.bookmark.HistoryStorage", true, HistoryStorage.class);
    }

    @Override
    public void attach(Linker linker) {
        docHistoryPref = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.DocumentHistory()/com.syvirex.dmp.data.pref.StringPreference", HistoryStorage.class, getClass().getClassLoader());
        // The database manager key has no qualifier, so the binding for the plain type is used.
        sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", HistoryStorage.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go in the members set because they are field injections; the constructor takes
        // nothing, so getBindings is left untouched.
        injectMembersBindings.add(docHistoryPref);
        injectMembersBindings.add(sqLiteDatabaseManager);
    }

    @Override
    public HistoryStorage get() {
        HistoryStorage result = new HistoryStorage();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HistoryStorage object) {
        // attach must have run first, or these bindings are still null.
        object.docHistoryPref = docHistoryPref.get();
        object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();
    }
}
