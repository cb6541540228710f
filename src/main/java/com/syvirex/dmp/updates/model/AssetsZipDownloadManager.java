/*
 * Downloads an assets zip on a Downloader thread, extracts it into the database folder, and
 * publishes each stage as an UpdateEvents message on rxBus. Downloader callbacks arrive on the
 * downloader thread and are re-posted through handler. On completion, startUnZipAssets extracts on
 * a new thread while a second observable polls the zip progress monitor every 200 ms. A sentinel
 * file written after a successful extraction makes later startDownload calls skip straight to the
 * unzip-complete event. loadedSize, totalSize and isRunning serve both phases, so during
 * extraction they hold a percentage out of 100.
 */
package com.syvirex.dmp.updates.model;

import android.content.Context;

import com.syvirex.dmp.updates.events.DownloadProgressEvent;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AssetsZipDownloadManager extends DownloadManager {

    @Inject
    OkHttpClient okHttpClient;
    @Inject
    StorageHelper storageHelper;
    String urlToDownload;
    private Downloader downloader;
    /**
     * This is the polling subscription for extraction progress; unsubscribing it ends the poll
     * loop and cancels the zip tasks, which is how stopDownload and the extraction callbacks stop
     * it.
     */
    Subscription subscriberUnZip;
    // Marks that the assets for this URL were already unpacked
    File outputSentinelFile;


    public AssetsZipDownloadManager(Context context, String urlToDownload) {
        super(context);
        this.urlToDownload = urlToDownload;
        // This relies on storageHelper already being set by the inject call in the DownloadManager
        // constructor, which runs before this line; a URL hashing to 42 gives 42.sentinel in the
        // image folder.
        outputSentinelFile = new File(storageHelper.getImageFolder(), urlToDownload.hashCode() + ".sentinel");
    }


    @Override
    public void startDownload() {
        // kill only sets a flag, so the previous thread stops after its current read rather than
        // at once.
        if (downloader != null && downloader.isAlive()) {
            downloader.kill();
        }

        // The zip target is named by the URL hash in the database folder, so the same URL always
        // maps to the same path.
        final File file = new File(storageHelper.getDatabaseFolder(), String.valueOf(urlToDownload.hashCode()));

        if (!outputSentinelFile.exists()) {
            downloader = new Downloader(urlToDownload, file, new Downloader.DownloadProgressReport() {
                @Override
                public void reportProgress(long loadedSize, long totalSize) {
                    AssetsZipDownloadManager.this.loadedSize = loadedSize;
                    AssetsZipDownloadManager.this.totalSize = totalSize;
                    handler.post(() -> sendProgress());
                }

                @Override
                public void complete() {
                    // Because this is posted to handler, startUnZipAssets runs on the handler's
                    // thread; it sends UpdateAssetsUnzipStart before this block sends the
                    // download-complete event, so listeners see unzip start first.
                    handler.post(() -> {
                        startUnZipAssets(file);
                        UpdateEvents.UpdateAssetsZipDownloadCompleat event = new UpdateEvents.UpdateAssetsZipDownloadCompleat();
                        rxBus.send(event);
                    });
                }

                @Override
                public void throwException(final Exception e) {
                    // This runs on the downloader thread; the sizes are zeroed and stopDownload
                    // clears isRunning before the error event is posted.
                    loadedSize = 0;
                    totalSize = 0;
                    stopDownload();
                    handler.post(() -> {
                        UpdateEvents.UpdateAssetsZipDownloadError event = new UpdateEvents.UpdateAssetsZipDownloadError();
                        event.exception = e;
                        rxBus.send(event);
                    });
                }
            }, okHttpClient);
            isRunning = true;
            downloader.start();
            rxBus.send(new UpdateEvents.UpdateAssetsZipDownloadStart());
        } else {
            // The sentinel exists, so nothing is downloaded and listeners get the unzip-complete
            // event directly.
            UpdateEvents.UpdateAssetsUnzipCompleat event = new UpdateEvents.UpdateAssetsUnzipCompleat();
            rxBus.send(event);
        }
    }

    final void sendProgress() {
        UpdateEvents.UpdateAssetsZipDownloadProgress progress = new UpdateEvents.UpdateAssetsZipDownloadProgress();
        progress.downloadProgressEvent = new DownloadProgressEvent(loadedSize, totalSize);
        rxBus.send(progress);
    }


    final void startUnZipAssets(final File fileZip) {
        rxBus.send(new UpdateEvents.UpdateAssetsUnzipStart());

        final File assetsDestinationFolder = storageHelper.getDatabaseFolder();
        ZipFile zipFile = null;

        // A failure here only prints the trace and leaves zipFile null for the chains below.
        try {
            zipFile = new ZipFile(fileZip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable.just(zipFile)
                .doOnNext(new Action1<ZipFile>() {
                    @Override
                    public void call(ZipFile file) {
                        try {
                            // This runs on a new thread; the path check comes first so that a zip
                            // holding an escaping entry is rejected before any file is written,
                            // and the checked ZipException is wrapped so that it reaches onError.
                            checkEntriesInsideFolder(file, assetsDestinationFolder);
                            file.extractAll(assetsDestinationFolder.getAbsolutePath());
                        } catch (ZipException e1) {
                            throw new RuntimeException(e1);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZipFile>() {
                    @Override
                    public void onCompleted() {
                        // Stops the progress poll, removes the downloaded zip and writes the
                        // sentinel so the next startDownload skips the download.
                        subscriberUnZip.unsubscribe();
                        fileZip.delete();
                        try {
                            outputSentinelFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        isRunning = false;
                        UpdateEvents.UpdateAssetsUnzipCompleat event = new UpdateEvents.UpdateAssetsUnzipCompleat();
                        rxBus.send(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        subscriberUnZip.unsubscribe();
                        isRunning = false;
                        UpdateEvents.UpdateAssetsZipDownloadError e1 = new UpdateEvents.UpdateAssetsZipDownloadError();
                        e1.exception = (Exception) e;
                        rxBus.send(e1);
                    }

                    @Override
                    public void onNext(ZipFile file) {

                    }
                });


        // This is assigned after the extraction chain is already subscribed; that chain's
        // onCompleted and onError reach the main thread through observeOn, so when this method
        // itself runs on the main thread they cannot read the field before this assignment.
        final ZipFile finalZipFile  = zipFile;
        // Polls the unzip progress until the extraction finishes and unsubscribes
        subscriberUnZip = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                ProgressMonitor progressMonitor = finalZipFile.getProgressMonitor();
                // Switches the shared sizes to a percentage scale: totalSize becomes 100 and
                // loadedSize takes each emitted percent, for example 37 of 100.
                loadedSize = 0;
                totalSize = 100;
                // Emits the monitor's percent every 200 ms until unsubscribed; unsubscribing then
                // cancels any zip task still running.
                while (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(progressMonitor.getPercentDone());

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                if (subscriber.isUnsubscribed()) {
                    progressMonitor.cancelAllTasks();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UpdateEvents.UpdateAssetsZipDownloadError e1 = new UpdateEvents.UpdateAssetsZipDownloadError();
                e1.exception = (Exception) e;
                rxBus.send(e1);
            }

            @Override
            public void onNext(Integer integer) {
                loadedSize = integer;
                UpdateEvents.UpdateAssetsUnzipProgress progress = new UpdateEvents.UpdateAssetsUnzipProgress();
                progress.downloadProgressEvent = new DownloadProgressEvent(loadedSize, totalSize);
                rxBus.send(progress);
            }
        });
    }

    /**
     * Rejects any entry whose canonical path is neither the folder nor beneath it. With folder
     * /data/db, an entry ../x resolves to /data/x, fails the prefix check /data/db/ and throws;
     * appending the separator also keeps a sibling such as /data/dbx from passing.
     */
    private static void checkEntriesInsideFolder(ZipFile zipFile, File folder) throws ZipException {
        try {
            String base = folder.getCanonicalPath();
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            for (Object header : zipFile.getFileHeaders()) {
                String name = ((FileHeader) header).getFileName();
                String path = new File(folder, name).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(basePrefix)) {
                    throw new ZipException("Zip entry is outside of the target folder: " + name);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e);
        }
    }

    @Override
    public void stopDownload() {
        if (downloader != null && downloader.isAlive()) {
            downloader.kill();
        }
        // This also stops an extraction in progress, because unsubscribing the poller cancels the
        // progress monitor's tasks.
        if (subscriberUnZip != null) {
            subscriberUnZip.unsubscribe();
        }
        isRunning = false;
    }

    @Override
    public void sendCurrentProgressDownload() {
        // Re-sends the last sizes while running; during extraction these are the percentage
        // values, still sent as a download progress event.
        if (isRunning) {
            sendProgress();
        }
    }
}
