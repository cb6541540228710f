/*
 * greenDAO data access object mapping FMSTelemetryComponent entities to a two-column table: an
 * autoincrement id and a required component name. It creates and drops the table, looks a
 * component up by name, binds entity fields to insert and update statements, and reads entities
 * back from cursors. Column positions follow the property ordinals.
 */
package com.zalnolin.fmslib.telemetry.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalnolin.fmslib.telemetry.DBTelemetrySession;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryComponent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TELEMETRY_COMPONENT".
 */
public class FMSTelemetryComponentFactory extends AbstractDao<FMSTelemetryComponent, Long> {

    public static final String TABLENAME = "TELEMETRY_COMPONENT";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id; the ordinals match the column offsets used when
         * reading cursors.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Component = new Property(1, String.class, "component", false, "COMPONENT");
    };

    public FMSTelemetryComponentFactory(DaoConfig config, DBTelemetrySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists the statement can run on a database that already has the table without
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "'TELEMETRY_COMPONENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COMPONENT' TEXT NOT NULL );"); // 1: component
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TELEMETRY_COMPONENT'");
    }

    public FMSTelemetryComponent loadComponentByName(String component) {
        // Exact match on the name; limit(1) keeps at most one row, and the result is null when no
        // row matches.
        return queryBuilder().where(Properties.Component.eq(component)).limit(1).unique();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FMSTelemetryComponent entity) {
        // Statements are reused, so stale bindings are cleared first. A null id stays unbound, so
        // SQLite assigns the next autoincrement value. Bind indices start at 1, one above the
        // property ordinals.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The column is NOT NULL, and Android's bindString rejects a null component with
        // IllegalArgumentException.
        stmt.bindString(2, entity.getComponent());
    }

    @Override
    protected Long updateKeyAfterInsert(FMSTelemetryComponent entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FMSTelemetryComponent entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FMSTelemetryComponent readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: the id is at offset and the
        // component at offset+1.
        return new FMSTelemetryComponent(readKey(cursor, offset), cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, FMSTelemetryComponent entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setComponent(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
