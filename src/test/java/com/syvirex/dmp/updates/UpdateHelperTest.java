/*
 * Runs the content update end to end against the test server. Service intents are delivered by
 * hand through runServiceUntil, and each test judges the outcome by the events seen on the RxBus,
 * the files in the database folder and the stored database version. Each test calls start before
 * any update, because start sets the network and storage shadows and fills the updateHelper,
 * dbHelper and storageHelper fields that the update helpers read. Failure cases are driven either
 * by a hand-built check answer through startUpdate(style, version, location) or by service intents
 * started directly with a key_event code.
 */
package com.syvirex.dmp.updates;

import android.content.Context;
import android.content.Intent;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.model.responce.UpdatesResponse;
import com.syvirex.dmp.utils.network.InsufficientStorageException;
import com.syvirex.dmp.utils.network.ResourceDownloadException;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateHelperTest extends UpdateTest {

    @Test
    public void fullUpdateInstallsTheDatabaseAndTheAssets() throws Exception {
        startServer(2);
        start(true, true);
        updateBehindTheCheck();
        // runServiceUntil keeps delivering queued service intents until the UpdateDataDone
        // preference turns true, so later steps the service queues for itself are delivered too.
        runServiceUntil(this::updateDataDone);

        assertTrue(dataFile("dmpremier.db").exists());
        assertEquals("2", dbHelper.getVersionDb());
        assertTrue(activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).getLong("LastUpdateDate", 0) > 0);
        // the zip brought the images and its sentinel, the other assets came one by one
        assertTrue(sent(UpdateEvents.UpdateAssetsUnzipCompleat.class));
        assertTrue(dataFile("image/heart.png").exists());
        assertTrue(dataFile("image/lung.png").exists());
        assertTrue(dataFile("css/dmp.css.sentinel").exists());
        assertTrue(dataFile("calculator/resources/bmi.htm").exists());
        // No asset row is left uninstalled, whether it came from the zip or was downloaded on its
        // own.
        assertTrue(dbHelper.getAllAssetsNotInstalled().isEmpty());
        assertTrue(sent(UpdateEvents.UpdateAssetsDownloadComplete.class));
    }

    @Test
    public void incrementalUpdateAppliesTheNewVersion() throws Exception {
        startServer(1);
        start(true, true);
        updateBehindTheCheck();
        runServiceUntil(this::updateDataDone);
        // Version 1 is installed first, so the second check below finds an older local version and
        // the update follows the incremental path.
        assertEquals("Acute Bronchitis", query("SELECT title FROM nrc_article WHERE article_id = 67108866"));

        server.setLatestVersion(2);
        updateBehindTheCheck();
        // The wait needs the lung image as well as the version, so the asset step that follows the
        // database step has also finished before the asserts.
        runServiceUntil(() -> "2".equals(dbHelper.getVersionDb()) && dataFile("image/lung.png").exists());
        assertTrue(sent(UpdateEvents.UpdateIntegrationDownloadCompleat.class));
        assertEquals("Migraine", query("SELECT title FROM nrc_article WHERE article_id = 67108868"));
        // The article present in version 1 is gone after the incremental step, so it removed rows
        // as well as adding them.
        assertNull(query("SELECT title FROM nrc_article WHERE article_id = 67108866"));
        assertFalse(dataFile("integrated").exists());
    }

    @Test
    public void cellularConnectionOnFirstRunAsksBeforeDownloading() throws Exception {
        startServer(2);
        // On a mobile network with no content yet, the update asks first. The dialog text is
        // error_first_run_by_cell filled with "DMP", and no service intent is queued.
        start(false, true);
        updateBehindTheCheck();
        idle();
        assertTrue(sent(UpdateEvents.UpdateErrorCellConnectOnFirstTime.class));
        assertEquals(activity.getString(R.string.error_first_run_by_cell, "DMP"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void notEnoughSpaceEndsTheUpdateWithItsError() throws Exception {
        startServer(2);
        // No StatFs stats are registered for the data directory, so the space check finds too
        // little room and the zip download reports an error instead of writing the database.
        start(true, false);
        updateBehindTheCheck();
        runServiceUntil(() -> sent(UpdateEvents.UpdateAssetsZipDownloadError.class));
        // Every zip error seen must carry InsufficientStorageException. Events of other types are
        // skipped.
        for (Object event : events) {
            if (event instanceof UpdateEvents.UpdateAssetsZipDownloadError) {
                assertTrue(((UpdateEvents.UpdateError) event).exception instanceof InsufficientStorageException);
            }
        }
        assertFalse(dataFile("dmpremier.db").exists());
    }

    @Test
    public void httpErrorBecomesResourceDownloadException() throws Exception {
        startServer(2);
        start(true, true);
        // Asks the service directly (key_event 8344) for content-9.db, which the server started
        // for two versions does not serve. The failed HTTP request must surface as a
        // ResourceDownloadException in UpdateDBDownloadError.
        RuntimeEnvironment.getApplication().startService(new Intent(activity, DownloadDBService.class)
                .putExtra("key_event", 8344)
                .putExtra("location", activity.getString(R.string.server_host) + "/files/content-9.db")
                .putExtra("outputFile", dataFile("9").getAbsolutePath()));
        runServiceUntil(() -> sent(UpdateEvents.UpdateDBDownloadError.class));
        for (Object event : events) {
            if (event instanceof UpdateEvents.UpdateDBDownloadError) {
                assertTrue(((UpdateEvents.UpdateError) event).exception instanceof ResourceDownloadException);
            }
        }
    }

    /**
     * Reads the private updateInfo through reflection. The tests below treat an empty
     * currentUpdateVersion as no update in progress.
     */
    private String updateInProgress() throws Exception {
        return ((UpdateHelper.UpdateInfo) field(updateHelper, "updateInfo")).currentUpdateVersion;
    }

    /**
     * Builds by hand an answer the check could have given, so an update of any style, version and
     * location can start without the server. The assert checks that the version is recorded as in
     * progress as soon as startUpdate returns.
     */
    private void startUpdate(String style, String version, String location) throws Exception {
        UpdateState state = new UpdateState();
        state.updatesResponse = new UpdatesResponse();
        state.updatesResponse.success = true;
        state.updatesResponse.version = version;
        state.updatesResponse.location = location;
        state.updateContentState = UpdateState.UpdateContetntState.parseItem(style);
        startUpdate(state);
        assertEquals(version, updateInProgress());
    }

    @Test
    public void aFailedStepEndsTheUpdate() throws Exception {
        startServer(2);
        start(true, true);
        updateBehindTheCheck();
        runServiceUntil(this::updateDataDone);
        String host = activity.getString(R.string.server_host);

        // The incremental location points at a file the server does not serve. The integration
        // download fails, and the in-progress version goes back to "".
        startUpdate("incremental", "3", host + "/files/content-9.db");
        runServiceUntil(() -> sent(UpdateEvents.UpdateIntegrationDownloadError.class));
        assertEquals("", updateInProgress());

        // Adds an asset row that has no file on the server, so the assets step of the "none"
        // update, which skips the database, is the one that fails.
        dbHelper.getDatabase().execSQL("INSERT INTO assets VALUES ('image', 'missing.png', 1, 0)");
        startUpdate("none", "2", null);
        runServiceUntil(() -> sent(UpdateEvents.UpdateAssetsDownloadError.class));
        assertEquals("", updateInProgress());

        // a file that is not a database cannot be migrated
        startUpdate("incremental", "4", host + "/assets/css/dmp.css");
        // A failed migration is only known by the update being cleared. The version stays 2
        // afterwards, so nothing of version 4 was applied.
        runServiceUntil(() -> "".equals(updateInProgress()));
        assertEquals("2", dbHelper.getVersionDb());
    }

    @Test
    public void aDamagedAssetsZipIsReportedAndNotMarkedUnpacked() throws Exception {
        startServer(2);
        start(true, true);
        // A CSS file is sent as the assets zip (key_event 8349). The wait accepts either outcome,
        // so the test always ends and the asserts decide which one happened.
        String location = activity.getString(R.string.server_host) + "/assets/css/dmp.css";
        RuntimeEnvironment.getApplication().startService(new Intent(activity, DownloadDBService.class)
                .putExtra("key_event", 8349).putExtra("location", location));
        runServiceUntil(() -> sent(UpdateEvents.UpdateAssetsZipDownloadError.class) || sent(UpdateEvents.UpdateAssetsUnzipCompleat.class));
        assertFalse(sent(UpdateEvents.UpdateAssetsUnzipCompleat.class));
        // The sentinel for this download is named from the location's hashCode plus ".sentinel" in
        // the image folder, and it must not exist after a failed unzip.
        assertFalse(new File(storageHelper.getImageFolder(), location.hashCode() + ".sentinel").exists());
    }

    @Test
    public void aLaterFullUpdateIsFollowedOnce() throws Exception {
        startServer(2);
        start(true, true);
        UpdateState full = updateBehindTheCheck();
        runServiceUntil(this::updateDataDone);

        // Both lists are cleared, so the frequency check below counts only deliveries from the
        // repeated full update.
        events.clear();
        delivered.clear();
        startUpdate(full);
        runServiceUntil(() -> sent(UpdateEvents.UpdateAssetsDownloadComplete.class));
        // The pause and the final runServiceUntil(() -> true) deliver any intent queued after the
        // completion event. A second DOWNLOAD_ASSETS would therefore be counted, not missed.
        Thread.sleep(200);
        runServiceUntil(() -> true);
        assertEquals(1, Collections.frequency(delivered, DownloadDBService.DOWNLOAD_ASSETS));
    }

    @Test
    public void stopEndsTheDownloadAndRemovesThePartialFile() throws Exception {
        // The 64 KiB body is throttled to 1024 bytes every 50 ms, about 64 steps or over three
        // seconds, which leaves time to stop the download partway.
        MockWebServer slowServer = new MockWebServer();
        slowServer.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .throttleBody(1024, 50, TimeUnit.MILLISECONDS));
        slowServer.start();
        start(true, true);
        File partial = dataFile("3");
        RuntimeEnvironment.getApplication().startService(new Intent(activity, DownloadDBService.class)
                .putExtra("key_event", 8344)
                .putExtra("location", slowServer.url("/content.db").toString())
                .putExtra("outputFile", partial.getAbsolutePath()));
        // Waits until progress was reported and bytes are on disk, so the stop below hits a
        // download that is under way.
        runServiceUntil(() -> sent(UpdateEvents.UpdateDBDownloadProgress.class) && partial.length() > 0);

        // key_event 8346 asks the service to stop. The wait ends only when the partial file has
        // been removed.
        RuntimeEnvironment.getApplication().startService(new Intent(activity, DownloadDBService.class).putExtra("key_event", 8346));
        runServiceUntil(() -> !partial.exists());
        // The pause and idle() let any late completion arrive before the asserts, so a download
        // that went on after the stop would still be caught.
        Thread.sleep(300);
        idle();
        assertFalse(sent(UpdateEvents.UpdateDBDownloadCompleat.class));
        assertFalse(dataFile("dmpremier.db").exists());
        slowServer.shutdown();
    }
}
