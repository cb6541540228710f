/*
 * Downloads a database file on a Downloader thread and, on completion, swaps it in as the current
 * database under DbHelper.dbname, records the update time and sends UpdateEvents messages on
 * rxBus. Downloader callbacks run on the downloader thread, and progress and result events are
 * re-posted through handler. loadedSize, totalSize and isRunning hold the state that
 * sendCurrentProgressDownload replays.
 */
package com.syvirex.dmp.updates.model;

import android.content.Context;

import com.syvirex.dmp.data.anotation.LastUpdateDate;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.updates.events.DownloadProgressEvent;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.Calendar;

import javax.inject.Inject;

public class DBDownloadManager extends DownloadManager {


    String urlToDownload;
    File outPutFile;
    @Inject
    OkHttpClient okHttpClient;
    private Downloader downloader;
    @Inject
    @LastUpdateDate
    LongPreference lastUpdateDateLong;


    public DBDownloadManager(Context context, String urlToDownload, File outPutFile) {
        super(context);
        this.urlToDownload = urlToDownload;
        this.outPutFile = outPutFile;
    }

    @Override
    public void startDownload() {
        // kill only sets a flag, so the old thread may still finish its current read after the new
        // one starts.
        if (downloader != null && downloader.isAlive()) {
            downloader.kill();
        }

        downloader = new Downloader(urlToDownload, outPutFile, new Downloader.DownloadProgressReport() {
            @Override
            public void reportProgress(long loadedSize, long totalSize) {
                DBDownloadManager.this.loadedSize = loadedSize;
                DBDownloadManager.this.totalSize = totalSize;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendProgress();
                    }
                });
            }

            @Override
            public void complete() {
                // This runs on the downloader thread; the timestamp is stored and isRunning
                // cleared before the file swap, not after it.
                lastUpdateDateLong.set(Calendar.getInstance().getTimeInMillis());
                isRunning = false;
                // Swap the downloaded file in place of the current database
                File oldDB = new File(storageHelper.getDatabaseFolder(), DbHelper.dbname);
                File toDeleteDB = new File(storageHelper.getDatabaseFolder(), "delete" + Calendar.getInstance().getTimeInMillis());
                oldDB.renameTo(toDeleteDB);
                outPutFile.renameTo(new File(storageHelper.getDatabaseFolder(), DbHelper.dbname));
                toDeleteDB.delete();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateEvents.UpdateDBDownloadCompleat event = new UpdateEvents.UpdateDBDownloadCompleat();
                        event.outputFile = outPutFile;
                        rxBus.send(event);
                    }
                });
            }

            @Override
            public void throwException(final Exception e) {
                // The sizes are zeroed and stopDownload clears isRunning before the error event is
                // posted, so sendCurrentProgressDownload then sends nothing.
                loadedSize = 0;
                totalSize = 0;
                stopDownload();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateEvents.UpdateDBDownloadError event = new UpdateEvents.UpdateDBDownloadError();
                        event.exception = e;
                        rxBus.send(event);
                    }
                });
            }
        }, okHttpClient);
        isRunning = true;
        // The start event is sent before the thread starts, so it goes out before any progress the
        // thread can report.
        rxBus.send(new UpdateEvents.UpdateDBDownloadStart());
        downloader.start();
    }

    private void sendProgress() {
        UpdateEvents.UpdateDBDownloadProgress progress = new UpdateEvents.UpdateDBDownloadProgress();
        progress.downloadProgressEvent = new DownloadProgressEvent(loadedSize, totalSize);
        rxBus.send(progress);
    }


    @Override
    public void stopDownload() {
        if (downloader != null && downloader.isAlive()) {
            downloader.kill();
        }
        isRunning = false;
    }

    @Override
    public void sendCurrentProgressDownload() {
        // Replays the last known sizes only while a download is active, using the same event type
        // as sendProgress.
        if (isRunning) {
            UpdateEvents.UpdateDBDownloadProgress progress = new UpdateEvents.UpdateDBDownloadProgress();
            progress.downloadProgressEvent = new DownloadProgressEvent(loadedSize, totalSize);
            rxBus.send(progress);
        }
    }
}
