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
        if (!verifyFeedbackData(request)) {
            return;
        }
        IFeedBackService feedBackService = serviceGenerator.createService(IFeedBackService.class, networkHelper.getFeeedbacknUrl());

        //set aplication and device data
        request.application = updateStatus.getApplicationInfoReqest();
        request.device = deviceInfo.getDeviceInfoReqest();


        feedBackService.sendFeedback(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FeedbackResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                sendCallbackFaild(e.getMessage());
                            }

                            @Override
                            public void onNext(FeedbackResponse response) {
                                if (callback == null)
                                    return;
                                if (response.success)
                                    callback.sendFinishSecusess();
                                else
                                    callback.sendFinishFaild(response.description, response.details);
                            }
                        });


    }


    private boolean verifyFeedbackData(FeedbackRequest request) {
        //check email
        if (request.feedback.sender_email.length() == 0) {
            sendCallbackFaild(application.getString(R.string.feedback_send_faild_email_empty));
            return false;
        }
        if (verefiEmailWrong(request.feedback.sender_email))
            return false;
        return true;
    }

    private boolean verefiEmailWrong(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            sendCallbackFaild(application.getString(R.string.feedback_send_faild_email_wrong));
            return true;
        }
        return false;
    }

    private void sendCallbackFaild(String message) {
        if (callback != null)
            callback.sendFinishFaild(null, message);
    }


}
