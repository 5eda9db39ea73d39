package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's consume request (the billing service is not rebuilt here).
 */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
