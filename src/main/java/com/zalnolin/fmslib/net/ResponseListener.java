package com.zalnolin.fmslib.net;

import java.io.InputStream;

/**
 * Receives the outcome of a request to a remote server.
 */
public interface ResponseListener {
	/**
	 * The stream is still open when passed, and the receiver must read and close it. It may arrive
	 * on a worker thread.
	 */
	public void onResponseReceivedSuccess(InputStream response);
	public void onResponseReceivedError(String message);
	
}
