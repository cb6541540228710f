/*
 * Runs one migration at a time: startMigrate drops any earlier subscription, then runs migrate on
 * a new thread and hands its single MigrateEvent to the subscriber on the main thread. migrate
 * first reads the diff file's table names, then has a MigrateWorker attach that file. For each
 * content table it applies deletions before insertions, then the sequence step. It marks the
 * transaction successful only when every step returned true, and detaches afterwards in both
 * cases. destroy and a new startMigrate both cancel the delivery of a running migration's result.
 */
package com.syvirex.dmp.updates.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvirex.dmp.updates.model.integrate.MigrateWorker;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Applies an incremental (diff) database to the content database:
 * for every table the diff names, its deleted rows go and its inserted rows come in, in one transaction.
 */
public class IntergrateMigration {
    /**
     * Name prefixes of the diff tables: a table "__deletions__X" leads to doDeletion for X, and
     * "__insertions__X" leads to doInserting for X.
     */
    private static final String DELETIONS = "__deletions__";
    private static final String INSERTIONS = "__insertions__";

    @Inject
    DbHelper dbHelper;
    @Inject
    StorageHelper storageHelper;

    private Subscription subscription;

    @Inject
    public IntergrateMigration() {
    }

    public void startMigrate(final File incrementalDatabase, Subscriber<MigrateEvent> subscriber) {
        // Without this, a second call would leave the first migration still delivering to its old
        // subscriber.
        destroy();
        subscription = Observable.create(new Observable.OnSubscribe<MigrateEvent>() {
            @Override
            public void call(Subscriber<? super MigrateEvent> s) {
                // Exactly one event is emitted before completion, whatever the outcome, so the
                // subscriber reads success and error from it.
                s.onNext(migrate(incrementalDatabase));
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private MigrateEvent migrate(File incrementalDatabase) {
        // The table list comes from the diff file opened on its own, read-only, before the worker
        // attaches it.
        Set<String> diffTables = getTables(incrementalDatabase);
        MigrateEvent event = new MigrateEvent();
        MigrateWorker worker = new MigrateWorker(dbHelper, storageHelper);
        worker.doAttach(incrementalDatabase, event);
        // When attaching fails, the event is returned as doAttach left it, and no step or detach
        // runs.
        if (!event.success) {
            return event;
        }
        // The set merges both prefixes into one entry per content table, in sqlite_master order;
        // "__deletions__a" and "__insertions__a" give the single entry "a".
        Set<String> tables = new LinkedHashSet<>();
        for (String table : diffTables) {
            if (table.startsWith(DELETIONS)) {
                tables.add(table.substring(DELETIONS.length()));
            } else if (table.startsWith(INSERTIONS)) {
                tables.add(table.substring(INSERTIONS.length()));
            }
        }
        // Once a step returns false, every later step is skipped, so nothing is applied after a
        // failure.
        boolean done = true;
        for (String table : tables) {
            // For each table the deletions run before the insertions.
            if (done && diffTables.contains(DELETIONS + table)) {
                done = worker.doDeletion(event, table);
            }
            if (done && diffTables.contains(INSERTIONS + table)) {
                done = worker.doInserting(event, table);
            }
        }
        // A diff table named "_sqlite_sequence" (with a leading underscore) triggers the sequence
        // step after all content tables.
        if (done && diffTables.contains("_sqlite_sequence")) {
            done = worker.doMigrateForSequence(event);
        }
        if (done) {
            worker.setTransactionSuccessful();
        } else {
            // Any failed step replaces whatever error the worker set with this fixed message.
            event.success = false;
            event.error = "can't apply incremental database";
        }
        // Reached after both success and failure of the steps, so the attachment does not outlive
        // the run.
        worker.doDetach(incrementalDatabase);
        return event;
    }

    /**
     * Returns every table name in the file's sqlite_master, in query order, with no filtering by
     * prefix.
     */
    private static Set<String> getTables(File database) {
        Set<String> tables = new LinkedHashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return tables;
    }

    /**
     * Does nothing when no migration is subscribed; clearing the field makes a second call a
     * no-op.
     */
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Outcome of one migration: the worker and migrate fill success and error in turn.
     */
    public static class MigrateEvent {
        public boolean success;
        public String error;
    }
}
