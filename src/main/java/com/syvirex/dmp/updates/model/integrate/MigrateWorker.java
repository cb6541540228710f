/*
 * Merges an incremental SQLite database into the app database by working on a copy. doAttach
 * copies the live file to "dbMigrate", opens that copy, attaches the incremental file as schema
 * diff, and begins a transaction when diff has tables. The per-table calls then run against the
 * copy: doDeletion, doInserting and doMigrateForSequence. setTransactionSuccessful commits their
 * work, and doDetach ends the transaction and swaps the copy in place of the live file. db and
 * tmpDb are set only by doAttach, so it must run first.
 */
package com.syvirex.dmp.updates.model.integrate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syvirex.dmp.updates.model.IntergrateMigration;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Migration worker- do all necessary operation for migration process
 */

public class MigrateWorker {

    DbHelper dbHelper;
    /**
     * Connection to the working copy; null until doAttach has opened it.
     */
    SQLiteDatabase db;
    StorageHelper storageHelper;
    /**
     * Working copy in the database folder; doDetach renames it over the live database file.
     */
    File tmpDb;

    public MigrateWorker(DbHelper dbHelper, StorageHelper storageHelper) {
        this.dbHelper = dbHelper;
        this.storageHelper = storageHelper;
    }

    /**
     * Without this, doDetach's endTransaction rolls back every change made since doAttach.
     */
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void doDetach(File managedIncrementalDatabase) {
        // SQLite refuses to detach a database while a transaction is open, so the transaction is
        // ended first.
        db.endTransaction();
        db.execSQL("detach database diff");
        db.close();
        // destroySession and initDatabaseConnection bracket the file swap below, and db is closed
        // before it.
        dbHelper.destroySession();
        // The current millisecond time makes the name unique per call. The old file is only
        // deleted after the copy has taken its place.
        File toDeleteFile = new File(storageHelper.getDatabaseFolder(), ".delete" + Calendar.getInstance().getTimeInMillis());
        dbHelper.getFileToDb().renameTo(toDeleteFile);
        tmpDb.renameTo(dbHelper.getFileToDb());
        dbHelper.initDatabaseConnection();
        managedIncrementalDatabase.delete();
        toDeleteFile.delete();
    }

    public void doAttach(File databaseImage, IntergrateMigration.MigrateEvent event) {
        tmpDb = new File(storageHelper.getDatabaseFolder(), "dbMigrate");
        // A leftover copy from an earlier run is removed so the copy starts fresh.
        if (tmpDb.exists()) tmpDb.delete();
        try {
            copy(dbHelper.getFileToDb(), tmpDb);
        } catch (IOException e) {
            e.printStackTrace();
            // On copy failure only the error is set: success stays as it was and no transaction is
            // begun.
            event.error = "can't copy the database";
            return;
        }
        db = dbHelper.getDatabaseFromFile(tmpDb);
        // The schema name diff is what doDeletion, doMigrateForSequence and getPkForTable query.
        // doInserting names __insertions__ tables unqualified, which SQLite resolves in attached
        // schemas when main has no such table.
        db.execSQL("attach database '" + databaseImage.getAbsolutePath() + "' as diff");
        // An attached file with no tables counts as failure, sets the error and skips
        // beginTransaction.
        event.success = getAllTablesDiff().size() > 0;
        if (!event.success) {
            event.error = "can't attach incremental database";
        } else {
            db.beginTransaction();
        }
    }

    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public boolean doDeletion(IntergrateMigration.MigrateEvent event, String table) {
        String cond = getJoinCondition(table);
        try {
            // Deletes each row whose key columns match a row of diff.__deletions__<table>. For
            // table items with columns id and lang, the subquery joins on (t.id=d.id and
            // t.lang=d.lang). SQL failures come back as false instead of being thrown.
            db.delete(table, String.format("rowid in (select t.rowid from %s as t inner join diff.__deletions__%s as d on (%s))", table, table, cond), null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;

    }

    public boolean doInserting(IntergrateMigration.MigrateEvent event, String table) {
        long time = Calendar.getInstance().getTimeInMillis();
        Log.i(AbsApplication.APP_LOG_TAG, "doInserting: for table " + table);
        String sql = null;
        String cols = getColumnListForTable(table);
        try {
            // Names the columns on both sides, so column order in the two tables need not match.
            // The list comes from dbHelper.getColumnsForTable; for columns id and name the
            // statement is "insert into T (id, name) select id, name from __insertions__T".
            sql = String.format("insert into %s (%s) select %s from __insertions__%s", table, cols, cols, table);
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // Logs the elapsed milliseconds for the insert.
        Log.i(AbsApplication.APP_LOG_TAG, "doInserting: for table " + table + " time:" + (Calendar.getInstance().getTimeInMillis() - time));
        return true;
    }

    public boolean doMigrateForSequence(IntergrateMigration.MigrateEvent event) {
        try {
            // Counters are replaced wholesale: tables missing from diff._sqlite_sequence lose
            // their entry.
            db.execSQL("delete from sqlite_sequence");
            db.execSQL("insert into sqlite_sequence (name, seq) select name,seq from diff._sqlite_sequence");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Join condition for fields primary key of table for deletion and for table
     *
     * @param tbl - table name for getting primary key fields
     * @return join condition string for join where cause
     */
    private String getJoinCondition(String tbl) {
        String cond = null;
        // Every column of the deletions table counts as a key column.
        String[] pk = getPkForTable(tbl);
        // For ["id","lang"] the loop yields "t.id=d.id and t.lang=d.lang"; with no columns the
        // result is null.
        if (pk != null && pk.length > 0) {
            cond = "";
            for (String p : pk) {
                if (cond.length() > 0) cond += " and ";
                cond += String.format("t.%s=d.%s", p, p);
            }
        }
        return cond;
    }

    /**
     * Getting primary key columns for table
     *
     * @param table - table name
     * @return array of primary key columns
     */
    private String[] getPkForTable(String table) {
        // WHERE 0 returns no rows, so the query only supplies the column names.
        Cursor c = db.rawQuery("SELECT * FROM diff.__deletions__" + table + " WHERE 0", null);
        try {
            return c.getColumnNames();
        } finally {
            c.close();
        }
    }

    /**
     * Get column list in format "field,field2,field3...." for table
     *
     * @param table - table name
     * @return need format string
     */
    private String getColumnListForTable(String table) {
        String res = null;
        String[] cols = dbHelper.getColumnsForTable(table);
        // For ["id","name"] this yields "id, name"; with null or no columns the result is null.
        if (cols != null && cols.length > 0) {
            res = "";
            for (String col : cols) {
                if (res.length() > 0) res += ", ";
                res += col;
            }
        }
        return res;
    }

    /**
     * Getting list of table in incrementlaDatabase
     *
     * @return list of tables in database
     */

    private List<String> getAllTablesDiff() {
        List<String> items = new ArrayList<>();
        // Reads table names from the attached file's own sqlite_master.
        Cursor cursor = db.rawQuery("SELECT * FROM diff.sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) {
            items.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return items;
    }
}
