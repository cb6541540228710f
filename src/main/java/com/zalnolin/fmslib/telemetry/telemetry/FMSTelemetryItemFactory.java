/*
 * Stores telemetry actions as rows with an autoincrement numeric id and an action text, and looks
 * up a row by its action text. An insert leaves a null id unbound so SQLite assigns one, and
 * updateKeyAfterInsert writes that id back into the item. Reads rebuild items from the id and
 * action columns in Properties order.
 */
package com.zalnolin.fmslib.telemetry.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalnolin.fmslib.telemetry.DBTelemetrySession;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TELEMETRY_ITEM".
 */
public class FMSTelemetryItemFactory extends AbstractDao<FMSTelemetryItem, Long> {

    public static final String TABLENAME = "TELEMETRY_ITEM";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
    };

    public FMSTelemetryItemFactory(DaoConfig config, DBTelemetrySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TELEMETRY_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTION' TEXT NOT NULL );"); // 1: action
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TELEMETRY_ITEM'");
    }

    /**
     * Returns null when no row has this action. limit(1) keeps unique() to a single row if several
     * rows share the action, as ACTION is not declared UNIQUE.
     */
    public FMSTelemetryItem loadItemByName(String action) {
        return queryBuilder().where(Properties.Action.eq(action)).limit(1).unique();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FMSTelemetryItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which binds NULL, so the INTEGER PRIMARY KEY
        // AUTOINCREMENT column takes the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAction());
    }

    @Override
    protected Long updateKeyAfterInsert(FMSTelemetryItem entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowId is the new _id; after rows 1 and 2 have
        // been inserted, the next insert gets 3 and stores it on the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FMSTelemetryItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FMSTelemetryItem readEntity(Cursor cursor, int offset) {
        return new FMSTelemetryItem(readKey(cursor, offset), cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, FMSTelemetryItem entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setAction(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull gives null for a NULL column instead of the 0 that getLong would return.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
