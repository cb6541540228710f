/*
 * Sends one HTTP request on its own thread and hands either the response body stream or an error
 * message to a ResponseListener. The constructor copies the URL, method, headers and, for POST or
 * PUT only, the body out of an Apache HttpUriRequest, and derives a version number from the
 * platform release that a "deviceversion" header can override. run() splits on POST/PUT versus
 * other methods, then on that version, using DefaultHttpClient above 2.2 and HttpURLConnection
 * otherwise; gzip-encoded bodies are unwrapped by decompressStream. Interrupt checks before
 * network steps let a caller cancel, and a cancelled run makes no listener callback.
 */
package com.zalnolin.fmslib.net;

import android.os.Build;
import android.util.Log;

import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.CoreProtocolPNames;

public class AsynchronousSender extends Thread {
	private ResponseListener responseListener;
	private String url;
	private Header[] headers;
	/**
	 * Stays null for anything but HttpPost or HttpPut, so run() writes no body for other request
	 * types.
	 */
	private HttpEntity requestEntity;
	private String method;
	/**
	 * Compared with 2.2 in run() to choose the Apache client path (greater) or the
	 * HttpURLConnection path (2.2 or less).
	 */
	private double deviceVersion;

	protected AsynchronousSender(HttpUriRequest request, ResponseListener responseListener) {
		// Only the first two dot-separated parts count, e.g. "4.4.2" gives tokens "4" and "4" and
		// so 4.4; "2.2" gives 2.2 and takes the HttpURLConnection path.
		StringTokenizer st = new StringTokenizer(Build.VERSION.RELEASE, ".");
		// releases such as "11" carry no minor part
		this.deviceVersion = Double.parseDouble(st.nextElement() + "." + (st.hasMoreElements() ? st.nextElement() : "0"));

		if (request != null) {
			this.headers = request.getAllHeaders();
			// The name must match "deviceversion" exactly in case; when it repeats, the last value
			// wins, and a non-numeric value throws NumberFormatException out of the constructor.
			for (Header h : this.headers) {
				if (h.getName().equals("deviceversion")) {
					this.deviceVersion = Double.parseDouble(h.getValue());
				}
			}

			this.url = request.getURI().toString();
			this.method = request.getMethod();

			if (request instanceof HttpPost) {
				this.requestEntity = ((HttpPost) request).getEntity();
			} else if (request instanceof HttpPut) {
				this.requestEntity = ((HttpPut) request).getEntity();
			}
		}
		this.responseListener = responseListener;
	}

	/**
	 * Returns a GZIPInputStream over the content only when Content-Encoding is exactly "gzip",
	 * "zip" or "application/x-gzip-compressed", with case counting; a missing header or any other
	 * value returns the raw content. The GZIPInputStream constructor reads the gzip header at
	 * once, so a body labelled this way but not gzip throws IOException here.
	 */
	public static InputStream decompressStream(HttpEntity entity) throws IOException {
		InputStream in;

		Header contentEncoding = entity.getContentEncoding();
		if (contentEncoding != null && (contentEncoding.getValue().equals("gzip") //$NON-NLS-1$
		|| contentEncoding.getValue().equals("zip") //$NON-NLS-1$
		|| contentEncoding.getValue().equals("application/x-gzip-compressed"))) { //$NON-NLS-1$
			Log.i(AbsApplication.APP_LOG_TAG, ApplicationPDB.LOG_TAG + ": GZIPInputStream"); //$NON-NLS-1$
			in = new GZIPInputStream(entity.getContent());
		} else {
			in = entity.getContent();
		}
		return in;
	}

	/**
	 * Same encoding rules as the entity variant, applied to an already opened stream from the
	 * connection, which is returned as is when no match is found.
	 */
	public static InputStream decompressStream(URLConnection secConnection, InputStream in) throws IOException {

		String contentEncoding = secConnection.getContentEncoding();
		if (contentEncoding != null && (contentEncoding.equals("gzip") //$NON-NLS-1$
		|| contentEncoding.equals("zip") //$NON-NLS-1$
		|| contentEncoding.equals("application/x-gzip-compressed"))) { //$NON-NLS-1$
			Log.i(AbsApplication.APP_LOG_TAG, ApplicationPDB.LOG_TAG + ": GZIPInputStream"); //$NON-NLS-1$
			in = new GZIPInputStream(in);
		}
		return in;
	}

	/*
	 * servers' certificates are checked against the platform's trusted authorities.
	 */
	private static void useDefaultTrust() {
		// Install the platform's trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS"); //$NON-NLS-1$
			// Null key and trust managers make init use the provider defaults; the factory then
			// becomes the process-wide default for every HttpsURLConnection opened after this, not
			// just this request. A failure is only printed and leaves the previous default in
			// place.
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		Log.i(AbsApplication.APP_LOG_TAG, ApplicationPDB.LOG_TAG + ": url:" + url); //$NON-NLS-1$
		// Checked before any work so that a thread interrupted before start makes no request and
		// no callback.
		if (currentThread().isInterrupted()) {
			return;
		}

		// The platform's http.agent property is preferred; when it is missing or empty the agent
		// falls back to e.g. "Android 4.4.2".
		String userAgent = ""; //$NON-NLS-1$
		try {
			userAgent = System.getProperty("http.agent"); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userAgent == null || userAgent.length() == 0) {
			userAgent = "Android " + Build.VERSION.RELEASE; //$NON-NLS-1$
		}

		if (this.method.toLowerCase().equals("post") || this.method.toLowerCase().equals("put")) { //$NON-NLS-1$ //$NON-NLS-2$
			try {
				if (this.deviceVersion > 2.2) {
					X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
					DefaultHttpClient client = new DefaultHttpClient();
					SchemeRegistry registry = new SchemeRegistry();

					// For https URLs a new registry holding only an https scheme on 443 replaces
					// the default one, and a SingleClientConnManager serves that one client; other
					// URLs keep the first client with its default schemes.
					if (url.startsWith("https://")) { //$NON-NLS-1$
						SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
						socketFactory.setHostnameVerifier(hostnameVerifier);
						registry.register(new Scheme("https", socketFactory, 443)); //$NON-NLS-1$
						SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
						client = new DefaultHttpClient(mgr, client.getParams());
					}

					// The default hostname verifier set just below is process-wide and affects
					// later HttpsURLConnection users; the Apache client itself checks names with
					// the verifier set on its socket factory.
					client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
					// Set verifier
					HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

					HttpUriRequest request;
					if (this.method.toLowerCase().equals("put")) { //$NON-NLS-1$
						request = new HttpPut(this.url);
						if (this.requestEntity != null) {
							((HttpPut) request).setEntity(this.requestEntity);
						}
					} else {
						request = new HttpPost(this.url);
						if (this.requestEntity != null) {
							((HttpPost) request).setEntity(this.requestEntity);
						}
					}

					if (this.headers != null) {
						for (Header header : this.headers) {
							// setHeader replaces any same-named header, so repeated names in the
							// source request keep only their last value; the GET path uses
							// addHeader and keeps them all.
							request.setHeader(header.getName(), header.getValue());
						}
					}

					try {
						HttpResponse response = client.execute(request);
						// Success here means only that an entity came back; the status code is not
						// examined, so e.g. a 404 page body reaches onResponseReceivedSuccess.
						if (response != null && response.getEntity() != null) {
							try {
								// A missing Date header makes getFirstHeader return null; the
								// exception is caught, serverDate keeps its previous value and the
								// response still goes to the listener.
								ApplicationPDB.serverDate = ApplicationPDB.convertDateFromServer(response.getFirstHeader("Date").getValue()); //$NON-NLS-1$
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The stream is neither read nor closed here, so the listener owns
							// consuming it.
							responseListener.onResponseReceivedSuccess(decompressStream(response.getEntity()));
						} else {
							responseListener.onResponseReceivedError("Bad request"); //$NON-NLS-1$
						}
					} catch (Exception e) {
						e.printStackTrace();
						responseListener.onResponseReceivedError(e.getMessage());
					}
				} else {
					// Both properties are process-wide; "http.keepAlive" set to false stops
					// HttpURLConnection from reusing connections anywhere in the process.
					System.setProperty("java.protocol.handler.pkgs", "javax.net.ssl"); //$NON-NLS-1$ //$NON-NLS-2$
					System.setProperty("http.keepAlive", "false"); //$NON-NLS-1$ //$NON-NLS-2$

					URL url2 = new URL(this.url);
					HttpURLConnection urlConnection = null;

					if (this.url.startsWith("https")) { //$NON-NLS-1$
						useDefaultTrust();
						urlConnection = (HttpsURLConnection) url2.openConnection();
						// the host name must match the certificate
						((HttpsURLConnection) urlConnection).setHostnameVerifier(VERIFY_HOST);
					} else {
						urlConnection = (HttpURLConnection) url2.openConnection();
					}

					urlConnection.setRequestMethod(this.method);
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);
					urlConnection.setUseCaches(false);
					// Timeouts are in milliseconds: 200 s to connect and 50 s per read.
					urlConnection.setConnectTimeout(200000);
					urlConnection.setReadTimeout(50000);

					if ((this.headers != null)) {
						for (Header header : this.headers) {
							urlConnection.setRequestProperty(header.getName(), header.getValue());
						}
					}
					urlConnection.setRequestProperty(CoreProtocolPNames.USER_AGENT, userAgent);

					if (currentThread().isInterrupted()) {
						return;
					}

					if (this.requestEntity != null) {
						// The body is buffered so Content-Length can be set before the output
						// stream opens; an unknown length of -1 makes the array allocation throw,
						// which the outer catch reports as an error.
						byte[] body = new byte[(int) this.requestEntity.getContentLength()];
						this.requestEntity.getContent().read(body);
						urlConnection.setRequestProperty("Content-Length", Integer.toString(body.length)); //$NON-NLS-1$ //$NON-NLS-2$
						DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
						out.write(body);
						out.flush();
						out.close();
					}

					// This second check means an interrupt during the upload skips reading the
					// response.
					if (currentThread().isInterrupted()) {
						return;
					}

					// Only 200 counts as success on this path, e.g. a 201 is reported as "Bad
					// request:201".
					int responseCode = urlConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream isrc = urlConnection.getInputStream();
						if (isrc != null) {
							try {
								ApplicationPDB.serverDate = ApplicationPDB.convertDateFromServer(urlConnection.getHeaderField("Date")); //$NON-NLS-1$
							} catch (Exception e) {
								e.printStackTrace();
								responseListener.onResponseReceivedError("Bad request:" + responseCode); //$NON-NLS-1$
							}
							responseListener.onResponseReceivedSuccess(decompressStream(urlConnection, isrc));
						} else {
							responseListener.onResponseReceivedError("Bad request:empty entry"); //$NON-NLS-1$
						}
					} else {
						Log.i(AbsApplication.APP_LOG_TAG, ApplicationPDB.LOG_TAG + ": UrlError:url:" + this.url); //$NON-NLS-1$
						responseListener.onResponseReceivedError("Bad request:" + responseCode); //$NON-NLS-1$
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				responseListener.onResponseReceivedError(e.getMessage());
			}
		} else {
			try {
				if (this.deviceVersion > 2.2) {
					X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
					DefaultHttpClient client = new DefaultHttpClient();
					SchemeRegistry registry = new SchemeRegistry();

					if (url.startsWith("https://")) { //$NON-NLS-1$
						SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
						socketFactory.setHostnameVerifier(hostnameVerifier);
						registry.register(new Scheme("https", socketFactory, 443)); //$NON-NLS-1$
						SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
						client = new DefaultHttpClient(mgr, client.getParams());
						// Set verifier
						HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
					}

					client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);

					// This path always sends GET, whatever method the source request had, and
					// unlike POST/PUT does not update serverDate.
					HttpGet httpGet = new HttpGet(this.url);
					if (this.headers != null) {
						for (Header header : this.headers) {
							httpGet.addHeader(header);
						}
					}
					if (currentThread().isInterrupted()) {
						return;
					}
					try {
						HttpResponse response = client.execute(httpGet);
						if (response != null && response.getEntity() != null) {
							responseListener.onResponseReceivedSuccess(decompressStream(response.getEntity()));
						} else {
							responseListener.onResponseReceivedError("Bad request:empty entry"); //$NON-NLS-1$
						}
					} catch (Exception e) {
						e.printStackTrace();
						responseListener.onResponseReceivedError(e.getMessage());
					}
				} else {
					System.setProperty("java.protocol.handler.pkgs", "javax.net.ssl"); //$NON-NLS-1$ //$NON-NLS-2$
					System.setProperty("http.keepAlive", "false"); //$NON-NLS-1$ //$NON-NLS-2$

					URL url2 = new URL(this.url);
					HttpURLConnection urlConnection = null;

					if (this.url.startsWith("https")) { //$NON-NLS-1$
						useDefaultTrust();
						urlConnection = (HttpsURLConnection) url2.openConnection();
						// the host name must match the certificate
						((HttpsURLConnection) urlConnection).setHostnameVerifier(VERIFY_HOST);
					} else {
						urlConnection = (HttpURLConnection) url2.openConnection();
					}

					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);
					urlConnection.setRequestMethod(this.method);
					// Other methods allow 100 s to connect and 50 s per read, in milliseconds.
					urlConnection.setConnectTimeout(100000);
					urlConnection.setReadTimeout(50000);

					if ((this.headers != null)) {
						for (Header header : this.headers) {
							urlConnection.setRequestProperty(header.getName(), header.getValue());
						}
					}
					urlConnection.setRequestProperty(CoreProtocolPNames.USER_AGENT, userAgent);

					try {
						if (currentThread().isInterrupted()) {
							return;
						}
						int responseCode = urlConnection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							InputStream stream = urlConnection.getInputStream();
							if (stream != null) {
								responseListener.onResponseReceivedSuccess(decompressStream(urlConnection, stream));
							} else {
								responseListener.onResponseReceivedError("Bad request:empty entry"); //$NON-NLS-1$
							}
						} else {
							responseListener.onResponseReceivedError("Bad request:" + responseCode); //$NON-NLS-1$
						}
					} catch (Exception e) {
						// Errors from the connection are prefixed with "Bad request:", unlike
						// those from the outer catch.
						responseListener.onResponseReceivedError("Bad request:" + e.getMessage()); //$NON-NLS-1$
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				responseListener.onResponseReceivedError(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * The Apache strict verifier also implements javax HostnameVerifier, so the HttpURLConnection
	 * paths can use it; as a static field it is set when the class loads, before any run().
	 */
	private static final HostnameVerifier VERIFY_HOST = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

	/**
	 * Makes reading an entity yield decompressed bytes; each getContent() call opens a new
	 * GZIPInputStream over whatever the wrapped entity returns.
	 */
	static class GzipDecompressingEntity extends HttpEntityWrapper {

		public GzipDecompressingEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException {
			// the wrapped entity's getContent() decides about repeatability
			InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength() {
			// Reports the wrapped, compressed length, not the number of bytes the GZIPInputStream
			// will yield.
			return wrappedEntity.getContentLength();
		}
	}

}
