package com.syvirex.dmp.updates;

import com.syvirex.dmp.updates.model.responce.UpdatesResponse;

/**
 * Answer of the update check: the server response and the kind of update it asks for
 */
public class UpdateState {
    public UpdatesResponse updatesResponse;
    public UpdateContetntState updateContentState;

    public enum UpdateContetntState {
        FULL, NONE, INCREMENTAL;

        /**
         * @param updateStyle "update-style" of the server response
         */
        public static UpdateContetntState parseItem(String updateStyle) {
            // Case-insensitive, so "FULL" gives FULL. Null and unknown styles give NONE.
            if ("full".equalsIgnoreCase(updateStyle)) {
                return FULL;
            }
            if ("incremental".equalsIgnoreCase(updateStyle)) {
                return INCREMENTAL;
            }
            return NONE;
        }
    }
}
