/*
 * Maps telemetry entries to a four-column text table keyed by their identifier, and pairs each
 * entry with its detail rows, which the session's detail DAO holds. The static createTable and
 * dropTable build or remove the table. greenDAO's inherited insert, update and load calls go
 * through bindValues and the readEntity and readKey overloads, which must keep the same column
 * order as Properties and the CREATE statement. loadAllWithDetails and delete handle the details,
 * which the entry table does not store.
 */
package com.zalnolin.fmslib.telemetry.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalnolin.fmslib.telemetry.DBTelemetrySession;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "TELEMETRY_ENTRY"; the details of an entry live in "TELEMETRY_DETAIL".
 */
public class FMSTelemetryEntryFactory extends AbstractDao<FMSTelemetryEntry, String> {

    public static final String TABLENAME = "TELEMETRY_ENTRY";

    /**
     * Ordinals 0 to 3 are the cursor offsets and statement positions of the columns, and
     * Identifier is the only primary key.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, String.class, "identifier", true, "IDENTIFIER");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property Component = new Property(3, String.class, "component", false, "COMPONENT");
    };

    /**
     * Kept so that the entry DAO can reach the detail DAO of the same session.
     */
    private final DBTelemetrySession daoSession;

    public FMSTelemetryEntryFactory(DaoConfig config, DBTelemetrySession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TELEMETRY_ENTRY' (" + //
                "'IDENTIFIER' TEXT PRIMARY KEY NOT NULL ," + // 0: identifier
                "'DATE' TEXT NOT NULL ," + // 1: date
                "'ACTION' TEXT NOT NULL ," + // 2: action
                "'COMPONENT' TEXT NOT NULL );"); // 3: component
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TELEMETRY_ENTRY'");
    }

    /** All the entries, each with its details. */
    public List<FMSTelemetryEntry> loadAllWithDetails() {
        List<FMSTelemetryEntry> entries = loadAll();
        for (FMSTelemetryEntry entry : entries) {
            // Clearing first leaves the list holding only the rows whose entry identifier matches,
            // with no details kept from before.
            entry.getDetails().clear();
            // Runs one detail query per loaded entry, matching each detail's EntryIdentifier to
            // the entry's identifier.
            entry.getDetails().addAll(daoSession.getFmsDetailsFactory().queryBuilder()
                    .where(FMSTelemetryDetailFactory.Properties.EntryIdentifier.eq(entry.getIdentifier())).list());
        }
        return entries;
    }

    /** Deletes the entries with their details. */
    public void delete(List<FMSTelemetryEntry> entries) {
        // Deletes only the details present in each entry's list, each list in its own transaction,
        // before all entries go in one transaction. Entries whose details were never loaded leave
        // their detail rows in place.
        for (FMSTelemetryEntry entry : entries) {
            daoSession.getFmsDetailsFactory().deleteInTx(entry.getDetails());
        }
        deleteInTx(entries);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FMSTelemetryEntry entity) {
        // Positions are 1-based and follow Properties. Every getter must return non-null, since
        // bindString rejects null and the columns are NOT NULL.
        stmt.clearBindings();
        stmt.bindString(1, entity.getIdentifier());
        stmt.bindString(2, entity.getDate());
        stmt.bindString(3, entity.getAction());
        stmt.bindString(4, entity.getComponent());
    }

    @Override
    protected String updateKeyAfterInsert(FMSTelemetryEntry entity, long rowId) {
        // The key is the text identifier the caller set, so the SQLite rowId is not used.
        return entity.getIdentifier();
    }

    @Override
    public String getKey(FMSTelemetryEntry entity) {
        return entity != null ? entity.getIdentifier() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FMSTelemetryEntry readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns from offset in Properties order; at offset 0 the
        // identifier comes from column 0 and the component from column 3.
        return new FMSTelemetryEntry(cursor.getString(offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FMSTelemetryEntry entity, int offset) {
        entity.setIdentifier(cursor.getString(offset));
        entity.setDate(cursor.getString(offset + 1));
        entity.setAction(cursor.getString(offset + 2));
        entity.setComponent(cursor.getString(offset + 3));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The identifier is the first column, so the key is read at offset itself.
        return cursor.getString(offset);
    }
}
