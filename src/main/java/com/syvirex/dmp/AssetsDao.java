/*
 * Maps Assets objects to and from the "assets" SQLite table for greenDAO. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes in bindValues and the 0-based cursor
 * offsets in readEntity must all follow one order: type, asset_id, size, did_finish_download. The
 * primary key is the asset_id string, so inserts and lookups are keyed by that id and not by
 * SQLite's row id. DaoMaster creates and drops the table through the static methods, and
 * DaoSession builds the instance from a cloned config.
 */
package com.syvirex.dmp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "assets".
*/
public class AssetsDao extends AbstractDao<Assets, String> {

    public static final String TABLENAME = "assets";

    /**
     * Properties of entity Assets.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Type = new Property(0, String.class, "type", false, "type");
        /**
         * The only property marked as primary key (fourth argument true); its ordinal 1 must match
         * the cursor offset used in readKey.
         */
        public final static Property Asset_id = new Property(1, String.class, "asset_id", true, "asset_id");
        public final static Property Size = new Property(2, int.class, "size", false, "size");
        public final static Property Did_finish_download = new Property(3, int.class, "did_finish_download", false, "did_finish_download");
    };


    public AssetsDao(DaoConfig config) {
        super(config);
    }
    
    public AssetsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four columns are NOT NULL, and asset_id is a TEXT primary key, so inserting a second
        // row with the same id conflicts instead of adding a row.
        db.execSQL("CREATE TABLE " + constraint + "'assets' (" + //
                "'type' TEXT NOT NULL ," + // 0: type
                "'asset_id' TEXT PRIMARY KEY NOT NULL ," + // 1: asset_id
                "'size' INTEGER NOT NULL ," + // 2: size
                "'did_finish_download' INTEGER NOT NULL );"); // 3: did_finish_download
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'assets'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Assets entity) {
        // Clearing first drops any values left over from a previous entity, since the same
        // compiled statement can be reused across inserts.
        stmt.clearBindings();
        stmt.bindString(1, entity.getType());
        stmt.bindString(2, entity.getAsset_id());
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDid_finish_download());
    }

    /**
     * The key is the entity's own asset_id, so the SQLite row id handed back by the insert is
     * ignored.
     */
    @Override
    protected String updateKeyAfterInsert(Assets entity, long rowId) {
        return entity.getAsset_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Assets entity) {
        if(entity != null) {
            return entity.getAsset_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Assets readEntity(Cursor cursor, int offset) {
        Assets entity = new Assets( //
            cursor.getString(offset + 0), // type
            cursor.getString(offset + 1), // asset_id
            cursor.getInt(offset + 2), // size
            cursor.getInt(offset + 3) // did_finish_download
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Assets entity, int offset) {
        entity.setType(cursor.getString(offset + 0));
        entity.setAsset_id(cursor.getString(offset + 1));
        entity.setSize(cursor.getInt(offset + 2));
        entity.setDid_finish_download(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // asset_id is the second column, so with offset 0 the key is read from cursor column 1,
        // not column 0.
        return cursor.getString(offset + 1);
    }    
    
}
