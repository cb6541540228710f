/*
 * Runs content downloads as a started service. The "key_event" extra chooses either a kind of
 * download or a control command, and the "location" and "outputFile" extras give the source and
 * the target. One download at a time is kept in currentDownload: a new download first stops one
 * that is still running, and the stop and progress commands act on the current one. A static
 * partial wake lock, shared across the process, is taken and released through enableWakeMode and
 * disableWakeMode.
 */
package com.syvirex.dmp.updates;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.syvirex.dmp.updates.model.AssetsDownloadManager;
import com.syvirex.dmp.updates.model.AssetsZipDownloadManager;
import com.syvirex.dmp.updates.model.DBDownloadManager;
import com.syvirex.dmp.updates.model.DownloadManager;
import com.syvirex.dmp.updates.model.IntergatedDownloadManager;

import java.io.File;

/**
 * Runs the downloads of the content update that UpdateHelper asks for with the "key_event" extra.
 */
public class DownloadDBService extends Service {
    public static final int DOWNLOAD_DB = 8344;
    public static final int DOWNLOAD_ASSETS = 8345;
    public static final int STOP_DOWNLOAD = 8346;
    public static final int SEND_PROGRESS = 8347;
    public static final int DOWNLOAD_INTEGRATED_DB = 8348;
    public static final int DOWNLOAD_ASSETS_ZIP = 8349;

    /**
     * Static, so it outlives any service instance. It is created on the first enable and reused
     * afterwards.
     */
    private static PowerManager.WakeLock wakeLock;

    private DownloadManager currentDownload;

    public static void enableWakeMode(Application application) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "dmp:update");
        }
        // Acquired only when not already held, so repeated enables leave a single hold that one
        // disable releases.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void disableWakeMode(Application application) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command and is ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String location = intent.getStringExtra("location");
        String outputFile = intent.getStringExtra("outputFile");
        // An intent without "key_event" reads as 0, which matches no case and does nothing.
        switch (intent.getIntExtra("key_event", 0)) {
            case DOWNLOAD_DB:
                // Both database download kinds need the "outputFile" extra in order to build the
                // target File.
                startDownload(new DBDownloadManager(this, location, new File(outputFile)));
                break;
            case DOWNLOAD_ASSETS_ZIP:
                startDownload(new AssetsZipDownloadManager(this, location));
                break;
            case DOWNLOAD_ASSETS:
                startDownload(new AssetsDownloadManager(this));
                break;
            case DOWNLOAD_INTEGRATED_DB:
                startDownload(new IntergatedDownloadManager(this, location, new File(outputFile)));
                break;
            case SEND_PROGRESS:
                if (currentDownload != null) {
                    currentDownload.sendCurrentProgressDownload();
                }
                break;
            case STOP_DOWNLOAD:
                if (currentDownload != null) {
                    currentDownload.stopDownload();
                    // Cleared after stopping, so later progress and stop commands find no
                    // download.
                    currentDownload = null;
                }
                break;
        }
        return START_NOT_STICKY;
    }

    private void startDownload(DownloadManager download) {
        // Only a running download is stopped; a finished one is simply replaced.
        if (currentDownload != null && currentDownload.isRunning()) {
            currentDownload.stopDownload();
        }
        currentDownload = download;
        download.startDownload();
    }

    @Override
    public void onDestroy() {
        // The current download is stopped with the service, so it does not keep going after the
        // service is gone.
        if (currentDownload != null) {
            currentDownload.stopDownload();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents; binding returns null.
        return null;
    }
}
