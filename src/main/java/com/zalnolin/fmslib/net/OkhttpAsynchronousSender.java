/*
 * Runs one prepared OkHttp request on its own thread and reports to a ResponseListener: a 2xx
 * response passes its body stream on after any Date header is copied into
 * ApplicationPDB.serverDate, and any other outcome sends an error message. An interrupt seen
 * before the call, or once it returns, ends the thread with no callback.
 */
package com.zalnolin.fmslib.net;

import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkhttpAsynchronousSender extends Thread {
	private ResponseListener responseListener;
	private Request request;
	protected OkhttpAsynchronousSender(Request request, ResponseListener responseListener) {	
		this.request = request;
		this.responseListener = responseListener;
	}
	

	@Override
	public void run() {

		if (currentThread().isInterrupted()) {return;}

		try {
			Response response = null;
			OkHttpClient client = new OkHttpClient();

			try {
				response = client.newCall(request).execute();
			} catch (IOException e) {
				e.printStackTrace();
				responseListener.onResponseReceivedError(e.getMessage());
				return;
			}

			if (currentThread().isInterrupted()) {return;}

			if (response != null && response.isSuccessful()) {
                if (response.header("Date")!=null){
                    ApplicationPDB.serverDate = ApplicationPDB.convertDateFromServer(response.header("Date")); //$NON-NLS-1$
                }
				responseListener.onResponseReceivedSuccess(response.body().byteStream());
			} else {
				if (response != null) {
					// The body is closed on failure to free the connection; on success the open
					// stream passes to the listener, which must close it.
					response.body().close();
				}
				responseListener.onResponseReceivedError("Bad request"); //$NON-NLS-1$
			}

		} catch (Exception e) {
			e.printStackTrace();
			responseListener.onResponseReceivedError(e.getMessage());
		}

	}

}
