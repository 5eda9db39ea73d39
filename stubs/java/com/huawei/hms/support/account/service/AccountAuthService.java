package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for HMS's AccountAuthService (Huawei sign-in is a service that is not rebuilt here).
 */
public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        return AccountAuthManager.parseAuthResultFromIntent(null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("idToken", params.isIdToken());
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }

    /**
     * Revokes the app's authorization, so that silent sign-in fails from then on.
     */
    public Task<Void> cancelAuthorization() {
        AccountAuthManager.signInForTest(null);
        return new Task<>(null, null);
    }
}
