/*
 * Records telemetry events in a local SQLite database and uploads them in batches over HTTP. A
 * process-wide instance comes from getInstance, then initDataStorage stores the app identity,
 * database path and base URL and opens a DAO session; until that session exists, every
 * addTelemetryEntry call is dropped without notice. Each event runs on a new thread that makes
 * sure the action and component names have rows, inserts an entry with a random UUID and a UTC
 * timestamp plus one detail row per map entry, then tries an upload. uploadTelemetry sends all
 * stored entries as one JSON document once more than ten are pending and deletes them only after
 * an HTTP 200 reply.
 */
package com.zalnolin.fmslib.telemetry.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Log;

import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.net.OkhttpClientServerFactory;
import com.zalnolin.fmslib.telemetry.DBTelemetryMaster;
import com.zalnolin.fmslib.telemetry.DBTelemetrySession;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryComponent;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryItem;
import com.zalnolin.fmslib.ui.AbsApplication;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataStorageFactory {
     /**
      * Action names passed to handleApplicationNotifications for lifecycle changes; the fields are
      * public and not final, so any code can reassign them.
      */
     public static String FMSApplicationDidBecomeActiveNotification = "FMSApplicationDidBecomeActiveNotification";
    public static String FMSApplicationDidEnterBackgroundNotification = "FMSApplicationDidEnterBackgroundNotification";
    public static String FMSApplicationDidReceiveMemoryWarningNotification = "FMSApplicationDidReceiveMemoryWarningNotification";
    public static String FMSApplicationWillEnterForegroundNotification = "FMSApplicationWillEnterForegroundNotification";
    public static String FMSApplicationWillResignActiveNotification = "FMSApplicationWillResignActiveNotification";
    public static String FMSApplicationWillTerminateNotification = "FMSApplicationWillTerminateNotification";
    public static String ComponentActiveNotification = "component launched";
    public static String ComponentStopNotification= "component exited";


    /**
     * Plain holder for the second initDataStorage overload, which takes every value from here
     * instead of reading ApplicationPDB.
     */
    public static class DataStorageInitContainer {
        public String databasePath;
        public String deviceIdentifier;
        public String mAppName;
        public String hostname;
        public String bundleIdentifier;
    }

    /**
     * Supplies app-specific JSON added as customAppData to each upload payload whenever it returns
     * non-null.
     */
    public static interface ApplicationAdditionalInformation {
        public JSONObject getAdditionalInformation ();
    }

   public String mAppName = "";

    private static DataStorageFactory sInstance;

    /**
     * Creates the instance lazily; with a null context and no instance yet it returns null. Later
     * calls given an Activity replace mContext with that Activity's application context rather
     * than the Activity itself.
     */
    public static DataStorageFactory getInstance(Context context) {
        if (sInstance == null) {
            if (context != null) {
                sInstance = new DataStorageFactory(context.getApplicationContext());
            }
        }else {
            if (context != null) {
                if (context instanceof Activity) {
                    sInstance.mContext = context.getApplicationContext();
                }
            }
        }

        return sInstance;
    }

    /**
     * Only drops the static reference, so the next getInstance builds a fresh instance; the old
     * instance's helper is not closed here.
     */
    public static void destroy () {
        sInstance = null;
    }


    private ApplicationAdditionalInformation mAdditionalInformation;

    private DBTelemetryMaster mDbTelemetryMaster;
    /**
     * Null until initHelper succeeds and reset to null when opening fails; addTelemetryEntryToDB
     * checks it to decide whether to record anything.
     */
    private DBTelemetrySession mTelemetrySession;
    /**
     * getInstance passes only application contexts here; it is used for the database helper,
     * package info and display metrics.
     */
    private Context mContext;
    private DBTelemetryMaster.DevOpenHelper mHelper;
    private String databasePath;

    private String mBundleIdentifier;
    /**
     * Ends with a slash, so endpoint names such as submit are appended directly.
     */
    private String mBaseUrl;
    /**
     * Sent as the top-level version field of every upload payload.
     */
    private static final  int TELEMETRY_VERSION = 1;
    private String deviceIdentifier;

    /**
     * Base URL example: hostname h and bundle identifier b give h/telemetry/b/1/, and uploads then
     * go to h/telemetry/b/1/submit.
     */
    public void initDataStorage( String hostname, String bundleIdentifier, String appName){
        ApplicationPDB.getInstance(mContext).setAppName(appName);
        this.mBundleIdentifier  = bundleIdentifier;
        mAppName = appName;
        databasePath = ApplicationPDB.getInstance(mContext).getDatabasePath();
        deviceIdentifier = ApplicationPDB.getInstance().getSubscriptionId();
        mBaseUrl = String.format("%s/telemetry/%s/1/", hostname, bundleIdentifier);
        // initHelper does nothing while a helper is already held, so calling initDataStorage again
        // updates the fields and URL but keeps the first database open.
        initHelper();
    }

    /**
     * Same setup as the other overload, but the app name is not pushed into ApplicationPDB and the
     * path and device id come from the container.
     */
    public void initDataStorage( DataStorageInitContainer in){
        mBundleIdentifier  = in.bundleIdentifier;
        mAppName = in.mAppName;
        databasePath = in.databasePath;
        deviceIdentifier = in.deviceIdentifier;
        mBaseUrl = String.format("%s/telemetry/%s/1/", in.hostname, mBundleIdentifier);
        initHelper();
    }

    public ApplicationAdditionalInformation getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public void setAdditionalInformation(ApplicationAdditionalInformation additionalInformation) {
        mAdditionalInformation = additionalInformation;
    }



    public DataStorageFactory (Context context) {
        mContext = context;
    }

    /**
     * Logs the notification, then records it as an action with an empty details map and no
     * component.
     */
    public void handleApplicationNotifications (String notification) {
        Log.i(AbsApplication.APP_LOG_TAG, "handleApplicationNotifications notification:" + notification );
        addTelemetryEntry(notification, new LinkedHashMap<String, String>());
    }

    public void handleApplicationNotifications (String notification, LinkedHashMap<String, String> details) {
        addTelemetryEntry(notification, details);
    }

    public void addTelemetryEntry (String action) {
        addTelemetryEntry (action,  new LinkedHashMap <String, String>());
    }

    /**
     * If key or detail is null the map stays null, so the entry is stored with no detail rows.
     */
    public void addTelemetryEntry (String action,  String key, String detail) {
        Map<String, String> map = null;

        if (key != null && detail != null ) {
            map = new LinkedHashMap<String, String>();
            map.put(key, detail);
        }
        addTelemetryEntry (action,  map);
    }

    /**
     * Copies each top-level JSON member into a string map using toString, so nested objects and
     * arrays are stored as their JSON text; a member that throws is skipped after its stack trace
     * is printed. A null detailsJSON throws NullPointerException.
     */
    public void addTelemetryEntry (String action,  JSONObject detailsJSON) {
        Map<String, String>  detailsMap = new LinkedHashMap<String, String>();
        for( int i = 0; i < detailsJSON.length(); i++){
            try {
                String name = detailsJSON.names().getString(i);
                detailsMap.put(name, detailsJSON.get(name).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addTelemetryEntryToDB(action, null, detailsMap);
    }

    /**
     * A null details map is accepted and records the entry without detail rows.
     */
    public void addTelemetryEntry (String action, Map<String, String> details ) {
        addTelemetryEntryToDB (action, null, details);
    }

    /**
     * With two strings the second is taken as a component name, while the three-string overload
     * treats its last two as a detail key and value.
     */
    public void addTelemetryEntry (String action, String component ) {
        addTelemetryEntryToDB(action, component, null);
    }

    public void addTelemetryEntry (String action, String component, String key, String detail ) {
        Map<String, String> map = null;
        if (key != null && detail != null ) {
            map = new LinkedHashMap<String, String>();
            map.put(key, detail);
        }
        addTelemetryEntryToDB(action, component, map);
    }

    public void addTelemetryEntry (String action, String component, Map<String, String> details ) {
        addTelemetryEntryToDB(action, component, details);
    }

    /**
     * Returns at once when no session is open, for example before initDataStorage or after a
     * failed open. Otherwise the work runs on a fresh thread, so the caller never waits on SQLite
     * or the network and separate events may finish in any order.
     */
    private void addTelemetryEntryToDB (final String action, final String component, final Map<String, String> details ) {
        if(mTelemetrySession == null){
            return;
        }
        new Thread(){
            @Override
            public void run() {

                // Item and component rows are created on first use of a name and reused
                // afterwards; the entry itself stores the action and component as text, not as row
                // ids.
                FMSTelemetryItem item = mTelemetrySession.getFmsItemFactory().loadItemByName(action);
                if (item == null) {
                    item = new FMSTelemetryItem(action);
                    mTelemetrySession.getFmsItemFactory().insert(item);
                }

                if (component != null) {
                    FMSTelemetryComponent componentItem = mTelemetrySession.getFmsComponentFactory().loadComponentByName(component);
                    if (componentItem == null) {
                        componentItem = new FMSTelemetryComponent(component);
                        mTelemetrySession.getFmsComponentFactory().insert(componentItem);
                    }
                }


                // SimpleDateFormat keeps mutable state, so each thread builds its own. The pattern
                // writes Z as a literal, so the UTC zone set next is what makes the suffix true:
                // 14:05:09 UTC renders with T14:05:09Z.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                // A null component is stored as an empty string.
                FMSTelemetryEntry entry = new FMSTelemetryEntry(UUID.randomUUID().toString(), formatter.format(new Date()), action, component == null ? "" : component);
                mTelemetrySession.getFmsEntryFactory().insert( entry);

                // A null or empty map adds no detail rows; otherwise all rows are inserted in one
                // transaction, each linked to the entry through its UUID identifier.
                if (details != null && details.size() > 0) {
                    List<FMSTelemetryDetail> detailsToInsert = new ArrayList<FMSTelemetryDetail>();
                    // A LinkedHashMap keeps the caller's insertion order for the detail rows;
                    // other Map types give their own iteration order.
                    for (String detailName : details.keySet()) {
                        FMSTelemetryDetail detailItem = new FMSTelemetryDetail(null, entry.getIdentifier(), detailName, details.get(detailName));
                        detailsToInsert.add(detailItem);
                    }
                    mTelemetrySession.getFmsDetailsFactory().insertInTx(detailsToInsert);
                }

                // Every recorded event triggers an upload attempt, but uploadTelemetry returns
                // early until the backlog exceeds ten.
                uploadTelemetry();

            }
        }
                .start();
    }

    /**
     * Synchronized on the instance, so only one upload runs at a time; other threads wait, then
     * reload the table themselves. With 11 stored entries all 11 are sent; with 10 it returns
     * without network use.
     */
    private synchronized void uploadTelemetry () {
        // Loads every stored entry, not only new ones, so a single upload carries the whole
        // backlog.
        List<FMSTelemetryEntry> entriesToUpload = mTelemetrySession.getFmsEntryFactory().loadAllWithDetails();
        // Upload only once more than 10 entries have been collected
        if(entriesToUpload.size() <= 10) {
            return;
        }
        String url = mBaseUrl + "submit";

        Log.i(AbsApplication.APP_LOG_TAG, "Uploading " + entriesToUpload.size() + " telemetry entries to: " + url);


        Request.Builder builder = new Request.Builder().url(url)
                .addHeader("CONNECTION", "keep-alive")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Accept", "application/json");

        // If building the JSON throws, the exception is only printed and the request is still
        // built and sent without the PUT body.
        try {
            // The batch goes out with PUT; telemetryDataForJSON returns a String, which
            // RequestBody encodes with the UTF-8 charset named in the media type.
            builder.put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),telemetryDataForJSON(entriesToUpload)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request request = builder.build();

        OkHttpClient okHttpClient = new OkHttpClient();

        try {
            // execute blocks the worker thread; any network failure lands in the outer catch and
            // leaves the entries stored for the next attempt.
            Response response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                String result;
                int responseCode;
                try {
                    InputStream inputStream = response.body().byteStream();
                    result = OkhttpClientServerFactory.getJsonFromInputStream(inputStream);
                    // An empty body counts as failure even on a successful status: the method
                    // returns and the entries stay stored.
                    if (result.length() == 0) {
                        throw new Exception("Empty response");
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                responseCode = response.code();
                Log.i(AbsApplication.APP_LOG_TAG, ApplicationPDB.LOG_TAG + ": response code:" + responseCode + "json result:" + result);
                // isSuccessful accepts any 2xx code, but only 200 deletes the batch; other 2xx
                // replies keep the entries, so they are sent again with the next batch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Deletes exactly the entities that were sent, so entries inserted by other
                    // threads during the request stay for the next upload.
                    mTelemetrySession.getFmsEntryFactory().delete(entriesToUpload);

                }
            } else if (response != null) {
                // Closing the body of a non-success reply releases its connection.
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Builds the same payload as telemetryDataForJSON but returns UTF-8 bytes and logs under the
     * app tag; uploadTelemetry calls the String version.
     */
    private byte[] telemetryDataForEntries (List<FMSTelemetryEntry>  telemetryEntries) throws JSONException, UnsupportedEncodingException {
        JSONArray jsonArray = new JSONArray();

        for (FMSTelemetryEntry entry : telemetryEntries) {
            JSONObject entryJSON = entry.dictionaryForJSON();
            jsonArray.put(entryJSON);
        }
        int versionCode = 1;
        String versionName = "1";
        try {
            // If the package cannot be found, the build number and version stay at their fallbacks
            // of 1 and "1".
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject telemetryJSON = new JSONObject();
        telemetryJSON.put("version", TELEMETRY_VERSION);
        telemetryJSON.put("deviceOS", "Android");
        // A new UUID for each payload built, so a batch that is retried goes out under a different
        // uploadIdentifier.
        telemetryJSON.put("uploadIdentifier", UUID.randomUUID());
        telemetryJSON.put("deviceName", Build.DEVICE);
        telemetryJSON.put("deviceModel", Build.MODEL);
        telemetryJSON.put("deviceSystemName", Build.MANUFACTURER);
        telemetryJSON.put("deviceSystemVersion", Build.VERSION.RELEASE);
        telemetryJSON.put("deviceUniqueIdentifier", deviceIdentifier);
        telemetryJSON.put("deviceUserInterfaceIdiom", "any");
        telemetryJSON.put("appIdentifier", mBundleIdentifier);
        telemetryJSON.put("appName", mAppName);
        telemetryJSON.put("appMarketingVersion", versionName);
        telemetryJSON.put("appBuildNumber", versionCode);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // date marks when the payload was built; each entry's own time was fixed when it was
        // stored.
        telemetryJSON.put("date", formatter.format(new Date()));


        telemetryJSON.put("telemetryEntries", jsonArray);

        telemetryJSON.put("screenResolution", getScreenSize());
        telemetryJSON.put("screenDensity", mContext.getResources().getDisplayMetrics().density);

        // The callback is invoked twice, once to test for null and once for the value, so it may
        // build its JSON twice per upload.
        if (mAdditionalInformation != null && mAdditionalInformation.getAdditionalInformation() != null) {
            telemetryJSON.put("customAppData", mAdditionalInformation.getAdditionalInformation());
        }

        String json = telemetryJSON.toString();
        Log.i(AbsApplication.APP_LOG_TAG, "json: "+ json);
        return json.getBytes("utf-8");
    }

    /**
     * Produces the upload body: all pending entries under telemetryEntries, plus device, app,
     * screen and optional custom fields.
     */
    private String telemetryDataForJSON (List<FMSTelemetryEntry>  telemetryEntries) throws JSONException, UnsupportedEncodingException {
        JSONArray jsonArray = new JSONArray();

        for (FMSTelemetryEntry entry : telemetryEntries) {
            JSONObject entryJSON = entry.dictionaryForJSON();
            jsonArray.put(entryJSON);
        }
        int versionCode = 1;
        String versionName = "1";
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject telemetryJSON = new JSONObject();
        // Any key whose value is null, such as an unset deviceIdentifier or mBundleIdentifier, is
        // left out of the object by JSONObject.put.
        telemetryJSON.put("version", TELEMETRY_VERSION);
        telemetryJSON.put("deviceOS", "Android");
        telemetryJSON.put("uploadIdentifier", UUID.randomUUID());
        telemetryJSON.put("deviceName", Build.DEVICE);
        telemetryJSON.put("deviceModel", Build.MODEL);
        telemetryJSON.put("deviceSystemName", Build.MANUFACTURER);
        telemetryJSON.put("deviceSystemVersion", Build.VERSION.RELEASE);
        telemetryJSON.put("deviceUniqueIdentifier", deviceIdentifier);
        telemetryJSON.put("deviceUserInterfaceIdiom", "any");
        telemetryJSON.put("appIdentifier", mBundleIdentifier);
        telemetryJSON.put("appName", mAppName);
        telemetryJSON.put("appMarketingVersion", versionName);
        telemetryJSON.put("appBuildNumber", versionCode);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        telemetryJSON.put("date", formatter.format(new Date()));


        telemetryJSON.put("telemetryEntries", jsonArray);

        telemetryJSON.put("screenResolution", getScreenSize());
        telemetryJSON.put("screenDensity", mContext.getResources().getDisplayMetrics().density);

        if (mAdditionalInformation != null && mAdditionalInformation.getAdditionalInformation() != null) {
            telemetryJSON.put("customAppData", mAdditionalInformation.getAdditionalInformation());
        }

        String json = telemetryJSON.toString();
        // Logs the full payload, device identifier included, under the tag "json:".
        Log.i("json:", json);
        return json;
    }

    /**
     * Width comes first: a display 1080 pixels wide and 1920 high gives 1080x1920; the metrics
     * follow the current orientation.
     */
    public String getScreenSize() {
        return mContext.getResources().getDisplayMetrics().widthPixels + "x" + mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Only reruns initHelper, which opens the database when no helper is held, such as after
     * initApplicationFromDatabase. initHelper catches its own exceptions, so a failed open still
     * returns true and leaves the session null.
     */
    public boolean changeTelemetryID ( String telemetryID) {
        try {
            initHelper();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
      return false;
    }

    /**
     * Opens or creates the database at databasePath through DevOpenHelper, so a schema version
     * change wipes stored telemetry; a null path makes SQLiteOpenHelper use an in-memory database.
     * Any failure resets helper, master and session to null, which makes addTelemetryEntryToDB
     * drop events instead of crashing.
     */
    private void initHelper() {

            if (mHelper == null) {
                try {
                    mHelper = new DBTelemetryMaster.DevOpenHelper(mContext, databasePath, null);
                    // getWritableDatabase is where onCreate or onUpgrade runs, so schema creation
                    // errors surface here and fall into the catches below.
                    SQLiteDatabase db = mHelper.getWritableDatabase();
                    mDbTelemetryMaster = new DBTelemetryMaster(db);
                    mTelemetrySession = mDbTelemetryMaster.newSession();
                } catch (SQLiteException e) {
                    mHelper = null;
                    mDbTelemetryMaster = null;
                    mTelemetrySession = null;
                    e.printStackTrace();
                } catch (Exception e) {
                    mHelper = null;
                    mDbTelemetryMaster = null;
                    mTelemetrySession = null;
                    e.printStackTrace();
                }
            }


    }

    /**
     * Closes the database and clears the helper so the next initHelper call reopens it; the
     * session and master fields stay set and keep pointing at the closed database until initHelper
     * replaces them.
     */
    public void initApplicationFromDatabase () {
        if (mTelemetrySession != null) {
            mHelper.close();
            mHelper = null;
        }
    }

}
