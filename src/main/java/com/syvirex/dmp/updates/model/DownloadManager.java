/*
 * Serves as the shared base for the download managers: the constructor injects rxBus and
 * storageHelper, and subclasses write the public size and running fields from their downloader
 * callbacks.
 */
package com.syvirex.dmp.updates.model;

import android.content.Context;
import android.os.Handler;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.rxbus.RxBus;

import javax.inject.Inject;

public abstract class DownloadManager {

    @Inject
    StorageHelper storageHelper;
    @Inject
    RxBus rxBus;

    public long totalSize;
    public long loadedSize;
    public boolean isRunning;

    /**
     * It is created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the manager.
     */
    Handler handler = new Handler();


    public DownloadManager(Context context) {
        DMPApplication.get(context).inject(this);
    }

    public abstract void startDownload();

    public abstract void stopDownload();

    public long getTotalSize() {
        return totalSize;
    }

    public long getLoadedSize() {
        return loadedSize;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public abstract void sendCurrentProgressDownload();
}
