/*
 * Sets up the telemetry database for greenDAO. Static helpers create or drop the four telemetry
 * tables, and the open helpers call them when SQLite finds the database new or at an older schema
 * version. The master instance registers the four DAO classes so each session it opens gets a
 * config for every DAO. A caller opens a database through an OpenHelper subclass, wraps it in this
 * master, then calls newSession to get DAOs sharing that database handle.
 */
package com.zalnolin.fmslib.telemetry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryComponentFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryDetailFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryEntryFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryItemFactory;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DBTelemetryMaster extends AbstractDaoMaster {

    /**
     * Handed to SQLiteOpenHelper and the greenDAO base class; raising it makes SQLiteOpenHelper
     * call onUpgrade on existing databases, which in DevOpenHelper drops every table with its
     * rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FMSTelemetryDetailFactory.createTable(db, ifNotExists);
        FMSTelemetryItemFactory.createTable(db, ifNotExists);
        FMSTelemetryComponentFactory.createTable(db, ifNotExists);
        FMSTelemetryEntryFactory.createTable(db, ifNotExists);

    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FMSTelemetryDetailFactory.dropTable(db, ifExists);
        FMSTelemetryItemFactory.dropTable(db, ifExists);
        FMSTelemetryComponentFactory.dropTable(db, ifExists);
        FMSTelemetryEntryFactory.dropTable(db, ifExists);

    }

    /**
     * Abstract because it supplies only onCreate; a subclass must still implement onUpgrade, as
     * DevOpenHelper does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // Dropping with ifExists true and then rerunning onCreate leaves an empty schema at
            // the new version, so all stored telemetry is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DBTelemetryMaster(SQLiteDatabase db) {
        // Each DAO class registered here gets a DaoConfig in daoConfigMap; DBTelemetrySession
        // looks up all four and would get null for any left out.
        super(db, SCHEMA_VERSION);

        registerDaoClass(FMSTelemetryComponentFactory.class);
        registerDaoClass(FMSTelemetryDetailFactory.class);
        registerDaoClass(FMSTelemetryItemFactory.class);
        registerDaoClass(FMSTelemetryEntryFactory.class);

    }

    /**
     * Session scope caches loaded entities per session, so repeated loads of one key return the
     * same object until the session is cleared.
     */
    public DBTelemetrySession newSession() {
        return new DBTelemetrySession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DBTelemetrySession newSession(IdentityScopeType type) {
        return new DBTelemetrySession(db, type, daoConfigMap);
    }

}
