/*
 * Checks the sender email of a feedback request, adds application and device details, and posts
 * the request to the feedback endpoint, reporting each stage through the public callback.
 * sendFeedback first signals startSend and then validates the email; if that fails, the callback
 * gets sendFinishFailed and nothing is sent. The service is built on every call from the feedback
 * URL, the request runs on the io scheduler, and results arrive on the Android main thread. The
 * callback is shared mutable state that may be null, so each notification checks it first.
 */
package com.syvirex.dmp.data.fragments.feedback;

import android.app.Application;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class FeedBackSender {
    /**
     * Holds at most one listener, set by the caller; null silences all notifications, and onNext
     * reads the field only when the response arrives.
     */
    public FeedbackCollback callback;

    @Inject
    NetworkHelper networkHelper;
    @Inject
    ServiceGenerator serviceGenerator;
    @Inject
    @ForApplication
    Application application;
    @Inject
    UpdateStatus updateStatus;
    @Inject
    DeviceInfo deviceInfo;

    public void sendFeedback(FeedbackRequest request) {
        if (callback != null)
            callback.startSend();
        // startSend has already fired here, so a rejected request still produces startSend
        // followed by sendFinishFailed.
        if (!verifyFeedbackData(request)) {
            return;
        }
        // A new Retrofit service is created on each send, using the URL that networkHelper returns
        // at that moment.
        IFeedBackService feedBackService = serviceGenerator.createService(IFeedBackService.class, networkHelper.getFeedbackUrl());

        //set aplication and device data
        request.application = updateStatus.getApplicationInfoRequest();
        // These two assignments overwrite any application or device values the caller put into the
        // request.
        request.device = deviceInfo.getDeviceInfoRequest();


        feedBackService.sendFeedback(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FeedbackResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport and parsing errors reach the callback with a null
                                // description and the throwable's message as the error text.
                                sendCallbackFailed(e.getMessage());
                            }

                            @Override
                            public void onNext(FeedbackResponse response) {
                                // The null check is repeated because the callback may have been
                                // cleared while the request was in flight.
                                if (callback == null)
                                    return;
                                if (response.success)
                                    callback.sendFinishSuccess();
                                else
                                    callback.sendFinishFailed(response.description, response.details);
                            }
                        });


    }


    /**
     * Returns false when the email is empty or malformed; in both cases the failure message has
     * already gone to the callback. request.feedback and sender_email must be non-null.
     */
    private boolean verifyFeedbackData(FeedbackRequest request) {
        //check email
        if (request.feedback.sender_email.length() == 0) {
            sendCallbackFailed(application.getString(R.string.feedback_send_faild_email_empty));
            return false;
        }
        if (verifyEmailWrong(request.feedback.sender_email))
            return false;
        return true;
    }

    private boolean verifyEmailWrong(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            sendCallbackFailed(application.getString(R.string.feedback_send_faild_email_wrong));
            // The sense is inverted: true means the email is wrong.
            return true;
        }
        return false;
    }

    /**
     * The description argument is always null here; the message travels as the error parameter.
     */
    private void sendCallbackFailed(String message) {
        if (callback != null)
            callback.sendFinishFailed(null, message);
    }


}
