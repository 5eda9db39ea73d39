package com.brisarel.mofang

import android.app.Activity

import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.db.bean.UserBase
import com.brisarel.mofang.util.asDate
import com.brisarel.mofang.util.asLocalDateTime

import com.huawei.hms.iap.Iap

import java.util.Date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * VIP purchases on the stand-in for Huawei's in-app purchases, with a signed-in user in the store.
 */
class VipTest : AppTest() {
    private val users get() = ObjectBox.store.boxFor(UserBase::class.java)
    /**
     * single() fails unless exactly one user is stored, so buying must update the user rather than
     * add another.
     */
    private val user get() = users.all.single()

    @Before
    fun signedInUser() {
        Iap.clearForTest()
        users.put(UserBase(uud = "union-1", nickName = "Ann", userType = "hw", lastLoginTime = Date()))
    }

    /** The payment screen answers with the payment's intent, as the stand-in's screen would. */
    private fun buy(id: String) {
        android.buy(id)
        val payment = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, payment.intent)
    }

    private fun assertVip(name: String, months: Long) {
        assertEquals(name, user.vipName)
        assertEquals(1, user.vipLevel)
        // The end time is the buy time plus the months, computed through LocalDateTime so that
        // months follow the calendar.
        assertEquals(user.vipBuyTime!!.asLocalDateTime().plusMonths(months).asDate(), user.vipEndTime)
    }

    @Test
    fun buyWithNothingPaidLeavesTheUserAsItWas() {
        buy("3")
        assertEquals(0, user.vipLevel)
        assertEquals("", user.vipName)
        assertNotEquals("javascript:hideVip();", page.lastEvaluatedJavascript)
    }

    @Test
    fun buyAfterAPaymentMakesTheUserAVipForItsMonthsAndAnUnknownIdBuysOne() {
        Iap.payForTest("vip3month", "VIP 3 months")
        buy("3")
        assertVip("VIP 3 months", 3)
        assertEquals("javascript:hideVip();", page.lastEvaluatedJavascript)

        Iap.payForTest("vip1month", "VIP 1 month")
        // Id 7 falls back to the one-month goods, so vip1month is the product that has to be paid
        // for.
        buy("7")
        assertVip("VIP 1 month", 1)
    }

    @Test
    fun buyOrderTakesTheNewestPurchase() {
        Iap.payForTest("vip1month", "VIP 1 month")
        Iap.payForTest("vip12month", "VIP 12 months")
        android.buyOrder()
        assertVip("VIP 12 months", 12)
    }

    @Test
    fun userGetAfterAnHourAsksForTheOrderRecordAgain() {
        // A last login two hours ago is more than an hour back, so userGet reads the order record
        // again.
        users.put(user.apply { lastLoginTime = Date(System.currentTimeMillis() - 2 * 3600_000) })
        Iap.payForTest("vip6month", "VIP 6 months")
        android.userGet()
        assertVip("VIP 6 months", 6)
    }
}
