/*
 * Keeps the locally stored UserBase record in ObjectBox, opening the box from the shared store on
 * each call. userGet and userUpdate take the first record with no filter. userGetOrUpdate matches
 * on uud and creates the record when none matches. userUpdate changes nothing unless a record
 * already exists.
 */
package com.brisarel.mofang.service

import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.db.bean.UserBase
import com.brisarel.mofang.db.bean.UserBase_
import com.brisarel.mofang.model.GoodsEnum
import com.brisarel.mofang.model.PurchaseInfo
import com.brisarel.mofang.util.PayloadEntity
import com.brisarel.mofang.util.asDate
import com.brisarel.mofang.util.asLocalDateTime
import com.brisarel.mofang.util.iif
import com.brisarel.mofang.util.isNull
import com.brisarel.mofang.util.ofDef
import com.brisarel.mofang.util.toJson

import java.time.LocalDateTime
import java.util.Date

object DataService {


    fun userGet(): UserBase {
        val box = ObjectBox.store.boxFor(UserBase::class.java)
        val u = box.query().build().findFirst()

        return u ?: UserBase()
    }

    /**
     * 更新用户信息
     */
    fun userGetOrUpdate(unionId: String, userInfo: PayloadEntity?): UserBase {

        val box = ObjectBox.store.boxFor(UserBase::class.java)

        var u = box.query(UserBase_.uud.equal(unionId)).build().findFirst()

        if (u.isNull())
            u = UserBase()

        u?.uud = unionId
        // ofDef turns a null or blank value into an empty string, so a missing payload field still
        // overwrites the stored one.
        u?.email = userInfo?.email.ofDef()
        u?.nickName = userInfo?.nickname.ofDef()
        u?.userType = "hw"
        u?.lastLoginTime = Date()

        box.put(u)

        return u!!
    }

    /**
     * 更新用户信息
     */
    fun userUpdate(purchaseInfo: PurchaseInfo): UserBase {

        val box = ObjectBox.store.boxFor(UserBase::class.java)

        val u = box.query().build().findFirst()

        u?.apply {
            vipExt = purchaseInfo.toJson()
            vipName = purchaseInfo.productName
            vipBuyTime = Date(purchaseInfo.purchaseTime)
            vipBeginTime = this.vipBuyTime
            // End time adds GoodsEnum.getMonth(productId) months to the buy time, e.g. a 3-month
            // product bought Jan 10 ends Apr 10.
            vipEndTime = vipBeginTime?.asLocalDateTime()?.plusMonths(GoodsEnum.getMonth(purchaseInfo.productId))?.asDate()
            // Level is 1 only while the end time is after now; a null end time gives 0.
            vipLevel = vipEndTime?.asLocalDateTime()?.isAfter(LocalDateTime.now()).iif(1, 0)
            box.put(this)
        }

        return u ?: UserBase()
    }
}
