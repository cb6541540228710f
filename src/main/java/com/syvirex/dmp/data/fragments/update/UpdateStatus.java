/*
 * Reports the app's version and update state. The constructor reads the version name and code once
 * from the package manager. The last-update timestamp is read from a LongPreference on each call,
 * so getLastUpdateDateMsg and isUpdateHappened reflect later writes.
 * createObserverForAppVersionStatus builds a network call for the server's version info.
 * getApplicationInfoRequest packages the local version, build number and identifier into a request
 * object.
 */
package com.syvirex.dmp.data.fragments.update;

import android.app.Application;
import android.content.pm.PackageManager;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.LastUpdateDate;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.updates.model.Api.IUpdaterService;
import com.syvirex.dmp.updates.model.responce.AppVersionResponse;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * UpdateStatus class provide information about application and updater status ex: last update come or not
 */
@Singleton
public class UpdateStatus {
    Application application;

    @LastUpdateDate
    @Inject
    LongPreference lastUpdateDateLong;
    NetworkHelper networkHelper;
    ServiceGenerator serviceGenerator;
    String versionName;
    int versionCode;

    @Inject
    public UpdateStatus(@ForApplication Application application, @LastUpdateDate LongPreference lastUpdateDateLong, NetworkHelper networkHelper, ServiceGenerator serviceGenerator) {
        this.application = application;
        this.networkHelper = networkHelper;
        this.serviceGenerator = serviceGenerator;
        // If the package lookup fails, the exception is only printed, leaving versionName null and
        // versionCode 0, so getAppVersion then gives "v. null-0-R".
        try {
            this.versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            this.versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.lastUpdateDateLong = lastUpdateDateLong;

    }

    /**
     * create and return observable that requests the application version status
     * on the io scheduler and delivers it on the main thread
     */
    public Observable<AppVersionResponse> createObserverForAppVersionStatus() {
        // A new service proxy is built on each call, using the URL that networkHelper returns at
        // that moment.
        return serviceGenerator.createService(IUpdaterService.class, networkHelper.getAppVersionUrl())
               .getAppVersion()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * Return application and version String
     * for example
     * @return v. 1.1.0-4-R
     */
    public String getAppVersion() {
        return String.format("v. %s-%s-%s", versionName, versionCode, "R");
    }


    /***
     * Return message at what time was last update happen in application
     * for example "a few hours ago"
     */
    public String getLastUpdateDateMsg() {
        String awarenessMsg = "";
        // Counts whole seconds elapsed since the stored timestamp. When the stored value is 0, the
        // count runs from the epoch and yields a very large day count.
        long sec = (Calendar.getInstance().getTimeInMillis() - lastUpdateDateLong.get()) / 1000;
        long hours, minutes, days;
        // Splits the seconds into days, then leftover hours and minutes. For example, 90061 s
        // gives 1 day, 1 hour and 1 minute, and because days is nonzero the message is "1 day
        // ago".
        days = sec / 86400;
        sec = sec - (days * 86400);
        hours = sec / 3600;
        sec = sec - (hours * 3600);
        minutes = sec / 60;

        // Only the largest nonzero unit decides the message. Under a day, 7500 s (2 h 5 m) gives
        // "a few hours ago" and 45 minutes gives "less than an hour ago".
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    awarenessMsg = "less than a minute";
                } else if (minutes < 10) {
                    awarenessMsg = "a few minutes";
                } else {
                    awarenessMsg = "less than an hour";
                }
            } else {
                if (hours < 6) {
                    awarenessMsg = "a few hours";
                } else {
                    awarenessMsg = "less than a day";
                }
            }
        } else {
            // Adds "s" for more than one day, so 3 days reads "3 days ago".
            awarenessMsg = String.format("%1d day", days);
            if (days > 1) {
                awarenessMsg += "s";
            }
        }

        return awarenessMsg.trim() + " ago";
    }

    /**
     * Return true if was update
     */
    public boolean isUpdateHappened() {
        // Any positive stored timestamp counts as an update, while zero or a negative value counts
        // as none.
        return lastUpdateDateLong.get() > 0;
    }


    /**
     * Return message when no update on application currently happen
     *
     * @return last update message that is never happen
     */
    public String getUpdateStatusMessageWasNeverHappen() {
        return application.getString(R.string.upd_content_update_status_never);
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Return current application identifier ex:com.syvirex.dmp
     */
    public String getApplicationIdentifier() {
        return application.getPackageName();
    }

    public com.syvirex.dmp.utils.network.NetworkClass.Application getApplicationInfoRequest() {
        // The local variable shadows the application field, so the app name lookup below has to go
        // through this.application.
        com.syvirex.dmp.utils.network.NetworkClass.Application application = new com.syvirex.dmp.utils.network.NetworkClass.Application();
        application.version = this.versionName;
        application.build = String.valueOf(getVersionCode());
        application.appIdentifier = getApplicationIdentifier();
        application.appName = this.application.getString(R.string.update_app_name);
        return application;
    }

}
