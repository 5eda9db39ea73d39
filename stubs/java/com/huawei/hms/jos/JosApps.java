package com.huawei.hms.jos;

import android.content.Context;

/**
 * Stand-in for HMS's JosApps (Huawei's app update service is not rebuilt here).
 */
public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
