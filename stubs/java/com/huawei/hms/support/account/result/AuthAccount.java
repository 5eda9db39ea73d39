package com.huawei.hms.support.account.result;

/**
 * Stand-in for HMS's AuthAccount (Huawei sign-in is a service that is not rebuilt here).
 */
public class AuthAccount {
    private final String unionId;
    private final String idToken;

    public AuthAccount(String unionId, String idToken) {
        this.unionId = unionId;
        this.idToken = idToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getIdToken() {
        return idToken;
    }
}
