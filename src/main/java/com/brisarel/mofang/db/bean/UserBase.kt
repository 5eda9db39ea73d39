/*
 * Holds one user's account and membership record as a mutable data class whose defaults let an
 * instance be built empty and filled later.
 */
package com.brisarel.mofang.db.bean

import com.brisarel.mofang.util.asDate
import java.time.LocalDateTime
import java.util.Date

/**
 * The three vip times default to null, but lastLoginTime is non-null and defaults to midnight, 1
 * January 2000, turned into a Date by asDate.
 */
data class UserBase(
    var id: Long = 0,
    var uud: String = "",
    var nickName: String = "",
    var userName: String = "",
    var userType: String = "",
    var tel: String = "",
    var email: String = "",
    var userLevel: Int = 0,
    var vipLevel: Int = 0,
    var vipName: String = "",
    var vipBuyTime: Date? = null,
    var vipBeginTime: Date? = null,
    var vipEndTime: Date? = null,
    var vipExt: String = "",
    var lastLoginTime: Date = LocalDateTime.of(2000, 1, 1, 0, 0, 0).asDate()
)
