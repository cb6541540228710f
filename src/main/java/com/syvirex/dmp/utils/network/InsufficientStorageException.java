/*
 * Checked exception whose message reports the needed size in bytes.
 */
package com.syvirex.dmp.utils.network;

public class InsufficientStorageException extends Exception {
    /**
     * The size is an int, so it covers at most Integer.MAX_VALUE bytes.
     */
    public InsufficientStorageException(int neededSize) {
        super("Not enough free space, needed: " + neededSize + " bytes");
    }
}
