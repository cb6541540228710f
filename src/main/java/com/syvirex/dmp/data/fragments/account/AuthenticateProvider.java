/*
 * Builds Retrofit-backed observables for token authentication and for welcome info. A fresh
 * IAuthService is created on each call, the authentication request is filled from the stored
 * account id and the device id, and each stream is set to do its work off the main thread and
 * deliver results on it.
 */
package com.syvirex.dmp.data.fragments.account;

import android.app.Application;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.AccountName;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.fragments.account.response.AuthObject;
import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class AuthenticateProvider {
    @Inject
    DeviceInfo deviceInfo;

    @Inject
    ServiceGenerator serviceGenerator;

    @Inject
    NetworkHelper networkHelper;

    @ForApplication
    @Inject
    Application application;

    @AccountName
    @Inject
    StringPreference accountNamePref;

    /**
     * The service is built against the authentication URL from NetworkHelper on each call. The
     * request fails with a timeout error if no response arrives within 60 seconds. It runs on the
     * io scheduler and delivers on the Android main thread.
     */
    public Observable<AuthObject> createAuthObserver(String token) {
        IAuthService service = serviceGenerator.createService(IAuthService.class, networkHelper.getAuthenticationUrl());
        AuthRequest authRequest = new AuthRequest();
        authRequest.token = token;
        authRequest.account_id = accountNamePref.get();
        // A missing stored account id is sent as an empty string rather than null.
        if (authRequest.account_id == null)
            authRequest.account_id = "";
        authRequest.subscription_id = deviceInfo.getDeviceID();
        return service.authenticateWIthToken(authRequest)
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The base URL comes from the welcome_url string resource. Unlike authentication, this stream
     * has no timeout and subscribes on a new thread.
     */
    public Observable<WelcomeObject> createWelcomeObserver() {
        IAuthService service = serviceGenerator.createService(IAuthService.class, application.getResources().getString(R.string.welcome_url));
        return service.getWelocmeInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
