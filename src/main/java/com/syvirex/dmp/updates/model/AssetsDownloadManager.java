/*
 * Works on its own thread. It walks the assets that DbHelper reports as not installed and fetches
 * each one from the base url plus the type and id, saving it into a folder for its type under the
 * database folder. After each asset it marks the row as downloaded, adds the asset's size to
 * loadedSize and posts progress. The first failure deletes that file, stops the run and posts an
 * error event. Events from the worker thread reach the bus through the handler, and stopDownload
 * clears isRunning and kills the current Downloader.
 */
package com.syvirex.dmp.updates.model;

import android.content.Context;

import com.syvirex.dmp.Assets;
import com.syvirex.dmp.updates.events.DownloadProgressEvent;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads, one by one from the database's asset base, the assets that are not installed yet,
 * and marks each downloaded in the assets table. An asset other than an image is installed once its sentinel exists.
 */
public class AssetsDownloadManager extends DownloadManager {
    @Inject
    DbHelper dbHelper;
    @Inject
    OkHttpClient okHttpClient;

    /**
     * Volatile because stopDownload reads it from another thread while the worker replaces it for
     * each asset.
     */
    private volatile Downloader downloader;

    public AssetsDownloadManager(Context context) {
        super(context);
    }

    @Override
    public void startDownload() {
        isRunning = true;
        // The start event is sent on the calling thread, before the worker thread begins.
        rxBus.send(new UpdateEvents.UpdateAssetsDownloadStart());
        new Thread() {
            @Override
            public void run() {
                downloadAssets();
            }
        }.start();
    }

    private void downloadAssets() {
        final List<Assets> assetsList = dbHelper.getAllAssetsNotInstalled();
        String baseUrl = dbHelper.getBaseUrl();
        // The total comes from its own query, not from adding up the sizes in assetsList.
        totalSize = dbHelper.getTotalAssetsNeedDownload();
        loadedSize = 0;
        for (Assets assets : assetsList) {
            // Checked before each asset, so a stop takes effect between files.
            if (!isRunning) {
                return;
            }
            File file = new File(new File(storageHelper.getDatabaseFolder(), assets.getType()), assets.getAsset_id());
            // An image counts as installed once its file exists. Other types need the marker file,
            // which is created only after a successful download, so a partly written file is
            // fetched again on a later run.
            File installedFile = assets.getType().equals("image") ? file : new File(file.getPath() + ".sentinel");
            // An asset that is already installed is not downloaded, but it is still marked and
            // counted below.
            if (!installedFile.exists()) {
                Exception error = download(baseUrl + assets.getType() + "/" + assets.getAsset_id(), file);
                // A stop during the download ends the run quietly, without an error event.
                if (!isRunning) {
                    return;
                }
                if (error == null && installedFile != file) {
                    try {
                        installedFile.createNewFile();
                    } catch (IOException e) {
                        error = e;
                    }
                }
                if (error != null) {
                    // The data file is removed so that a later run fetches this asset again from
                    // the start.
                    file.delete();
                    isRunning = false;
                    UpdateEvents.UpdateAssetsDownloadError event = new UpdateEvents.UpdateAssetsDownloadError();
                    event.exception = error;
                    post(event);
                    return;
                }
            }
            assets.setDid_finish_download(1);
            dbHelper.updateAssetDownloaded(assets);
            // For example, with totalSize 1000 and assets of 200 and 300, the reported progress
            // goes from 20 to 50 percent.
            loadedSize += assets.getSize();
            sendCurrentProgressDownload();
        }
        isRunning = false;
        post(new UpdateEvents.UpdateAssetsDownloadComplete());
    }

    /** @return the error of the download, null when the file is there */
    private Exception download(String url, File file) {
        // Creates the folder for the asset's type on first use.
        file.getParentFile().mkdirs();
        // A one-element array lets the anonymous callback store the error. It is read as soon as
        // loadInBackground returns and stays null when no exception was reported.
        final Exception[] error = new Exception[1];
        downloader = new Downloader(url, file, new Downloader.DownloadProgressReport() {
            @Override
            public void reportProgress(long loadedSize, long totalSize) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void throwException(Exception e) {
                error[0] = e;
            }
        }, okHttpClient);
        downloader.loadInBackground();
        return error[0];
    }

    private void post(final Object event) {
        // Events go through the handler instead of being sent directly from the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                rxBus.send(event);
            }
        });
    }

    @Override
    public void stopDownload() {
        isRunning = false;
        if (downloader != null) {
            downloader.kill();
        }
    }

    @Override
    public void sendCurrentProgressDownload() {
        // No progress is sent once the run has stopped or finished.
        if (isRunning) {
            UpdateEvents.UpdateAssetsDownloadProgress progress = new UpdateEvents.UpdateAssetsDownloadProgress();
            progress.downloadProgressEvent = new DownloadProgressEvent(loadedSize, totalSize);
            post(progress);
        }
    }
}
