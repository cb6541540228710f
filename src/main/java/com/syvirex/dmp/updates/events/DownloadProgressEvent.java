package com.syvirex.dmp.updates.events;

public class DownloadProgressEvent {
    private final long loadedSize;
    private final long totalSize;

    public DownloadProgressEvent(long loadedSize, long totalSize) {
        this.loadedSize = loadedSize;
        this.totalSize = totalSize;
    }

    /**
     * @return downloaded part in percent, 0 while the total size is unknown
     */
    public double getProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        return loadedSize * 100.0 / totalSize;
    }
}
