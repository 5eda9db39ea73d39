package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for HMS Analytics (a Huawei service that is not rebuilt here): it collects nothing.
 */
public class HiAnalytics {
    public static HiAnalyticsInstance getInstance(Context context) {
        return new HiAnalyticsInstance();
    }
}
