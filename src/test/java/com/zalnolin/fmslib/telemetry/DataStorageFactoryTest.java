package com.zalnolin.fmslib.telemetry;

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

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DataStorageFactoryTest extends AppTest {

    @Test
    public void recordedEntryIsStoredWithItsDetails() throws Exception {
        // the application has initialised the telemetry store at start
        DataStorageFactory.getInstance(null).addTelemetryEntry("dm-initiated-full-search", "search-term", "fever");

        SQLiteDatabase db = SQLiteDatabase.openDatabase(ApplicationPDB.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
        final DBTelemetrySession session = new DBTelemetryMaster(db).newSession();
        waitFor(() -> !session.getFmsEntryFactory().loadAllWithDetails().isEmpty());
        List<FMSTelemetryEntry> entries = session.getFmsEntryFactory().loadAllWithDetails();
        assertEquals(1, entries.size());
        assertEquals("dm-initiated-full-search", entries.get(0).getAction());
        assertNotNull(session.getFmsItemFactory().loadItemByName("dm-initiated-full-search"));
        FMSTelemetryDetail detail = entries.get(0).getDetails().get(0);
        assertEquals("search-term", detail.getName());
        assertEquals("fever", detail.getValue());
        db.close();
    }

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
        ((FragmentLoader) field(activity, "fragemntLoader")).startHomePage(activity);
        idle();
        activity.findViewById(R.id.home_button_bookmarks).performClick();
        idle();
        for (int i = 1; i <= 11; i++) {
            activity.findViewById(i % 2 == 1 ? R.id.bookmark_button_sortDate : R.id.bookmark_button_sortAZ).performClick();
            idle();
            if (i == 10) {
                waitFor(() -> storedEntries() == 10);
                assertTrue(server.telemetryEntries.isEmpty());
            }
        }
        waitFor(() -> server.telemetryEntries.size() >= 11 && storedEntries() == 0);
        assertEquals("dm-bookmarks-set-sort-order", server.telemetryEntries.get(0).get("action").getAsString());
    }
}
