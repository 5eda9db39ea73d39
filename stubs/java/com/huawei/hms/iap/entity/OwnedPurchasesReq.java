package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's owned purchases request (the billing service is not rebuilt here).
 */
public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
