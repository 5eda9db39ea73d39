package com.brisarel.mofang.util

import com.google.gson.annotations.SerializedName

/**
 * ID token payload fields that the app stores for the user.
 */
class PayloadEntity {
    @SerializedName(value = "email")
    var email: String? = null

    @SerializedName(value = "nickname")
    var nickname: String? = null
}
