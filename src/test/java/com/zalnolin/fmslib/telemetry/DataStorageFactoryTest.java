package com.zalnolin.fmslib.telemetry;

import android.database.sqlite.SQLiteDatabase;

import com.syvirex.dmp.AppTest;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
