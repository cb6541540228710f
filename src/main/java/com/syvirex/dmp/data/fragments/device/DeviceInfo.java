/*
 * Describes the device for network requests and assembles a problem report sent by email.
 * sendDebugLogViaEmail drives an Rx pipeline. A source emits a logcat dump and a text block of
 * device details, each paired with a file in the app cache directory, and a side step writes each
 * one to disk. Once both are collected, the files are attached to a send-multiple intent opened
 * through a chooser. The device id is read from a preference and is filled from the subscription
 * id when blank.
 */
package com.syvirex.dmp.data.fragments.device;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.syvirex.dmp.BuildConfig;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.DeviceID;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.network.NetworkClass.Device;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * class used for sending logs via email.
 * created attachments, etc.
 */
public class DeviceInfo {
    @Inject
    @DeviceID
    StringPreference deviceID;
    @Inject
    UpdateStatus updateStatus;
    @Inject
    @ForApplication
    Application application;
    @Inject
    StorageHelper storageHelper;

    /**
     * Uses the application's resources, so the result reflects the app-wide configuration.
     */
    public Locale getLocale() {
        Resources res = application.getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = conf.locale;
        return locale;
    }

    /**
     * Precondition: the preference value is non-null, since length is called on it. When it is
     * empty, the subscription id is stored and then returned on this call and later ones.
     */
    public String getDeviceID() {
        if (deviceID.get().length() == 0)
            deviceID.set(ApplicationPDB.getInstance().getSubscriptionId());
        return deviceID.get();
    }

    /**
     * language is the locale's language code, e.g. "en" for an English locale; name and os are
     * fixed strings.
     */
    public Device getDeviceInfoRequest() {
        Device request = new Device();
        request.deviceid = getDeviceID();
        request.language = getLocale().getLanguage();
        request.model = Build.MODEL;
        request.name = "android";
        request.os = "Android";
        request.osversion = Build.VERSION.RELEASE;
        return request;
    }

    private String getDeviceInformation() {
        // Gives four lines, each ended by the platform line separator; the version line joins the
        // app version, the build's commit hash and the build type as version/hash[type].
        return "Device id:" + getDeviceID() + System.getProperty("line.separator") + "Model:" + Build.MODEL + System.getProperty("line.separator") + "Operating system:Android_" + System.getProperty("line.separator") + "App version:" + updateStatus.getAppVersion() + "/" + BuildConfig.GIT_SHA + "[" + BuildConfig.BUILD_TYPE + "]" + System.getProperty("line.separator");
    }

    private String getDeviceLog() {
        StringBuilder logContentBuilder = new StringBuilder();
        String separator = System.getProperty("line.separator");
        try {
            Process process;
            // From Jelly Bean on, every tag is dumped at debug level; earlier versions take only
            // errors from other tags, while the app's own tag is always at debug level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // -d dumps the buffer and exits, so the read loop below ends, and -v time prefixes
                // each line with a timestamp.
                process = Runtime.getRuntime().exec("logcat -d  -v time " + AbsApplication.APP_LOG_TAG + ":D" + " *:D");
            } else {
                process = Runtime.getRuntime().exec("logcat -d  -v time " + AbsApplication.APP_LOG_TAG + ":D" + " *:E");
            }
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line = "";
            // Lines are re-joined with the platform separator, since readLine strips it.
            while ((line = bufferedReader.readLine()) != null) {
                logContentBuilder.append(line);
                logContentBuilder.append(separator);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logContentBuilder.toString();
    }

    /**
     * open email client with attachments for source log
     *
     * @param activity
     */
    public void sendDebugLogViaEmail(final Activity activity) {
        Observable.create(createDeviceInfoGetDataObserver()).onErrorResumeNext(createOnErrorResumeNextObserver()).doOnNext(createSaveToFileOperation()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(new Action1<List<DeviceInfoAttachFile>>() {
            @Override
            public void call(List<DeviceInfoAttachFile> deviceInfoAttachFiles) {

                ArrayList<Uri> attachFilesList = new ArrayList<Uri>();
                for (DeviceInfoAttachFile fileAttach : deviceInfoAttachFiles) {
                    attachFilesList.add(Uri.parse("file://" + fileAttach.fileTo.getAbsolutePath()));
                }
                sendEmailAttachFiles(activity, attachFilesList);
            }
        });
    }

    /**
     * create observer that emits the debug log and device information attachments
     */
    private Observable.OnSubscribe<DeviceInfoAttachFile> createDeviceInfoGetDataObserver() {
        return new Observable.OnSubscribe<DeviceInfoAttachFile>() {
            @Override
            public void call(Subscriber<? super DeviceInfoAttachFile> subscriber) {
                DeviceInfoAttachFile logFile = new DeviceInfoAttachFile();
                logFile.content = getDeviceLog();
                // Both files live in the app cache directory under fixed names, so each report
                // overwrites the previous one.
                logFile.fileTo = new File(storageHelper.getApplicationCacheDir(), "debugLog.txt");
                // The log attachment is emitted first and the device details second; onCompleted
                // is what lets toList release the list.
                subscriber.onNext(logFile);

                DeviceInfoAttachFile userInfoLog = new DeviceInfoAttachFile();
                userInfoLog.content = getDeviceInformation();
                userInfoLog.fileTo = new File(storageHelper.getApplicationCacheDir(), "userInfo.txt");
                subscriber.onNext(userInfoLog);

                subscriber.onCompleted();
            }
        };
    }

    private Func1<Throwable, Observable<? extends DeviceInfoAttachFile>> createOnErrorResumeNextObserver() {
        return new Func1<Throwable, Observable<? extends DeviceInfoAttachFile>>() {
            @Override
            public Observable<? extends DeviceInfoAttachFile> call(Throwable throwable) {
                return null;
            }
        };
    }

    private Action1<DeviceInfoAttachFile> createSaveToFileOperation() {
        return new Action1<DeviceInfoAttachFile>() {
            @Override
            public void call(DeviceInfoAttachFile deviceInfoAttachFile) {

                writeToFileContent(deviceInfoAttachFile);
            }
        };
    }

    /**
     * FileWriter replaces any existing file; an IOException is only printed, and the item still
     * reaches the list.
     */
    private void writeToFileContent(DeviceInfoAttachFile deviceInfoAttachFile) {
        try {
            FileWriter out = new FileWriter(deviceInfoAttachFile.fileTo);
            out.write(deviceInfoAttachFile.content);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param attachFilesList
     */
    private void sendEmailAttachFiles(Activity context, ArrayList<Uri> attachFilesList) {
        String email = application.getString(R.string.serviceEmail);
        String subject = application.getString(R.string.device_text_Problem_Report);
        String body = application.getString(R.string.device_msg_Problem_Report);

        // SEND_MULTIPLE lets the intent carry the list of URIs under EXTRA_STREAM.
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_STREAM, attachFilesList);

        sendIntent.putExtra(Intent.EXTRA_TEXT, body);

        // NEW_TASK together with MULTIPLE_TASK opens the email client in a separate task.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(Intent.createChooser(sendIntent,
                application.getString(R.string.device_choose_email_client)));
    }

    /**
     * Pairs the text to write with the cache file it goes to.
     */
    private class DeviceInfoAttachFile {
        File fileTo;
        String content;
    }
}
