/*
 * Every getter returns just what the constructor was given; the two lists are kept as passed.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Stand-in for HMS IAP's owned purchases answer (the billing service is not rebuilt here).
 */
public class OwnedPurchasesResult {
    private final int returnCode;
    private final Status status;
    private final String errMsg;
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(int returnCode, Status status, String errMsg, List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.returnCode = returnCode;
        this.status = status;
        this.errMsg = errMsg;
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}
