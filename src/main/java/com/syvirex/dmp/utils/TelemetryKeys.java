/*
 * Names the telemetry events for opening content from go-to, history, search results and
 * bookmarks, for bookmark sorting, for searches and for content updates, and looks up the
 * telemetry host.
 */
package com.syvirex.dmp.utils;

import android.content.Context;

import com.syvirex.dmp.R;

public class TelemetryKeys {

    public static final String kOpenFromGoTo = "dm-opened-from-go-to";
    public static final String kOpenFromHistory = "dm-opened-from-history";
    public static final String kOpenFromSearchResults = "dm-opened-from-results";
    public static final String kOpenFromBookMarks = "dm-opened-from-bookmarks";
    public static final String kSetSortOrder = "dm-bookmarks-set-sort-order";
    public static final String kInitiatedSearchFromHistory = "dm-initiated-search-from-history";
    public static final String kInitiatedFullSearch = "dm-initiated-full-search";
    public static final String kContentUpdated = "dm-content-updated";
    public static final String kContentUpdateRequested = "dm-content-update-requested";
    public static final String kContentUpdateForced = "dm-content-update-forced";
    public static final String kContentUpdateFailed = "dm-content-update-failed";

    /**
     * The host comes from the server_host string resource, so it follows the app's resources
     * rather than a constant in code.
     */
    public static String getHostForTelemetry(Context context) {
        return context.getString(R.string.server_host);
    }
}
