/*
 * Retrofit interface with a GET for welcome info and a JSON POST that authenticates using an
 * AuthRequest body. Both return Observables.
 */
package com.syvirex.dmp.data.fragments.account;

import com.syvirex.dmp.data.fragments.account.response.AuthObject;
import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface IAuthService {
    @GET("/welcome")
    Observable<WelcomeObject> getWelocmeInfo();

    @Headers({"Content-type: application/json"})
    @POST("/authenticate")
    Observable<AuthObject> authenticateWIthToken(@Body AuthRequest authRequest);
}
