/*
 * Maps Metadata key/value pairs to and from the "metadata" SQLite table for greenDAO. The key
 * string is the primary key and column 0, and value is column 1; Properties, createTable,
 * bindValues and both readEntity methods all follow that order. DaoMaster creates and drops the
 * table through the static methods, and DaoSession builds the instance from its cloned config.
 */
package com.syvirex.dmp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "metadata".
*/
public class MetadataDao extends AbstractDao<Metadata, String> {

    public static final String TABLENAME = "metadata";

    /**
     * Properties of entity Metadata.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary-key property at ordinal 0; readKey reads the same column.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "key");
        public final static Property Value = new Property(1, String.class, "value", false, "value");
    };


    public MetadataDao(DaoConfig config) {
        super(config);
    }
    
    public MetadataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, and key is a TEXT primary key, so one row can exist per key
        // string.
        db.execSQL("CREATE TABLE " + constraint + "'metadata' (" + //
                "'key' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'value' TEXT NOT NULL );"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'metadata'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Metadata entity) {
        // Bind indexes are 1-based while cursor offsets are 0-based, so key is bound at 1 but read
        // at offset + 0.
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getValue());
    }

    @Override
    protected String updateKeyAfterInsert(Metadata entity, long rowId) {
        // The entity's own key string is the identity, so the SQLite row id from the insert is not
        // used.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Metadata entity) {
        if(entity != null) {
            return entity.getKey();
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
    public Metadata readEntity(Cursor cursor, int offset) {
        // offset lets the columns start partway along a cursor row; with offset 0, column 0 is key
        // and column 1 is value.
        Metadata entity = new Metadata( //
            cursor.getString(offset + 0), // key
            cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Metadata entity, int offset) {
        entity.setKey(cursor.getString(offset + 0));
        entity.setValue(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // key is the first column, unlike AssetsDao, where the key sits at offset + 1.
        return cursor.getString(offset + 0);
    }    
    
}
