/*
 * Checked exception for a failed download; its message carries the HTTP status code.
 */
package com.syvirex.dmp.utils.network;

public class ResourceDownloadException extends Exception {
    public ResourceDownloadException(int httpCode) {
        super("Download failed, http code: " + httpCode);
    }
}
