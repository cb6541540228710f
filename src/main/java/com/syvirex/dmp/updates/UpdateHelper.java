/*
 * Runs content updates: it asks the update server for the newest content version, then starts a
 * download service through intents and follows that service's start, progress, error and
 * completion events on the shared RxBus to chain the next step. A check goes from checkForUpdates
 * through the server request to startUpdate, which picks a full, incremental or file-check path;
 * the paths shown end in an asset download, a migration, or setUpdateFinished.
 * updateInfo.currentUpdateVersion is the shared in-flight marker: non-empty blocks new checks, and
 * setUpdateFinished clears it and releases wake mode. The bus listeners live in one
 * CompositeSubscription that destroy tears down before re-arming the four-hour re-check timer.
 */
package com.syvirex.dmp.updates;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.syvirex.dmp.Assets;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate;
import com.syvirex.dmp.data.anotation.LastUpdateCheckCall;
import com.syvirex.dmp.data.anotation.LastUpdateDate;
import com.syvirex.dmp.data.anotation.NetworkAccessViaCellular;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.updates.model.Api.IUpdaterService;
import com.syvirex.dmp.updates.model.IntergrateMigration;
import com.syvirex.dmp.updates.model.request.UpdatesRequest;
import com.syvirex.dmp.updates.model.responce.UpdatesResponse;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.utils.network.InsufficientStorageException;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.NoConnectionException;
import com.syvirex.dmp.utils.network.ServiceGenerator;
import com.syvirex.dmp.utils.rxbus.FragmentLoadEvents;
import com.syvirex.dmp.utils.rxbus.RxBus;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.ui.AbsApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One instance drives all update runs, so its subscription fields and updateInfo describe the
 * single run in progress.
 */
@Singleton
public class UpdateHelper {
    @Inject
    RxBus rxBus;
    @Inject
    DbHelper dbHelper;
    @ForApplication
    @Inject
    Application application;
    @Inject
    ServiceGenerator serviceGenerator;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    StorageHelper storageHelper;
    @Inject
    DeviceInfo deviceInfo;
    /**
     * When false, startUpdate skips any update while the device is on cellular data without WiFi.
     */
    @NetworkAccessViaCellular
    @Inject
    BooleanPreference networkAccessViaCellular;
    /**
     * True once an asset download has completed. Until then, a cellular-only skip sends a
     * first-time error event. After that, the file check runs at minimum thread priority, and a
     * failed database download falls back to downloading assets.
     */
    @UpdateDataDone
    @Inject
    BooleanPreference updateDataDone;
    @Inject
    UpdateStatus updateStatus;
    @Inject
    IntergrateMigration integrateMigration;
    @Inject
    AccountHelper accountHelper;
    /**
     * Stamped with the current time after every server response, whether or not it reports
     * success.
     */
    @Inject
    @LastUpdateCheckCall
    LongPreference lastUpdateCheckCall;
    /**
     * While true, each request reports version "1" instead of the stored one. It is cleared only
     * when a database download completes.
     */
    @ForceFullDownloadNextUpdate
    @Inject
    BooleanPreference forceFullDownloadNextUpdate;
    /**
     * Stamped each time a migration step reports success.
     */
    @Inject
    @LastUpdateDate
    LongPreference lastUpdateDateLong;


    /**
     * Each listener field is null while not listening. The database, assets and integrated
     * listeners are created only when null, so they stay attached across runs until destroy clears
     * them.
     */
    Subscription subscribeToDBDownload;
    Subscription subscribeToAssetsDownload;
    Subscription subscribeToIntegratedDownload;
    /**
     * Kept outside compositeSubscription. It is used only to stop a second file check from
     * starting while one is running.
     */
    Subscription subscribeImageCheck;
    Subscription subscribeToAssetsZipDownload;

    /**
     * Holds every bus listener except the file check, so destroy can detach them in one call.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    Timer timerUpdateCheck;


    /**
     * Its currentUpdateVersion is "" when idle and holds the server version while a run is in
     * flight.
     */
    UpdateInfo updateInfo;

    public UpdateHelper() {
        updateInfo = new UpdateInfo();
    }

    /**
     * Emits both a finished asset download and any UpdateError subclass, so a caller sees the end
     * of a run whether it succeeded or failed. Errors from the server check also arrive here,
     * because they are sent as UpdateAssetsDownloadError.
     */
    public Observable<Object> getObserverForUpdateComplete() {
        return rxBus.toObservable()
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return (o instanceof UpdateEvents.UpdateAssetsDownloadComplete)||o instanceof UpdateEvents.UpdateError;
                    }
                });
    }

    public Observable<Object> getObserverForUpdateStatusChanged() {
        return rxBus.toObservable()
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return (o instanceof UpdateEvents.UpdatePhaseStart);
                    }
                });
    }

    /**
     * The cast in map cannot fail, because filter has already passed only progress events.
     */
    public Observable<UpdateEvents.UpdateDownloadProgress> getObserverForUpdateProgress() {
        return rxBus.toObservable()
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return (o instanceof UpdateEvents.UpdateDownloadProgress);
                    }
                })
                .map(new Func1<Object, UpdateEvents.UpdateDownloadProgress>() {
                    @Override
                    public UpdateEvents.UpdateDownloadProgress call(Object o) {
                        return (UpdateEvents.UpdateDownloadProgress) o;
                    }
                });
    }

    /**
     * Logs a telemetry entry with the current database version, then posts the update request on a
     * new thread with a 60-second timeout. doOnNext runs on that worker thread before results move
     * to the main thread.
     */
    private Observable<UpdateState> createObserverCheckNewDBVersion() {
        DataStorageFactory.
                getInstance(null).
                addTelemetryEntry(TelemetryKeys.kContentUpdateRequested,
                        "current-version", dbHelper.getVersionDb());
        return serviceGenerator.createService(IUpdaterService.class, networkHelper.getBaseUrl())
                .getUpdates(createUpdatesRequest())
                .timeout(60, TimeUnit.SECONDS)
                .doOnNext(new Action1<UpdatesResponse>() {
                    @Override
                    public void call(UpdatesResponse response) {
                        Log.i(AbsApplication.APP_LOG_TAG, "Response: " + new Gson().toJson(response));
                        // The server's version is written to the database helper only for a
                        // successful response. The check timestamp on the next line is written in
                        // both cases.
                        if (response.success)
                            dbHelper.updateDatabaseVersion(response.version);
                        lastUpdateCheckCall.set(Calendar.getInstance().getTimeInMillis());
                    }
                })
                .map(new Func1<UpdatesResponse, UpdateState>() {
                    @Override
                    public UpdateState call(UpdatesResponse updatesResponse) {
                        UpdateState state = new UpdateState();
                        state.updatesResponse = updatesResponse;
                        // On a failed response updateContentState stays unset, and the caller only
                        // reads the error description.
                        if (updatesResponse.success) {
                            state.updateContentState = UpdateState.UpdateContetntState.parseItem(updatesResponse.update_style);

                        }
                        return state;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Entry point, also called by the timer. An expired account only moves the UI past the splash
     * screen and arms no timer. Otherwise the timer is re-armed on every call, so the next check
     * comes four hours after the latest one.
     */
    public void checkForUpdates() {
        if (!accountHelper.isAccountNotExpiered()) {
            rxBus.send(new FragmentLoadEvents.StartFragmentNextToSplash());
            return;
        }
        startTimerForCheckUpdates();
        // A non-empty version means a run is still in flight, so no new request is made until
        // setUpdateFinished clears it.
        if (updateInfo.currentUpdateVersion.length() != 0) {
            return;
        }
        createObserverCheckNewDBVersion().subscribe(new Subscriber<UpdateState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UpdateEvents.UpdateError updateError = new UpdateEvents.UpdateAssetsDownloadError();
                // A network-kind Retrofit failure becomes a NoConnectionException so listeners can
                // tell offline from server errors. HTTP failures and non-Retrofit errors are
                // passed through as they are.
                if (e instanceof RetrofitError) {
                    RetrofitError.Kind kind = ((RetrofitError) e).getKind();
                    if (kind.equals(RetrofitError.Kind.NETWORK)) {
                        updateError.exception = new NoConnectionException("");
                    } else if (kind.equals(RetrofitError.Kind.HTTP)) {
                        updateError.exception = (Exception) e;
                    }
                } else {
                    updateError.exception = (Exception) e;
                }
                rxBus.send(updateError);
            }

            @Override
            public void onNext(UpdateState updateState) {
                // On success the splash screen is released before the update starts, so downloads
                // go on behind the next screen. On failure the server's error description is
                // wrapped in an IOException.
                if (updateState.updatesResponse.success) {
                    rxBus.send(new FragmentLoadEvents.StartFragmentNextToSplash());
                    startUpdate(updateState);
                } else {
                    UpdateEvents.UpdateError e = new UpdateEvents.UpdateAssetsDownloadError();
                    e.exception = new IOException(updateState.updatesResponse.error.description);
                    rxBus.send(e);
                }
            }
        });
    }

    /**
     * Cancels any earlier timer first, so only one pending check exists. The task fires once after
     * 4 × 60 × 60 × 1000 = 14,400,000 ms. Because it calls checkForUpdates, which arms a new
     * timer, the check repeats. The task runs on the Timer's own thread.
     */
    private void startTimerForCheckUpdates() {
        if (timerUpdateCheck != null) {
            timerUpdateCheck.cancel();
        }
        timerUpdateCheck = new Timer();
        timerUpdateCheck.schedule(new TimerTask() {
            @Override

            public void run() {
                checkForUpdates();
            }
        }, 1000 * 60 * 60 * 4);// re-check every 4 hours
    }

    /**
     * Brings each asset's did_finish_download flag in line with the files on disk, then starts the
     * asset download service. An image counts as done when a file named by its asset id exists.
     * Other types need "<id>.sentinel". For example, type "video" with id "42" is done only if
     * <databaseFolder>/video/42.sentinel exists.
     */
    private void checkDatabaseFilesExistsAndStartDownload() {
        Observable observable = Observable.create(new Observable.OnSubscribe<List<Assets>>() {
            @Override
            public void call(Subscriber<? super List<Assets>> subscriber) {
                if (updateDataDone.get())
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                List<Assets> assetsList = dbHelper.getAllAssets();
                List<Assets> modifiedList = new ArrayList<Assets>();
                for (Assets assets : assetsList) {
                    // Stops without emitting when the subscriber has gone. The flags changed so
                    // far are then not written.
                    if (subscriber.isUnsubscribed())
                        return;
                    File assetsDir = new File(storageHelper.getDatabaseFolder(), assets.getType());
                    File sentinelFile = new File(assetsDir, assets.getAsset_id() + (assets.getType().equals("image") ? "" : ".sentinel"));
                    int isFinishDownload = sentinelFile.exists() ? 1 : 0;
                    if (assets.getDid_finish_download() != isFinishDownload) {
                        assets.setDid_finish_download(isFinishDownload);
                        modifiedList.add(assets);
                    }
                }
                // Writes only rows whose flag changed. If nothing changed, the database is not
                // written at all.
                if (modifiedList.size() > 0)
                    dbHelper.updateAssetDownloaded(modifiedList);
                // The list of assets not yet installed is emitted, but onNext ignores it and
                // starts the service that downloads the remaining assets.
                subscriber.onNext(dbHelper.getAllAssetsNotInstalled());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Skips the check while a previous one is still subscribed, so two scans never run at
        // once.
        if (subscribeImageCheck == null || subscribeImageCheck.isUnsubscribed()) {
            subscribeImageCheck = observable
                    .subscribe(new Subscriber<List<Assets>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            setUpdateFinished();
                        }

                        @Override
                        public void onNext(List<Assets> assetsList) {
                            startServiceToDownloadAssets();
                        }
                    });
        }
    }

    /**
     * Starts the path matching the server's update style. It first skips when the device is on
     * cellular only and cellular is not allowed. It also skips when this version is already in
     * flight.
     */
    private void startUpdate(UpdateState updateState) {
        if (!networkAccessViaCellular.get() && !networkHelper.isWiFiConnected() && networkHelper.isCellConnected()) {
            if (!updateDataDone.get()) {
                UpdateEvents.UpdateErrorCellConnectOnFirstTime updateError = new UpdateEvents.UpdateErrorCellConnectOnFirstTime();
                rxBus.send(updateError);
            }
            return;
        }
        if (updateInfo.currentUpdateVersion.equals(updateState.updatesResponse.version)) {
            return;
        }

        // Stops any running download or migration and clears the in-flight marker before the new
        // version is recorded on the next lines.
        stopDownloadContent();
        File integratedFile = new File(storageHelper.getDatabaseFolder(), DbHelper.integratedName);
        if (updateState == null || updateState.updateContentState == null)
            return;
        updateInfo.currentUpdateVersion = updateState.updatesResponse.version;
        // Wake mode stays on until setUpdateFinished releases it at the end of the chosen path.
        DownloadDBService.enableWakeMode(application);

        switch (updateState.updateContentState) {
            // FULL with no assets zip location downloads the database if the helper says a new one
            // is needed, otherwise only the assets. With a zip location, the zip comes first and
            // its listener then chooses between the same two steps.
            case FULL:
                 if (updateState.updatesResponse.assets==null||updateState.updatesResponse.assets.length()==0)
                     if(dbHelper.isNewDbNeedDownload())
                         startDownloadDBService(updateState.updatesResponse);
                     else
                         startServiceToDownloadAssets();
                else
                    startDownloadAssetsZipService(updateState.updatesResponse);

                break;
            // NONE resumes an integration file left in the database folder by migrating it.
            // Without one, it only checks the asset files and downloads what is missing.
            case NONE:
                if (integratedFile.exists()) {
                    startIncrementalMigration(integratedFile);
                } else {
                    checkDatabaseFilesExistsAndStartDownload();
                }
                break;
            case INCREMENTAL:
                startDownloadIntegrateDBService(updateState.updatesResponse);
                break;

        }


    }

    /**
     * Needs free space for response.size. The service writes the database to a file named by the
     * server version in the database folder. On too little space, the run ends, a database
     * download error is sent and an insufficient-storage failure is logged.
     */
    private void startDownloadDBService(UpdatesResponse response) {
        if (storageHelper.isEnoughSpace(response.size)) {
            Intent serviceIntent = new Intent(application, DownloadDBService.class);
            serviceIntent.putExtra("key_event", DownloadDBService.DOWNLOAD_DB);
            serviceIntent.putExtra("location", response.location);
            serviceIntent.putExtra("outputFile", new File(storageHelper.getDatabaseFolder(), response.version).getAbsolutePath());
            application.startService(serviceIntent);
            if (subscribeToDBDownload == null) {
                subscribeToDBDownload = subscribeToDBDownload();
                compositeSubscription.add(subscribeToDBDownload);
            }
        } else {
            setUpdateFinished();
            UpdateEvents.UpdateError e = new UpdateEvents.UpdateDBDownloadError();
            e.exception = new InsufficientStorageException(response.size);
            rxBus.send(e);
            DataStorageFactory.
                    getInstance(null).
                    addTelemetryEntry(TelemetryKeys.kContentUpdateFailed,
                            "failure-reason", "insufficient-storage");

        }
    }

    /**
     * Needs free space for assets_size. Unlike the other listeners, this one is replaced on each
     * call, because it holds the response needed to start the database download afterwards.
     */
    private void startDownloadAssetsZipService(UpdatesResponse response) {
        if (storageHelper.isEnoughSpace(response.assets_size)) {
            Intent serviceIntent = new Intent(application, DownloadDBService.class);
            serviceIntent.putExtra("key_event", DownloadDBService.DOWNLOAD_ASSETS_ZIP);
            serviceIntent.putExtra("location", response.assets);
            application.startService(serviceIntent);
            if (subscribeToAssetsZipDownload != null) {
                compositeSubscription.remove(subscribeToAssetsZipDownload);
            }
            subscribeToAssetsZipDownload = subscribeToAssetsZipDownload(response);
            compositeSubscription.add(subscribeToAssetsZipDownload);
        } else {
            setUpdateFinished();
            UpdateEvents.UpdateError e = new UpdateEvents.UpdateAssetsZipDownloadError();
            e.exception = new InsufficientStorageException(response.size);
            rxBus.send(e);
        }
    }

    /**
     * Downloads the incremental database to a file named by the version. When it completes, its
     * listener hands that file to startIncrementalMigration.
     */
    private void startDownloadIntegrateDBService(UpdatesResponse response) {
        if (storageHelper.isEnoughSpace(response.size)) {
            Intent serviceIntent = new Intent(application, DownloadDBService.class);
            serviceIntent.putExtra("key_event", DownloadDBService.DOWNLOAD_INTEGRATED_DB);
            serviceIntent.putExtra("location", response.location);
            serviceIntent.putExtra("outputFile", new File(storageHelper.getDatabaseFolder(), response.version).getAbsolutePath());

            application.startService(serviceIntent);
            if (subscribeToIntegratedDownload == null) {
                subscribeToIntegratedDownload = subscribeToIntegratedDownload();
                compositeSubscription.add(subscribeToIntegratedDownload);
            }
        } else {
            setUpdateFinished();
            UpdateEvents.UpdateError e = new UpdateEvents.UpdateIntegrationDownloadError();
            e.exception = new InsufficientStorageException(response.size);
            rxBus.send(e);
            DataStorageFactory.
                    getInstance(null).
                    addTelemetryEntry(TelemetryKeys.kContentUpdateFailed,
                            "failure-reason", "insufficient-storage");
        }
    }

    /**
     * Ends a run: clearing the version lets the next checkForUpdates or startUpdate proceed, and
     * wake mode is released.
     */
    private void setUpdateFinished() {
        updateInfo.currentUpdateVersion = "";
        DownloadDBService.disableWakeMode(application);
    }

    /**
     * Starts the asset download. Its listener ends the run on either error or completion.
     */
    private void startServiceToDownloadAssets() {
        Intent serviceIntent = new Intent(application, DownloadDBService.class);
        serviceIntent.putExtra("key_event", DownloadDBService.DOWNLOAD_ASSETS);
        application.startService(serviceIntent);
        if (subscribeToAssetsDownload == null) {
            subscribeToAssetsDownload = subscribeToAssetsDownload();
            compositeSubscription.add(subscribeToAssetsDownload);
        }
    }

    /**
     * Start and progress events are ignored here. After a failed database download, assets are
     * still fetched with the existing database, but only if an earlier update has completed.
     */
    private Subscription subscribeToDBDownload() {
        return rxBus.toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof UpdateEvents.UpdateDBDownloadStart) {

                        } else if (o instanceof UpdateEvents.UpdateDBDownloadProgress) {

                        } else if (o instanceof UpdateEvents.UpdateDBDownloadError) {
                            if (updateDataDone.get())
                                startServiceToDownloadAssets();
                        } else if (o instanceof UpdateEvents.UpdateDBDownloadCompleat) {
                            // Closing and reopening the connection makes later queries read the
                            // newly downloaded database before assets are listed from it.
                            dbHelper.destroySession();
                            dbHelper.initDatabaseConnection();
                            startServiceToDownloadAssets();
                            forceFullDownloadNextUpdate.set(false);
                            DataStorageFactory.
                                    getInstance(null).
                                    addTelemetryEntry(TelemetryKeys.kContentUpdated,
                                            "current-version", dbHelper.getVersionDb());
                        }

                    }
                });
    }

    /**
     * A zip failure and a finished unzip lead to the same next step, so a failed zip does not stop
     * the database or asset download.
     */
    private Subscription subscribeToAssetsZipDownload(final UpdatesResponse updatesResponse) {
        return rxBus.toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof UpdateEvents.UpdateAssetsZipDownloadStart) {

                        } else if (o instanceof UpdateEvents.UpdateAssetsZipDownloadProgress) {

                        } else if (o instanceof UpdateEvents.UpdateAssetsZipDownloadError) {
                            if (dbHelper.isNewDbNeedDownload())
                                startDownloadDBService(updatesResponse);
                            else
                                startServiceToDownloadAssets();
                        } else if (o instanceof UpdateEvents.UpdateAssetsUnzipCompleat) {
                            if (dbHelper.isNewDbNeedDownload())
                                startDownloadDBService(updatesResponse);
                            else
                                startServiceToDownloadAssets();
                        }

                    }
                });
    }

    private Subscription subscribeToAssetsDownload() {
        return rxBus.toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof UpdateEvents.UpdateAssetsDownloadStart) {

                        } else if (o instanceof UpdateEvents.UpdateAssetsDownloadProgress) {

                        } else if (o instanceof UpdateEvents.UpdateAssetsDownloadError) {
                            setUpdateFinished();
                        } else if (o instanceof UpdateEvents.UpdateAssetsDownloadComplete) {
                            // Both completion and error end the run. Only completion marks the
                            // first full update as done.
                            setUpdateFinished();
                            if(!updateDataDone.get())
                                updateDataDone.set(true);
                        }

                    }
                });
    }

    /**
     * Only a completed download continues, by migrating the output file named in the event. An
     * error ends the run.
     */
    private Subscription subscribeToIntegratedDownload() {
        return rxBus.toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof UpdateEvents.UpdateIntegrationDownloadStart) {

                        } else if (o instanceof UpdateEvents.UpdateIntegrationDownloadProgress) {

                        } else if (o instanceof UpdateEvents.UpdateIntegrationDownloadError) {
                            setUpdateFinished();
                        } else if (o instanceof UpdateEvents.UpdateIntegrationDownloadCompleat) {
                            startIncrementalMigration(((UpdateEvents.UpdateIntegrationDownloadCompleat) o).outputFile);
                        }

                    }
                });
    }

    /**
     * Each migration event reopens the database connection so later reads see the migrated data.
     * Completion goes on to the asset file check, which starts the asset download. An error ends
     * the run.
     */
    private void startIncrementalMigration(File integratedFile) {
        integrateMigration.startMigrate(integratedFile, new Subscriber<IntergrateMigration.MigrateEvent>() {
            @Override
            public void onCompleted() {
                checkDatabaseFilesExistsAndStartDownload();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                setUpdateFinished();
            }

            @Override
            public void onNext(IntergrateMigration.MigrateEvent migrateEvent) {
                dbHelper.destroySession();
                dbHelper.initDatabaseConnection();
                if (migrateEvent.success)
                    lastUpdateDateLong.set(Calendar.getInstance().getTimeInMillis());
            }
        });
    }

    /**
     * Asks the running service to send its current progress again, for a screen that subscribes
     * mid-download.
     */
    public void updateCurrentProgress() {
        Intent serviceIntent = new Intent(application, DownloadDBService.class);
        serviceIntent.putExtra("key_event", DownloadDBService.SEND_PROGRESS);
        application.startService(serviceIntent);
    }

    /**
     * Clears the in-flight marker, tells the service to stop downloading and stops any migration.
     * It is shared by startUpdate and destroy.
     */
    private void stopDownloadContent() {
        setUpdateFinished();
        Intent serviceIntent = new Intent(application, DownloadDBService.class);
        serviceIntent.putExtra("key_event", DownloadDBService.STOP_DOWNLOAD);
        application.startService(serviceIntent);
        integrateMigration.destroy();

    }

    private UpdatesRequest createUpdatesRequest() {
        UpdatesRequest request = new UpdatesRequest();
        request.currentVersion = dbHelper.getVersionDb();
        // Reporting "1" makes a forced full download independent of the version stored locally.
        if (forceFullDownloadNextUpdate.get())
            request.currentVersion = "1";
        request.contentId = application.getString(com.syvirex.dmp.R.string.content_id);
        request.application = updateStatus.getApplicationInfoRequest();
        request.device = deviceInfo.getDeviceInfoRequest();
        return request;
    }

    /**
     * Detaches every bus listener and nulls its field so the start methods create fresh ones. It
     * then stops work and re-arms the timer, so periodic checks continue after a teardown.
     */
    public void destroy() {

        compositeSubscription.unsubscribe();
        // a later update subscribes again
        compositeSubscription = new CompositeSubscription();
        subscribeToDBDownload = null;
        subscribeToAssetsDownload = null;
        subscribeToIntegratedDownload = null;
        subscribeToAssetsZipDownload = null;
        stopDownloadContent();
        startTimerForCheckUpdates();
    }

    /**
     * Mutable run state held by the helper. An empty currentUpdateVersion is the idle value that
     * setUpdateFinished restores.
     */
    public static class UpdateInfo {
        public String currentUpdateVersion = "";
        public UpdatePhase updatePhase;
    }

    public enum UpdatePhase {Update_Start, Update_Compleate, Update_DB_Start, Update_DB_Finish, Update_Asset_Start, Update_Asset_finish, Update_Intergrate_Start, Update_Intergrate_Finish}
}
