package com.huawei.hms.support.account.request;

/**
 * Stand-in for HMS's AccountAuthParamsHelper (Huawei sign-in is a service that is not rebuilt here).
 */
public class AccountAuthParamsHelper {
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        idToken = params.isIdToken();
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken);
    }
}
