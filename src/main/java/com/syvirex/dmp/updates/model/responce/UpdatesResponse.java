/*
 * Gson target for the updates reply. It holds a success flag, version, sizes, assets, update style
 * and location, plus a nested Error with type, description and details.
 */
package com.syvirex.dmp.updates.model.responce;

import com.google.gson.annotations.SerializedName;

public class UpdatesResponse {
    public boolean success;
    public String version;
    public int size;
    public String assets;
    @SerializedName("assets-size")
    public int assets_size;
    @SerializedName("update-style")
    public String update_style;
    public Error error;
    public String location;

    @Override
    public String toString() {
        return super.toString();
    }

    public static class Error {
        public String type;
        public String description;
        public String details;
    }
}
