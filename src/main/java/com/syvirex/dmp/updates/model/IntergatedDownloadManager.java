/*
 * Downloads one file from urlToDownload to outPutFile on a Downloader thread and reacts through
 * its callbacks. Progress is stored in loadedSize and totalSize and a progress event is posted. On
 * completion the file is renamed to DbHelper.integratedName in the database folder, and a
 * completion event carries its new path. On failure the download is stopped and the error is
 * posted to the bus.
 */
package com.syvirex.dmp.updates.model;

import android.content.Context;

import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

import javax.inject.Inject;

/**
 * Downloads the incremental (diff) database; once complete it is kept as the "integrated" file until it is applied.
 */
public class IntergatedDownloadManager extends DownloadManager {
    @Inject
    OkHttpClient okHttpClient;

    private final String urlToDownload;
    private final File outPutFile;
    private Downloader downloader;

    public IntergatedDownloadManager(Context context, String urlToDownload, File outPutFile) {
        super(context);
        this.urlToDownload = urlToDownload;
        this.outPutFile = outPutFile;
    }

    @Override
    public void startDownload() {
        // Any earlier downloader that is still alive is killed first, so a restart does not leave
        // two threads writing the same file.
        stopDownload();
        downloader = new Downloader(urlToDownload, outPutFile, new Downloader.DownloadProgressReport() {
            @Override
            public void reportProgress(long loadedSize, long totalSize) {
                IntergatedDownloadManager.this.loadedSize = loadedSize;
                IntergatedDownloadManager.this.totalSize = totalSize;
                // The callback runs on the download thread, so the event is posted through the
                // handler.
                handler.post(() -> sendCurrentProgressDownload());
            }

            @Override
            public void complete() {
                isRunning = false;
                // The target path is fixed, so a new completed download takes the place of the
                // previous integrated file name.
                final File integrated = new File(storageHelper.getDatabaseFolder(), DbHelper.integratedName);
                outPutFile.renameTo(integrated);
                handler.post(() -> {
                    UpdateEvents.UpdateIntegrationDownloadCompleat event = new UpdateEvents.UpdateIntegrationDownloadCompleat();
                    event.outputFile = integrated;
                    rxBus.send(event);
                });
            }

            @Override
            public void throwException(final Exception e) {
                stopDownload();
                handler.post(() -> {
                    UpdateEvents.UpdateIntegrationDownloadError error = new UpdateEvents.UpdateIntegrationDownloadError();
                    error.exception = e;
                    rxBus.send(error);
                });
            }
        }, okHttpClient);
        // isRunning is set before the thread starts, so progress reported straight away is sent.
        isRunning = true;
        rxBus.send(new UpdateEvents.UpdateIntegrationDownloadStart());
        downloader.start();
    }

    @Override
    public void stopDownload() {
        // kill is called only while the thread is alive, but isRunning is cleared in every case.
        if (downloader != null && downloader.isAlive()) {
            downloader.kill();
        }
        isRunning = false;
    }

    @Override
    public void sendCurrentProgressDownload() {
        if (isRunning) {
            // Unlike the assets event, this progress event carries no numbers; the sizes stay on
            // this object.
            rxBus.send(new UpdateEvents.UpdateIntegrationDownloadProgress());
        }
    }
}
