/*
 * Holds one purchase record as a mutable data class that Gson fills from JSON, each property bound
 * to a same-named key through SerializedName. Nothing here reads or checks the values, so callers
 * interpret codes such as kind, purchaseType and purchaseState.
 */
package com.brisarel.mofang.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * and Gson can build the object through it; any key missing from the JSON then keeps its default,
 * such as purchaseState at -1, price at 0 or an empty orderId. Only purchaseTimeMillis,
 * responseCode, applicationIdString and sdkChannel are declared nullable.
 */
data class PurchaseInfo(
    @SerializedName(value = "autoRenewing")
    var autoRenewing: Boolean = false,

    @SerializedName(value = "orderId")
    var orderId: String = "",

    @SerializedName(value = "packageName")
    var packageName: String = "",

    @SerializedName(value = "applicationId")
    var applicationId: Long = 0,

    @SerializedName(value = "applicationIdString")
    var applicationIdString: String? = "",

    @SerializedName(value = "kind")
    var kind: Int = 0,

    @SerializedName(value = "productId")
    var productId: String = "",

    @SerializedName(value = "productName")
    var productName: String = "",

    @SerializedName(value = "purchaseType")
    var purchaseType: Int = 0,

    @SerializedName(value = "purchaseTime")
    var purchaseTime: Long = 0,

    /**
     * [purchaseTimeMillis]
     * reason:同purchaseTime，新接入无需关注本字段
     */
    @SerializedName(value = "purchaseTimeMillis")
    @Deprecated(message = "历史接口兼容用，同purchaseTime，新接入无需关注本字段")
    var purchaseTimeMillis: Long? = null,

    @SerializedName(value = "purchaseState")
    var purchaseState: Int = -1,

    @SerializedName(value = "developerPayload")
    var developerPayload: String = "",

    @SerializedName(value = "purchaseToken")
    var purchaseToken: String = "",

    @SerializedName(value = "responseCode")
    var responseCode: String? = null,

    @SerializedName(value = "consumptionState")
    var consumptionState: Int = 0,

    @SerializedName(value = "confirmed")
    var confirmed: Int = 0,

    @SerializedName(value = "currency")
    var currency: String = "",

    @SerializedName(value = "price")
    var price: Long = 0,

    @SerializedName(value = "country")
    var country: String = "",
    @SerializedName(value = "payOrderId")
    var payOrderId: String = "",
    @SerializedName(value = "payType")
    var payType: String = "",
    @SerializedName(value = "sdkChannel")
    var sdkChannel: String? = null
) {
}
