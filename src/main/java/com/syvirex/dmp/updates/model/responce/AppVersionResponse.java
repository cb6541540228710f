/*
 * Gson target for the version reply; latest-version maps to an int.
 */
package com.syvirex.dmp.updates.model.responce;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponse {
    @SerializedName("latest-version")
    public int latest_version;
}
