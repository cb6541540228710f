/*
 * Gson maps the hyphenated JSON keys onto these fields: a welcome-screen flag and a token URL.
 */
package com.syvirex.dmp.data.fragments.account.response;

import com.google.gson.annotations.SerializedName;

/**
 * Welcome screen data
 */
public class WelcomeObject {
    @SerializedName("show-welcome-screen")
    public boolean show_welcome_screen;
    @SerializedName("get-a-token-url")
    public String get_token_url;

}
