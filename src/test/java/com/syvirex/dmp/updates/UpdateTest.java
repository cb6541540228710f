package com.syvirex.dmp.updates;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.rxbus.RxBus;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs content updates behind the subscription check, which the stand-in always refuses: the update request and the
 * update that UpdateHelper itself starts after the check, with the service intents delivered as Android would.
 */
public abstract class UpdateTest extends AppTest {
    protected MainActivity activity;
    protected UpdateHelper updateHelper;
    protected DbHelper dbHelper;
    protected StorageHelper storageHelper;
    /**
     * synchronized because bus events may arrive on other threads; iterating it still needs a lock
     * on the list, as sent() takes
     */
    protected final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private DownloadDBService service;
    /**
     * start ids grow from 1, one per delivered intent, as Android numbers them
     */
    private int startId;
    /** The key_event of each intent delivered to the service. */
    protected final List<Integer> delivered = new ArrayList<>();

    protected void start(boolean wifi, boolean enoughSpace) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // set before the app starts, so it finds this network and this free space from the
        // beginning
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        if (enoughSpace) {
            // 10000 blocks in all, free and available
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        }
        activity = startApp();
        updateHelper = field(activity, "updateHelper");
        dbHelper = field(activity, "dbHelper");
        storageHelper = field(activity, "storageHelper");
        ((RxBus) field(activity, "rxBus")).toObservable().subscribe(events::add);
        // Robolectric only queues the intents passed to startService; runServiceUntil hands them
        // to this instance
        service = Robolectric.buildService(DownloadDBService.class).create().get();
    }

    /**
     * Stops what the service still downloads, so that no download outlives its test: one that goes on would ask for
     * the storage folder while the next test's is being set.
     */
    @After
    public void stopDownloads() throws Exception {
        // null when start was not called
        if (service != null) {
            service.onDestroy();
            // 200 ms for download threads to notice the stop
            Thread.sleep(200);
        }
    }

    /** The update check's request and the update that UpdateHelper starts from its answer, which it returns. */
    protected UpdateState updateBehindTheCheck() throws Exception {
        Method request = UpdateHelper.class.getDeclaredMethod("createObserverCheckNewDBVersion");
        request.setAccessible(true);
        final List<UpdateState> answer = new ArrayList<>();
        ((Observable<UpdateState>) request.invoke(updateHelper)).subscribe(answer::add);
        waitFor(() -> !answer.isEmpty());
        startUpdate(answer.get(0));
        return answer.get(0);
    }

    /** The update that UpdateHelper starts from an answer to its check. */
    protected void startUpdate(UpdateState answer) throws Exception {
        Method startUpdate = UpdateHelper.class.getDeclaredMethod("startUpdate", UpdateState.class);
        startUpdate.setAccessible(true);
        startUpdate.invoke(updateHelper, answer);
    }

    /** Delivers the intents started for the download service, as Android would, until the condition holds. */
    protected void runServiceUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            Intent intent;
            // each poll hands over every queued intent, in the order started, before checking the
            // condition
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // 0 when an intent has no key_event
                delivered.add(intent.getIntExtra("key_event", 0));
                service.onStartCommand(intent, 0, ++startId);
            }
            return condition.call();
        });
    }

    protected boolean updateDataDone() {
        return activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).getBoolean("UpdateDataDone", false);
    }

    /** Downloads the served content through the app's update classes, then opens the home screen. */
    protected void installContentAndOpenHome() throws Exception {
        startServer(2);
        start(true, true);
        updateBehindTheCheck();
        runServiceUntil(this::updateDataDone);
        ((FragmentLoader) field(activity, "fragmentLoader")).startHomePage(activity);
        idle();
    }

    protected boolean sent(Class<?> eventType) {
        // a synchronized list must be locked by hand while it is iterated
        synchronized (events) {
            for (Object event : events) {
                if (eventType.isInstance(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected String query(String sql) {
        Cursor c = dbHelper.getDatabase().rawQuery(sql, null);
        // null when the query gives no row
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    protected File dataFile(String path) {
        return new File(storageHelper.getDatabaseFolder(), path);
    }
}
