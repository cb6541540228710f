/*
 * Holds one key and one value as strings. The constructor sets both, and each setter replaces one
 * of them without checking for null.
 */
package com.syvirex.dmp;

public class Metadata {

    private String key;
    private String value;

    public Metadata(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
