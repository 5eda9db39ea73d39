package com.huawei.hms.analytics;

import android.util.Log;

/**
 * Stand-in for HMS Analytics (a Huawei service that is not rebuilt here): it only logs.
 */
public class HiAnalyticsTools {
    public static void enableLog() {
        Log.d("HiAnalytics", "enableLog");
    }
}
