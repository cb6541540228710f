/*
 * Plain data holder for one row of the "assets" table: a type string, a string id used as the
 * primary key, a size and an integer download marker; AssetsDao builds it through the
 * four-argument constructor and reads or writes it through the getters and setters.
 */
package com.syvirex.dmp;

public class Assets {

    private String type;
    private String asset_id;
    private int size;
    private int did_finish_download;

    public Assets() {}

    /**
     * Leaves type null and both int fields at 0; AssetsDao binds type into a NOT NULL column, so
     * set it before inserting such an object.
     */
    public Assets(String asset_id) {
        this.asset_id = asset_id;
    }

    public Assets(String type, String asset_id, int size, int did_finish_download) {
        this.type = type;
        this.asset_id = asset_id;
        this.size = size;
        this.did_finish_download = did_finish_download;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAsset_id() {
        return this.asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDid_finish_download() {
        return this.did_finish_download;
    }

    public void setDid_finish_download(int did_finish_download) {
        this.did_finish_download = did_finish_download;
    }

}
