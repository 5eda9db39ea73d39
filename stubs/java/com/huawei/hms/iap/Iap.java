package com.huawei.hms.iap;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Huawei's in-app purchases (HMS IAP is a billing service that is not rebuilt here).
 * It answers unpaid: nothing is paid for unless a test's own call to payForTest has paid for a
 * product. That purchase is then the outcome of the next payment for the product, and the order
 * record lists it.
 */
public class Iap {
    static final List<JSONObject> RECORDS = new ArrayList<>();
    static final Map<String, JSONObject> PAID = new HashMap<>();
    private static long lastPurchaseTime;

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    public static void payForTest(String productId, String productName) throws JSONException {
        lastPurchaseTime = Math.max(System.currentTimeMillis(), lastPurchaseTime + 1);
        JSONObject purchase = new JSONObject()
                .put("orderId", UUID.randomUUID().toString())
                .put("productId", productId)
                .put("productName", productName)
                .put("purchaseTime", lastPurchaseTime)
                .put("purchaseState", IapClient.PurchaseState.PURCHASED)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("consumptionState", 0);
        RECORDS.add(purchase);
        PAID.put(productId, purchase);
    }

    public static void clearForTest() {
        RECORDS.clear();
        PAID.clear();
    }
}
