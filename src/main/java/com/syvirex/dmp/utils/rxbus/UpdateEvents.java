/*
 * Event types posted on the bus for each phase of the content update: the database download, the
 * assets zip download and unzip, the assets download and the integration download. Start, progress
 * and error events extend common bases, so a subscriber can test for UpdatePhaseStart,
 * UpdateDownloadProgress or UpdateError. UpdateIntegrationDownloadStart and
 * UpdateIntegrationDownloadProgress extend none of these bases.
 */
package com.syvirex.dmp.utils.rxbus;

import com.syvirex.dmp.updates.events.DownloadProgressEvent;

import java.io.File;

/**
 * Events of the content update, sent on the RxBus
 */
public class UpdateEvents {

    public static class UpdatePhaseStart {
    }

    public static class UpdateDownloadProgress {
        /**
         * Null until the sender sets it; there is no constructor.
         */
        public DownloadProgressEvent downloadProgressEvent;
    }

    public static class UpdateError {
        /**
         * Holds the failure that ended the phase; null unless the sender sets it.
         */
        public Exception exception;
    }

    public static class UpdateErrorCellConnectOnFirstTime {
    }

    public static class UpdateDBDownloadStart extends UpdatePhaseStart {
    }

    public static class UpdateDBDownloadProgress extends UpdateDownloadProgress {
    }

    public static class UpdateDBDownloadError extends UpdateError {
    }

    public static class UpdateDBDownloadCompleat {
        /**
         * The downloaded database file; null unless the sender sets it.
         */
        public File outputFile;
    }

    public static class UpdateAssetsZipDownloadStart extends UpdatePhaseStart {
    }

    public static class UpdateAssetsZipDownloadProgress extends UpdateDownloadProgress {
    }

    public static class UpdateAssetsZipDownloadError extends UpdateError {
    }

    public static class UpdateAssetsZipDownloadCompleat {
    }

    public static class UpdateAssetsUnzipStart extends UpdatePhaseStart {
    }

    /**
     * Unzip progress reuses the download progress holder, so it reports loaded and total sizes in
     * the same way.
     */
    public static class UpdateAssetsUnzipProgress extends UpdateDownloadProgress {
    }

    public static class UpdateAssetsUnzipCompleat {
    }

    public static class UpdateAssetsDownloadStart extends UpdatePhaseStart {
    }

    public static class UpdateAssetsDownloadProgress extends UpdateDownloadProgress {
    }

    public static class UpdateAssetsDownloadError extends UpdateError {
    }

    public static class UpdateAssetsDownloadComplete {
    }

    public static class UpdateIntegrationDownloadStart {
    }

    public static class UpdateIntegrationDownloadProgress {
    }

    public static class UpdateIntegrationDownloadError extends UpdateError {
    }

    public static class UpdateIntegrationDownloadCompleat {
        /**
         * The downloaded integration file; null unless the sender sets it.
         */
        public File outputFile;
    }
}
