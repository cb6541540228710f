/*
 * Performs one HTTP request synchronously on the calling thread and reports the result to a
 * ResponseListener. The constructor copies the URL, method, headers and body from an
 * HttpUriRequest and records the Android major.minor version. run() then uses Apache HttpClient on
 * versions above 2.2 and HttpURLConnection otherwise, with separate paths for POST/PUT and for
 * every other method. Response bodies are wrapped in a GZIPInputStream when their Content-Encoding
 * names gzip. Several steps change process-wide state: system properties, the default HTTPS
 * hostname verifier and socket factory, and ApplicationPDB.serverDate.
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
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Fields are assigned only in the constructor, so calling run() again resends the same request to
 * the same listener.
 */
public class SynchronousSender
{
    ///////////////////////////////////////////////////////////////////////////
    // Member Variables
    private String                  url;
    private String                  method;
    /**
     * Parsed from Build.VERSION.RELEASE and compared with 2.2 in run() to choose the HTTP stack.
     */
    private double                  deviceVersion;
    private ResponseListener        responseListener;
    /**
     * Copied from the request; stays null only when the constructor received a null request.
     */
    private Header[]                headers;
    /**
     * Set only for HttpPost and HttpPut requests; null for every other method.
     */
    private AbstractHttpEntity      requestEntity;

    /**
     * Strict verifier applied to each HttpsURLConnection on the legacy path.
     */
    private static final HostnameVerifier VERIFY_HOST = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    ///////////////////////////////////////////////////////////////////////////
    // Construction
    protected SynchronousSender(HttpUriRequest request, ResponseListener listener)
    {
        // Note the major.minor Android version
        StringTokenizer tok = new StringTokenizer(Build.VERSION.RELEASE,".");
        // Keeps only the first two tokens, so "4.4.2" becomes 4.4, and a release with no dot, such
        // as "10", becomes 10.0.
        deviceVersion = Double.parseDouble(tok.nextElement()+"." + (tok.hasMoreElements() ? tok.nextElement() : "0"));

        // Copy what is needed from the request
        if( request != null )
        {
            // Headers are stored as an array and replayed in run(), so later changes to the
            // request's header set are not seen.
            headers = request.getAllHeaders();

            url = request.getURI().toString();
            method = request.getMethod();

            // The entity must be an AbstractHttpEntity or null, otherwise the cast throws
            // ClassCastException from the constructor.
            if( request instanceof HttpPost )
                requestEntity = (AbstractHttpEntity)((HttpPost)request).getEntity();
            else if( request instanceof HttpPut )
                requestEntity = (AbstractHttpEntity)((HttpPut)request).getEntity();

        }
        // The listener receives every outcome from run(), on whatever thread calls run().
        responseListener = listener;
    }

    /**
     * Decompress the stream if the header has the specification
     */
    static public InputStream decompressStream(HttpEntity entity) throws IOException
    {
        // if compress, decompress it
        Header header = entity.getContentEncoding();
        // Comparison is exact and case-sensitive, so "GZIP" or "deflate" falls through and the raw
        // content is returned.
        if( header != null && (header.getValue().equals("gzip") || header.getValue().equals("zip") || header.getValue().equals("application/x-gzip-compressed")))
        {
            Log.i(AbsApplication.APP_LOG_TAG, "GZIPInputStream: GZIPInputStream _________");
            // GZIPInputStream reads the gzip header as it is built, so a body without a valid gzip
            // header throws IOException here.
            return new GZIPInputStream(entity.getContent());
        }
        return entity.getContent();
    }

    /**
     * Decompress the stream if the header has the specification
     */
    static public InputStream decompressStream(URLConnection connection, InputStream stream) throws IOException
    {
        // if compress, decompress it
        InputStream out = stream;

        // Uses the same three encodings as the HttpEntity overload, but reads the value from the
        // connection's Content-Encoding header.
        String header = connection.getContentEncoding();
        if( header != null && (header.equals("gzip") || header.equals("zip") || header.equals("application/x-gzip-compressed")))
        {
            Log.i(AbsApplication.APP_LOG_TAG, "GZIPInputStream: GZIPInputStream _________");
            out = new GZIPInputStream(stream);
        }

        return out;
    }

    /**
     * Sets the default socket factory for every HttpsURLConnection created afterwards in the
     * process, not only for this request.
     */
    private static void useDefaultTrust()
    {
        // Install the platform's trust managers, which check the server's certificate
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key managers and null trust managers makes the context use the platform
            // defaults.
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e)
        {
            // A failure is only printed, and connections keep whatever default socket factory was
            // already set.
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the exchange ends. If an interrupt is seen at any checkpoint, the method
     * returns without calling the listener.
     */
    public void run()
    {
        HttpResponse  httpResponse;

        if( Thread.currentThread().isInterrupted() )
            return;

        String agent = "";
        try
        {
            // Wrapped in try because System.getProperty can throw SecurityException.
            agent = System.getProperty("http.agent");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Falls back to, for example, "Android 4.4.2" when http.agent is unset or empty.
        if( agent == null || agent.length() == 0 )
            agent = "Android " + android.os.Build.VERSION.RELEASE ;

        // Matching ignores case. Any other method, such as DELETE, takes the else branch further
        // down.
        if( method.toLowerCase().equals("post") || method.toLowerCase().equals("put"))
        {
            try
            {
                // on https the certificate and the host name are checked
                if( deviceVersion > 2.2 )
                {
                    // Apache HttpClient path, taken for versions above 2.2 (for example 2.3 and
                    // later).
                    X509HostnameVerifier verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    org.apache.http.client.HttpClient http = null;
                    // if it is https, the host name must match the certificate
                    if( url.startsWith("https://"))
                    {
                        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
                        sslSocketFactory.setHostnameVerifier(verifier);
                        // The registry holds only the https scheme on port 443, so this client is
                        // built only for https URLs; plain http uses httpClient directly.
                        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
                        SingleClientConnManager mgr = new SingleClientConnManager(httpClient.getParams(), schemeRegistry);
                        // Shares httpClient's params object, so the user agent set below applies
                        // to whichever client is chosen.
                        http = new DefaultHttpClient(mgr, httpClient.getParams());
                    }
                    else
                        http = httpClient;

                    http.getParams().setParameter(CoreProtocolPNames.USER_AGENT,agent);
                    // Changes the process-wide HttpsURLConnection default. On this path it is set
                    // even for http URLs.
                    HttpsURLConnection.setDefaultHostnameVerifier(verifier);

                    HttpUriRequest req = null;
                    if( method.toLowerCase().equals("put"))
                    {
                        req = new HttpPut(url);
                        if( requestEntity != null )
                            ((HttpPut)req).setEntity(requestEntity);
                    }
                    else
                    {
                        // The POST entity is set even when it is null, which sends no body.
                        req = new HttpPost(url);

                        ((HttpPost)req).setEntity(requestEntity);

                    }

                    // setHeader replaces any earlier header with the same name, so repeated names
                    // in the copied headers end up with the last value.
                    if( headers != null )
                        for( Header header : headers )
                            req.setHeader(header.getName(),header.getValue());

                    try
                    {
                        httpResponse = http.execute(req);
                        // Any status code with an entity counts as success here; for example, a
                        // 500 response with an error page reaches onResponseReceivedSuccess.
                        if( httpResponse != null && httpResponse.getEntity() != null )
                        {
                            try
                            {
                                // When the Date header is missing, getFirstHeader returns null and
                                // the resulting exception is caught, so serverDate keeps its old
                                // value and the response is still delivered.
                                ApplicationPDB.serverDate = ApplicationPDB.convertDateFromServer(httpResponse.getFirstHeader("Date").getValue());
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            responseListener.onResponseReceivedSuccess(decompressStream(httpResponse.getEntity()));
                        }
                        else
                            responseListener.onResponseReceivedError("Bad request");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        // The message passed on may be null for exceptions that carry none.
                        responseListener.onResponseReceivedError(e.getMessage());
                    }
                }
                else
                {
                    // Both properties apply process-wide. With http.keepAlive set to false,
                    // HttpURLConnection does not reuse connections.
                    System.setProperty("java.protocol.handler.pkgs", "javax.net.ssl");
                    System.setProperty("http.keepAlive", "false");
                    HttpURLConnection  urlConnection = null;
                    URL u = new URL(url);
                    if( url.startsWith("https"))
                    {
                        // The default factory must be installed before openConnection, because the
                        // new connection picks up the default when it is created.
                        useDefaultTrust();
                        HttpsURLConnection https = (HttpsURLConnection) u.openConnection();
                        https.setHostnameVerifier(VERIFY_HOST);
                        urlConnection = https;
                    }
                    else
                        urlConnection = (HttpURLConnection) u.openConnection();

                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setUseCaches(false);
                    // Timeouts are in milliseconds: 200 s to connect and 50 s per read.
                    urlConnection.setConnectTimeout(200000);
                    urlConnection.setReadTimeout(50000);

                    if( headers != null )
                        for( Header header : headers )
                            urlConnection.setRequestProperty(header.getName(),header.getValue());

                    // Set after the copied headers, so it overrides a copied property with the
                    // same key.
                    urlConnection.setRequestProperty(CoreProtocolPNames.USER_AGENT,agent);

                    if( Thread.currentThread().isInterrupted() )
                        return;

                    //Send data
                    if( requestEntity != null )
                    {
                        // The whole body is buffered first so that Content-Length can be set
                        // before getOutputStream connects; request properties can no longer change
                        // after that.
                        byte[] bytes = new byte[(int)requestEntity.getContentLength()];
                        requestEntity.getContent().read(bytes);

                        urlConnection.setRequestProperty("Content-Length", Integer.toString(bytes.length));

                        DataOutputStream wr = new DataOutputStream (urlConnection.getOutputStream ());
                        wr.write( bytes );
                        wr.flush ();
                        wr.close ();
                    }

                    //Get Response
                    if( Thread.currentThread().isInterrupted() )
                        return;

                    // Blocks until the status line arrives and sends the request if it has not
                    // been sent yet.
                    int response = urlConnection.getResponseCode();
                    // Only 200 counts as success on this path; for example, 201 or 204 is reported
                    // as "Bad request:201" or "Bad request:204".
                    if( response == HttpURLConnection.HTTP_OK)
                    {
                        InputStream in = urlConnection.getInputStream();
                        if( in != null )
                        {
                            try
                            {
                                // getHeaderField returns null when Date is absent; any exception
                                // from the conversion is caught, so the body is still delivered.
                                ApplicationPDB.serverDate = ApplicationPDB.convertDateFromServer(urlConnection.getHeaderField("Date"));
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            responseListener.onResponseReceivedSuccess(decompressStream(urlConnection, in));
                        }
                        else
                            responseListener.onResponseReceivedError("Bad request:empty entry");
                    }
                    else
                    {
                        Log.i(AbsApplication.APP_LOG_TAG,"UrlError: url:"+url);
                        // The error text holds the numeric status, for example "Bad request:404".
                        responseListener.onResponseReceivedError("Bad request:"+response);
                    }
                }
            }
            catch(Exception e)
            {
                // Covers failures during URL parsing, connection setup, body writing and status
                // reading on both POST/PUT stacks.
                responseListener.onResponseReceivedError(e.getMessage());
                e.printStackTrace();
            }
        }
        else
        {
            // Handles every method other than POST and PUT.
            try
            {
                // on https the certificate and the host name are checked
                if( deviceVersion > 2.2 )
                {
                    X509HostnameVerifier verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    org.apache.http.client.HttpClient http = null;
                    // if it is https, the host name must match the certificate
                    if( url.startsWith("https://"))
                    {
                        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
                        sslSocketFactory.setHostnameVerifier(verifier);
                        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
                        SingleClientConnManager mgr = new SingleClientConnManager(httpClient.getParams(), schemeRegistry);
                        http = new DefaultHttpClient(mgr, httpClient.getParams());
                        // Unlike the POST/PUT path, the process-wide default verifier is changed
                        // only for https URLs here.
                        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
                    }
                    else
                        http = httpClient;

                    // Takes effect on both clients because the https client shares httpClient's
                    // params.
                    http.getParams().setParameter(CoreProtocolPNames.USER_AGENT,agent);

                    // Get data or command
                    HttpUriRequest initGetRequest = new HttpGet(url);

                    // Add request headers
                    if( headers != null )
                        for( Header header : headers )
                            initGetRequest.addHeader(header);

                    // Checked before execute, so an interrupt here means no request is sent and
                    // the listener is not called.
                    if( Thread.currentThread().isInterrupted() )
                        return;

                    try
                    {
                        // The request is always built as an HttpGet, whatever method was captured,
                        // and serverDate is not updated on this path.
                        httpResponse = http.execute(initGetRequest);
                        // As on the POST/PUT path, any status code that comes with an entity is
                        // treated as success.
                        if( httpResponse != null && httpResponse.getEntity() != null )
                            responseListener.onResponseReceivedSuccess(decompressStream(httpResponse.getEntity()));
                        else
                            responseListener.onResponseReceivedError("Bad request:empty entry");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        responseListener.onResponseReceivedError(e.getMessage());
                    }
                }
                else
                {
                    // Same process-wide property changes as on the legacy POST/PUT path.
                    System.setProperty("java.protocol.handler.pkgs", "javax.net.ssl");
                    System.setProperty("http.keepAlive", "false");
                    HttpURLConnection  urlConnection = null;
                    URL u = new URL(url);

                    if( url.startsWith("https"))
                    {
                        useDefaultTrust();
                        HttpsURLConnection https = (HttpsURLConnection) u.openConnection();
                        https.setHostnameVerifier(VERIFY_HOST);
                        urlConnection = https;
                    }
                    else
                        urlConnection = (HttpURLConnection) u.openConnection();

                    // The method is set only after these flags, and no output stream is ever
                    // opened on this path.
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod(method);
                    // 100 s to connect, half of the POST/PUT value, and the same 50 s read
                    // timeout.
                    urlConnection.setConnectTimeout(100000);
                    urlConnection.setReadTimeout(50000);

                    if( headers != null )
                        for( Header header : headers )
                            urlConnection.setRequestProperty(header.getName(),header.getValue());

                    urlConnection.setRequestProperty(CoreProtocolPNames.USER_AGENT,agent);

                    try
                    {
                        if( Thread.currentThread().isInterrupted() )
                            return;

                        // Only 200 leads to success; any other code is reported as "Bad request:"
                        // followed by the code.
                        int response = urlConnection.getResponseCode();
                        if( response == HttpURLConnection.HTTP_OK)
                        {
                            InputStream in = urlConnection.getInputStream();
                            if( in != null )
                                responseListener.onResponseReceivedSuccess(decompressStream(urlConnection, in));
                            else
                                responseListener.onResponseReceivedError("Bad request:empty entry");
                        }
                        else
                            responseListener.onResponseReceivedError("Bad request:"+response);
                    }
                    catch(Exception e)
                    {
                        // Unlike the other catch blocks, this one prefixes the exception message
                        // with "Bad request:".
                        responseListener.onResponseReceivedError("Bad request:"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            catch(IOException e)
            {
                // Only IOException is caught here, so unchecked exceptions raised in this branch
                // leave run() without any listener call.
                responseListener.onResponseReceivedError(e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
