/*
 * Singleton gateway that runs raw SQL on the database held by the injected DbHelper and returns
 * the cursor.
 */
package com.syvirex.dmp.vReader.db;

import android.database.Cursor;

import com.syvirex.dmp.utils.DbHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SQLiteDatabaseManager {

	public static final String TAG = "SQLiteDatabaseManager";

	@SuppressWarnings("unused")
	private static SQLiteDatabaseManager instance;

	@Inject
	DbHelper dbHelper;

	public synchronized Cursor executeRequest(String request) {
		return executeRequest(request, null);
	}

	/**
	 * Returns null when DbHelper has no database, which is why callers test the cursor for null.
	 * The lock covers only rawQuery, not the caller's later reads of the cursor.
	 */
	public synchronized Cursor executeRequest(String request, String[] args) {
		if (dbHelper.getDatabase() == null)
			return null;
		return dbHelper.getDatabase().rawQuery(request, args);
	}
}
