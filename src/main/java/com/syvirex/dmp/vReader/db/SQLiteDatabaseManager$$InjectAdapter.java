/*
 * Dagger binding that builds SQLiteDatabaseManager and fills its dbHelper field. The linker first
 * calls attach to resolve the DbHelper binding; get then constructs a manager and injects it.
 * Calling get or injectMembers before attach would find dbHelper still null.
 */
package com.syvirex.dmp.vReader.db;

import com.syvirex.dmp.utils.DbHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SQLiteDatabaseManager}s.
 *
 * @see SQLiteDatabaseManager
 */
public final class SQLiteDatabaseManager$$InjectAdapter extends Binding<SQLiteDatabaseManager>
	implements Provider<SQLiteDatabaseManager>, MembersInjector<SQLiteDatabaseManager> {
	private Binding<DbHelper> dbHelper;

	public SQLiteDatabaseManager$$InjectAdapter() {
		// The arguments are the provider key, the members-injection key, the singleton flag and
		// the injected class.
		super("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", "members/com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", true, SQLiteDatabaseManager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		dbHelper = (Binding<DbHelper>)linker.requestBinding("com.syvirex.dmp.utils.DbHelper", SQLiteDatabaseManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// DbHelper is only a field dependency, so it goes in the members set and nothing is added
		// to the constructor set.
		injectMembersBindings.add(dbHelper);
	}

	@Override
	public SQLiteDatabaseManager get() {
		SQLiteDatabaseManager result = new SQLiteDatabaseManager();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SQLiteDatabaseManager object) {
		object.dbHelper = dbHelper.get();
	}
}
