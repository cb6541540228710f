/*
 * Builds Retrofit service proxies for a base URL. Every service shares the single injected
 * OkHttpClient.
 */
package com.syvirex.dmp.utils.network;

import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Creates the Retrofit services of the server API on the shared http client
 */
@Singleton
public class ServiceGenerator {
    private final OkHttpClient okHttpClient;

    @Inject
    public ServiceGenerator(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public <S> S createService(Class<S> serviceClass, String baseUrl) {
        // Builds a new RestAdapter on each call; only the http client is shared between the
        // returned services.
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new OkClient(okHttpClient))
                .build()
                .create(serviceClass);
    }
}
