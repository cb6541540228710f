/*
 * Request body for the authenticate POST, serialized from its three public fields.
 */
package com.syvirex.dmp.data.fragments.account;

public class AuthRequest {
    public String account_id;
    public String token;
    public String subscription_id;
}
