/*
 * Body of the updates POST, serialised by Gson under the hyphenated keys given in the annotations.
 * Fields are public and set directly after construction.
 */
package com.syvirex.dmp.updates.model.request;

import com.syvirex.dmp.utils.network.NetworkClass.Application;
import com.syvirex.dmp.utils.network.NetworkClass.Device;
import com.google.gson.annotations.SerializedName;

public class UpdatesRequest {
    public UpdatesRequest(){}

    @SerializedName("application")
    public Application application;

    @SerializedName("device")
    public Device device;

    @SerializedName("current-version")
    public String currentVersion;

    @SerializedName("content-id")
    public String contentId;
}
