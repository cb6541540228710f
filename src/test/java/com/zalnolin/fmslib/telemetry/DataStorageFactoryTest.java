/*
 * Tests the telemetry store that the application sets up when it starts. Entries recorded through
 * the DataStorageFactory singleton are read back through a DBTelemetrySession on the same database
 * file, and uploads are checked in the test server's telemetryEntries list. Each test polls with
 * waitFor because the writes and uploads complete asynchronously. detailsRecorded waits for the
 * details as well, since they are written after their entry.
 */
package com.zalnolin.fmslib.telemetry;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryEntryFactory;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DataStorageFactoryTest extends AppTest {

    @Test
    public void recordedEntryIsStoredWithItsDetails() throws Exception {
        // the application has initialised the telemetry store at start, under its name
        assertTrue(ApplicationPDB.getInstance().getDatabasePath().contains("/.DMP/db/"));
        // A separate read-write connection to the store's file, closed at the end of the test.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ApplicationPDB.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
        final DBTelemetrySession session = new DBTelemetryMaster(db).newSession();
        TimeZone zone = TimeZone.getDefault();
        // With New York as the default zone, a local time written with a "Z" suffix would be hours
        // off and fail the 60-second check below. The finally block restores the zone so later
        // tests keep their own.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            DataStorageFactory.getInstance(null).addTelemetryEntry("dm-initiated-full-search", "search-term", "fever");
            // The wait stays inside the try, so the entry is written while New York is still the
            // default zone.
            waitFor(() -> detailsRecorded(session, 1));
        } finally {
            TimeZone.setDefault(zone);
        }
        List<FMSTelemetryEntry> entries = session.getFmsEntryFactory().loadAllWithDetails();
        assertEquals(1, entries.size());
        assertEquals("dm-initiated-full-search", entries.get(0).getAction());
        // Recording the action also stored a telemetry item under the same name.
        assertNotNull(session.getFmsItemFactory().loadItemByName("dm-initiated-full-search"));
        FMSTelemetryDetail detail = entries.get(0).getDetails().get(0);
        assertEquals("search-term", detail.getName());
        assertEquals("fever", detail.getValue());
        // the time is written in UTC, as its "Z" says
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(Math.abs(utc.parse(entries.get(0).getDate()).getTime() - System.currentTimeMillis()) < 60000);

        LinkedHashMap<String, String> details = new LinkedHashMap<>();
        details.put("screen", "home");
        // A component-active notification is stored as an entry whose action is the notification
        // constant, with the map's values as its details.
        DataStorageFactory.getInstance(null).handleApplicationNotifications(DataStorageFactory.ComponentActiveNotification, details);
        waitFor(() -> detailsRecorded(session, 2));
        for (FMSTelemetryEntry entry : session.getFmsEntryFactory().loadAllWithDetails()) {
            if (entry.getAction().equals(DataStorageFactory.ComponentActiveNotification)) {
                assertEquals("home", entry.getDetails().get(0).getValue());
            }
        }
        db.close();
    }

    /** The entries are stored, each with its details, which are written after it. */
    private static boolean detailsRecorded(DBTelemetrySession session, int entries) {
        List<FMSTelemetryEntry> stored = session.getFmsEntryFactory().loadAllWithDetails();
        for (FMSTelemetryEntry entry : stored) {
            if (entry.getDetails().isEmpty()) {
                return false;
            }
        }
        return stored.size() == entries;
    }

    /**
     * Opens its own read-only connection on each call, so the count reflects what has been written
     * and not yet uploaded.
     */
    private static long storedEntries() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ApplicationPDB.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READONLY);
        long count = DatabaseUtils.queryNumEntries(db, FMSTelemetryEntryFactory.TABLENAME);
        db.close();
        return count;
    }

    @Test
    public void moreThanTenEntriesAreUploadedAndRemoved() throws Exception {
        startServer(2);
        MainActivity activity = startApp();
        ((FragmentLoader) field(activity, "fragmentLoader")).startHomePage(activity);
        idle();
        activity.findViewById(R.id.home_button_bookmarks).performClick();
        idle();
        // Clicks the sort buttons in turn, by date on odd i and A to Z on even i, eleven times.
        // After ten clicks ten entries are stored and nothing has been sent. The eleventh goes
        // past ten, which sends the batch and empties the table.
        for (int i = 1; i <= 11; i++) {
            activity.findViewById(i % 2 == 1 ? R.id.bookmark_button_sortDate : R.id.bookmark_button_sortAZ).performClick();
            idle();
            if (i == 10) {
                waitFor(() -> storedEntries() == 10);
                assertTrue(server.telemetryEntries.isEmpty());
            }
        }
        waitFor(() -> server.telemetryEntries.size() >= 11 && storedEntries() == 0);
        // The first uploaded entry is a sort-order action from the bookmark clicks.
        assertEquals("dm-bookmarks-set-sort-order", server.telemetryEntries.get(0).get("action").getAsString());
        // the store outlives the screens, and keeps none of them
        assertFalse(field(DataStorageFactory.getInstance(null), "mContext") instanceof Activity);
    }

    @Test
    public void entriesRecordedTogetherAreUploadedOnce() throws Exception {
        startServer(2);
        DataStorageFactory telemetry = DataStorageFactory.getInstance(null);
        // Ten entries are stored first. The five that follow can each trigger an upload while one
        // may still be running.
        for (int i = 0; i < 10; i++) {
            telemetry.addTelemetryEntry("dm-opened-from-go-to");
        }
        waitFor(() -> storedEntries() == 10);
        for (int i = 0; i < 5; i++) {
            telemetry.addTelemetryEntry("dm-opened-from-go-to");
        }
        waitFor(() -> server.telemetryEntries.size() >= 11);
        // The pause gives any repeated upload time to reach the server. Identifiers that are all
        // distinct show that no entry was sent twice.
        Thread.sleep(1000);
        Set<String> identifiers = new HashSet<>();
        for (JsonObject entry : server.telemetryEntries) {
            identifiers.add(entry.get("identifier").getAsString());
        }
        assertEquals(server.telemetryEntries.size(), identifiers.size());
    }
}
