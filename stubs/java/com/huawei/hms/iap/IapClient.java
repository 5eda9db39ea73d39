/*
 * Answers billing calls from Iap's static lists with tasks that are already complete. A payment
 * succeeds only for a product that payForTest has paid for, and only once, because the purchase is
 * removed from the paid map.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HMS IAP's client (the billing service is not rebuilt here); see Iap.
 */
public class IapClient {
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public interface PurchaseState {
        int PURCHASED = 0;
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String id : req.getProductIds()) {
            products.add(new ProductInfo(id));
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    /**
     * The payment screen is the resolution's intent; its result goes to parsePurchaseResultInfoFromIntent.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent pay = new Intent(ACTION_PAY).putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, "success", pay)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        JSONObject purchase = Iap.PAID.remove(data.getStringExtra("productId"));
        if (purchase == null) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
        }
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, purchase.toString(), "");
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) throws JSONException {
        for (JSONObject purchase : Iap.RECORDS) {
            if (purchase.optString("purchaseToken").equals(req.getPurchaseToken()) && purchase.optInt("consumptionState") == 0) {
                purchase.put("consumptionState", 1);
                return new Task<>(new ConsumeOwnedPurchaseResult(purchase.toString()), null);
            }
        }
        return new Task<>(null, new IapApiException(new Status(1, "no purchase to consume", null)));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return owned(false);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return owned(true);
    }

    private Task<OwnedPurchasesResult> owned(boolean unconsumedOnly) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (JSONObject purchase : Iap.RECORDS) {
            if (!unconsumedOnly || purchase.optInt("consumptionState") == 0) {
                data.add(purchase.toString());
                // Every purchase gets an empty signature here, unlike HMS IAP, which signs its
                // purchase data.
                signatures.add("");
            }
        }
        return new Task<>(new OwnedPurchasesResult(0, Status.SUCCESS, null, data, signatures), null);
    }
}
