/*
 * Builds every server address from the single server_host string resource, and checks whether the
 * active network is Wi-Fi or mobile and connected, through the system ConnectivityManager.
 */
package com.syvirex.dmp.utils.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Addresses of the server and the state of the network connection
 */
@Singleton
public class NetworkHelper {
    private final Application application;

    @Inject
    public NetworkHelper(@ForApplication Application application) {
        this.application = application;
    }

    private String getServerHost() {
        return application.getString(R.string.server_host);
    }

    /**
     * All four address getters return the same host string unchanged; none of them appends a path.
     */
    public String getBaseUrl() {
        return getServerHost();
    }

    public String getAppVersionUrl() {
        return getServerHost();
    }

    public String getAuthenticationUrl() {
        return getServerHost();
    }

    public String getFeedbackUrl() {
        return getServerHost();
    }

    public boolean isWiFiConnected() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isCellConnected() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Returns true only when an active network exists, is of the asked type and is connected; a
     * null active network gives false. With Wi-Fi active, isCellConnected is false even if mobile
     * data is available.
     */
    private boolean isConnected(int type) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == type && info.isConnected();
    }
}
