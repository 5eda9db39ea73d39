package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's consume answer (the billing service is not rebuilt here).
 */
public class ConsumeOwnedPurchaseResult {
    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }

    public String getConsumePurchaseData() {
        return consumePurchaseData;
    }
}
