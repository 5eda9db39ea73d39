package com.huawei.hms.analytics;

/**
 * Stand-in for HMS Analytics' instance (a Huawei service that is not rebuilt here).
 */
public class HiAnalyticsInstance {
}
