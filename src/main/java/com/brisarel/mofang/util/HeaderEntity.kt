/*
 * Holds the kid, typ and alg header values of a signature, mapped to JSON keys through Gson's
 * @SerializedName.
 */
package com.brisarel.mofang.util

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *签名头部
 */

class HeaderEntity : Serializable {
    /**
     * kid
     */
    @SerializedName(value = "kid")
    var kid: String? = null
    /**
     * typ
     */
    @SerializedName(value = "typ")
    var typ: String? = null

    /**
     * alg
     */
    @SerializedName(value = "alg")
    var alg: String? = null

    override fun toString(): String {
        // Null fields print as the text null, e.g. kid='null'.
        return "HeaderEntity{" +
                "kid='" + kid + '\'' +
                ", typ='" + typ + '\'' +
                ", alg='" + alg + '\'' +
                '}'
    }
}
