/*
 * Checked exception for a missing network connection, carrying the caller's message.
 */
package com.syvirex.dmp.utils.network;

public class NoConnectionException extends Exception {
    public NoConnectionException(String message) {
        super(message);
    }
}
