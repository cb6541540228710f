/*
 * Retrofit interface that posts a FeedbackRequest as a JSON body to /submit on the given base URL
 * and emits the parsed FeedbackResponse.
 */
package com.syvirex.dmp.data.fragments.feedback;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface IFeedBackService {
    @POST("/submit")
    @Headers({"Content-type: application/json"})
    Observable<FeedbackResponse> sendFeedback(@Body FeedbackRequest feedback);

}
