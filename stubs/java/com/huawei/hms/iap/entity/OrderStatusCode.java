package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's payment result codes (the billing service is not rebuilt here).
 */
public class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 1;
    public static final int ORDER_PRODUCT_OWNED = 2;
}
