package com.huawei.hms.support.account.request;

/**
 * Stand-in for HMS's AccountAuthParams (Huawei sign-in is a service that is not rebuilt here).
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    private final boolean idToken;

    AccountAuthParams(boolean idToken) {
        this.idToken = idToken;
    }

    public boolean isIdToken() {
        return idToken;
    }
}
