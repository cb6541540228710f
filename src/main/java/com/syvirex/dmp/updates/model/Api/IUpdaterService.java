/*
 * Declares the update server's Retrofit endpoints. There is a JSON POST that asks for updates, a
 * GET for the latest Android app version, and a file download.
 */
package com.syvirex.dmp.updates.model.Api;

import com.syvirex.dmp.updates.model.request.UpdatesRequest;
import com.syvirex.dmp.updates.model.responce.AppVersionResponse;
import com.syvirex.dmp.updates.model.responce.UpdatesResponse;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IUpdaterService {
    @POST("/updates") @Headers("Content-type: application/json")
    Observable<UpdatesResponse> getUpdates(@Body UpdatesRequest updatesRequest);

    @GET("/android") @Headers("Content-type: application/json")
    Observable<AppVersionResponse> getAppVersion();

    /**
     * Unlike the two Observable calls, this one is synchronous and hands back the raw Response, so
     * the caller reads the body itself.
     */
    @GET("/{path}") @Headers("Content-Type: image/jpeg")
    Response downloadDB(@Path("path") String path);
}
