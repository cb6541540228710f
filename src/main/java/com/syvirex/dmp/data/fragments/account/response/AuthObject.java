/*
 * Holds a parsed authentication reply: a success flag, account id, expiry fields, action, alert
 * days, and a nested error with details and a description.
 */
package com.syvirex.dmp.data.fragments.account.response;

public class AuthObject {
    public Error error;
    public String account_id;
    public boolean success;
    public String authen_expires_on;
    public String action;
    public int expire_timeout;
    public String alert_days;

    public static class Error {

        public String details;
        public String description;
    }
}
