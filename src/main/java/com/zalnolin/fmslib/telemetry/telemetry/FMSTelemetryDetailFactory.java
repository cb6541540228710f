/*
 * greenDAO data access object mapping FMSTelemetryDetail entities to a four-column table: an
 * autoincrement id, a required entry identifier, a required name and an optional value. It creates
 * and drops the table, binds entity fields to insert and update statements, and reads entities
 * back from cursors. Column positions follow the property ordinals 0 to 3.
 */
package com.zalnolin.fmslib.telemetry.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalnolin.fmslib.telemetry.DBTelemetrySession;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TELEMETRY_DETAIL".
 */
public class FMSTelemetryDetailFactory extends AbstractDao<FMSTelemetryDetail, Long> {

    public static final String TABLENAME = "TELEMETRY_DETAIL";

    public static class Properties {
        /**
         * The ordinals give each column's offset from the start of the entity in a cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntryIdentifier = new Property(1, String.class, "entryIdentifier", false, "ENTRY_IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    };

    public FMSTelemetryDetailFactory(DaoConfig config, DBTelemetrySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENTRY_IDENTIFIER and NAME are NOT NULL, while VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TELEMETRY_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ENTRY_IDENTIFIER' TEXT NOT NULL ," + // 1: entryIdentifier
                "'NAME' TEXT NOT NULL ," + // 2: name
                "'VALUE' TEXT );"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TELEMETRY_DETAIL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FMSTelemetryDetail entity) {
        // Clearing the reused statement leaves each unbound parameter NULL, which is what a null
        // id or value relies on.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the autoincrement value.
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getEntryIdentifier());
        // Both columns are NOT NULL, and a null entryIdentifier or name is rejected by bindString.
        stmt.bindString(3, entity.getName());
        String value = entity.getValue();
        // A null value is left unbound and is stored as NULL.
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(FMSTelemetryDetail entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates target that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FMSTelemetryDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FMSTelemetryDetail readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 to offset+3; with offset 0 that is id 0, entryIdentifier 1,
        // name 2 and value 3. A NULL value becomes null.
        return new FMSTelemetryDetail(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FMSTelemetryDetail entity, int offset) {
        // Refills an existing entity in the same column order as the constructor form above.
        entity.setId(readKey(cursor, offset));
        entity.setEntryIdentifier(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
