/*
 * Runs as a background thread that fetches one URL with a synchronous OkHttp call and streams the
 * body into outFile, reporting through DownloadProgressReport. kill and pause flip volatile flags
 * that the copy loop checks between reads. A killed download deletes its partial file and calls
 * neither complete nor throwException. Callbacks run on the thread that executes loadInBackground,
 * normally this one via run.
 */
package com.syvirex.dmp.updates.model;

import com.syvirex.dmp.utils.network.ResourceDownloadException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Downloader extends Thread {

    private String url;
    private File outFile;

    private long loadedSize;
    private long totalSize;

    private volatile boolean running = true;
    private volatile boolean killed = false;
    private DownloadProgressReport callback;
    private OkHttpClient okHttpClient;


    public Downloader(String url, File outFile, DownloadProgressReport callback, OkHttpClient okHttpClient) {
        this.url = url;
        this.outFile = outFile;
        this.callback = callback;
        this.okHttpClient = okHttpClient;
    }

    public void loadInBackground() {
        try {
            // Any previous file is removed so the body is written into an empty file.
            if (outFile.exists()) {
                outFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            Request request = new Request.Builder().url(url).build();
            Response response = okHttpClient.newCall(request).execute();
            // Any status other than 200 is reported as a ResourceDownloadException carrying the
            // code, and no body is written.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                totalSize = response.body().contentLength();
                loadedSize = 0;
                reportProgress();
                saveToFile(fileOutputStream, response.body().byteStream());
            } else {
                callback.throwException(new ResourceDownloadException(response.code()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.throwException(e);
        }
    }


    private void saveToFile(FileOutputStream fileOutputStream, InputStream networkResponse) throws IOException {
        byte[] buffer = new byte[1024];
        int bufferLength;
        int lastPercent = 0;
        // The loop ends on kill or when read returns no bytes; a paused download keeps its read
        // data in the buffer and waits in 500 ms steps.
        while (!killed) {
            int actualPercent = 0;
            bufferLength = networkResponse.read(buffer);
            if (bufferLength > 0 ) {
                // Wait here while the download is paused
                while (!running && !killed) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!killed) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                    loadedSize += bufferLength;
                    // Progress is reported only when the integer percent rises: for a totalSize of
                    // 2048000, the first report comes after 20480 bytes. If the server gives no
                    // length, contentLength is -1, the percent is negative and no further progress
                    // is reported.
                    actualPercent = (int) (loadedSize * 100 / totalSize);
                    if (actualPercent > lastPercent) {
                        reportProgress();
                        lastPercent = actualPercent;
                    }
                }
            } else {
                break;
            }


        }
        fileOutputStream.close();
        if (killed) {
            if (outFile.exists()) {
                outFile.delete();
            }

        } else {
            callback.complete();
        }
    }


    private void reportProgress() {
        callback.reportProgress(loadedSize, totalSize);
    }

    @Override
    public void run() {
        loadInBackground();
    }

    public void pause(boolean pause) {
        running = !pause;
    }

    public void kill() {
        killed = true;
    }


    /**
     * Reports the pause flag, not whether the thread is alive; false means paused.
     */
    public boolean isRunning() {
        return running;
    }

    public boolean isKilled() {
        return killed;
    }


    public interface DownloadProgressReport {

        public void reportProgress(long loadedSize, long totalSize);

        public void complete();

        public void throwException(Exception e);

    }
}
