/*
 * Tests the incremental migration on a small content database. startWithContent writes a three-row
 * article table into the app's database file and reconnects the helper, and migrate passes a diff
 * database to the migration, then returns the first event it emits. The diff holds
 * __deletions__<table> with the keys to remove, __insertions__<table> with the rows to add, and
 * _sqlite_sequence with the counters.
 */
package com.syvirex.dmp.updates.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.DbHelper;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IntergrateMigrationTest extends AppTest {

    private DbHelper dbHelper;
    private IntergrateMigration migration;

    /**
     * Must run before migrate, since it sets both fields. AUTOINCREMENT gives Asthma, Fever and
     * Gout the ids 1, 2 and 3, which the diff below relies on.
     */
    private void startWithContent() throws Exception {
        MainActivity activity = startApp();
        dbHelper = field(activity, "dbHelper");
        UpdateHelper updateHelper = field(activity, "updateHelper");
        migration = field(updateHelper, "integrateMigration");
        SQLiteDatabase content = SQLiteDatabase.openOrCreateDatabase(dbHelper.getFileToDb(), null);
        content.execSQL("CREATE TABLE article (article_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
        content.execSQL("INSERT INTO article (title) VALUES ('Asthma'), ('Fever'), ('Gout')");
        content.close();
        // The table is written through a separate connection that is closed first. The helper's
        // connection is opened after that, so it sees the table.
        dbHelper.initDatabaseConnection();
    }

    /**
     * onError rethrows as AssertionError, so an error passed there rather than as an event is not
     * taken for a result. The wait ends on the first event, and only that one is returned.
     */
    private IntergrateMigration.MigrateEvent migrate(File diff) throws Exception {
        final List<IntergrateMigration.MigrateEvent> events = new ArrayList<>();
        migration.startMigrate(diff, new Subscriber<IntergrateMigration.MigrateEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(IntergrateMigration.MigrateEvent event) {
                events.add(event);
            }
        });
        waitFor(() -> !events.isEmpty());
        return events.get(0);
    }

    @Test
    public void diffDatabaseDeletesAndInsertsRows() throws Exception {
        startWithContent();
        File diffFile = new File(dbHelper.getFileToDb().getParentFile(), "diff.db");
        SQLiteDatabase diff = SQLiteDatabase.openOrCreateDatabase(diffFile, null);
        diff.execSQL("CREATE TABLE __deletions__article (article_id INTEGER)");
        // Deletes id 2 (Fever) and inserts id 4 (Migraine), so ordered by id the result reads
        // [Asthma, Gout, Migraine].
        diff.execSQL("INSERT INTO __deletions__article VALUES (2)");
        diff.execSQL("CREATE TABLE __insertions__article (article_id INTEGER, title TEXT)");
        diff.execSQL("INSERT INTO __insertions__article VALUES (4, 'Migraine')");
        diff.execSQL("CREATE TABLE _sqlite_sequence (name TEXT, seq INTEGER)");
        diff.execSQL("INSERT INTO _sqlite_sequence VALUES ('article', 4)");
        diff.close();

        assertTrue(migrate(diffFile).success);

        Cursor c = dbHelper.getDatabase().rawQuery("SELECT title FROM article ORDER BY article_id", null);
        List<String> titles = new ArrayList<>();
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        assertEquals("[Asthma, Gout, Migraine]", titles.toString());
        // After a successful migration the diff file is removed.
        assertFalse(diffFile.exists());
    }

    @Test
    public void diffDatabaseWithoutTablesFails() throws Exception {
        startWithContent();
        File diffFile = new File(dbHelper.getFileToDb().getParentFile(), "empty.db");
        // A zero-byte file has no tables, and the migration reports this with success false and
        // the message checked below.
        assertTrue(diffFile.createNewFile());

        IntergrateMigration.MigrateEvent event = migrate(diffFile);
        assertFalse(event.success);
        assertEquals("can't attach incremental database", event.error);
    }
}
