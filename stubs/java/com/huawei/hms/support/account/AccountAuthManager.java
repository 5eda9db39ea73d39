package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Stand-in for HMS's AccountAuthManager (Huawei sign-in is a service that is not rebuilt here).
 * Nobody is signed in unless a test's own call to signInForTest has set an account.
 */
public class AccountAuthManager {
    public static final int NOT_SIGNED_IN = 2002;

    private static AuthAccount account;

    public static void signInForTest(AuthAccount signedIn) {
        account = signedIn;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (account == null) {
            return new Task<>(null, new ApiException(NOT_SIGNED_IN, "not signed in"));
        }
        return new Task<>(account, null);
    }
}
