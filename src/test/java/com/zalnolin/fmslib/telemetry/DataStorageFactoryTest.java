package com.zalnolin.fmslib.telemetry;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataStorageFactoryTest {

    @Test
    public void recordedEntryIsStoredWithItsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataStorageFactory.getInstance(app).initDataStorage("http://localhost:8089", app.getPackageName(), "DMP");
        DataStorageFactory.getInstance(null).addTelemetryEntry("dm-initiated-full-search", "search-term", "fever");

        SQLiteDatabase db = SQLiteDatabase.openDatabase(ApplicationPDB.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
        DBTelemetrySession session = new DBTelemetryMaster(db).newSession();
        List<FMSTelemetryEntry> entries = session.getFmsEntryFactory().loadAllWithDetails();
        for (int i = 0; i < 100 && entries.isEmpty(); i++) {
            Thread.sleep(50);
            entries = session.getFmsEntryFactory().loadAllWithDetails();
        }
        assertEquals(1, entries.size());
        assertEquals("dm-initiated-full-search", entries.get(0).getAction());
        assertNotNull(session.getFmsItemFactory().loadItemByName("dm-initiated-full-search"));
        FMSTelemetryDetail detail = entries.get(0).getDetails().get(0);
        assertEquals("search-term", detail.getName());
        assertEquals("fever", detail.getValue());
        db.close();
    }
}
