/*
 * Checks three rules with fixed inputs: GoodsEnum.from takes a month count or an id in any letter
 * case, getMonth matches only an exact id, and diffMinutes gives whole minutes with a sign.
 */
package com.brisarel.mofang

import com.brisarel.mofang.model.GoodsEnum
import com.brisarel.mofang.util.diffMinutes

import java.time.LocalDateTime

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules that buying and the hourly order check rest on.
 */
class RulesTest {
    @Test
    fun goodsFromTakesMonthsOrIdsAndFallsBackToOneMonth() {
        assertEquals(GoodsEnum.Quarter, GoodsEnum.from("3"))
        assertEquals(GoodsEnum.Year, GoodsEnum.from("VIP12MONTH"))
        assertEquals(GoodsEnum.SixMonths, GoodsEnum.from("vip6month"))
        // No goods has the id vip7month, so from falls back to Month.
        assertEquals(GoodsEnum.Month, GoodsEnum.from("vip7month"))
    }

    @Test
    fun getMonthTakesExactIdsOnly() {
        assertEquals(listOf(1L, 3L, 6L, 12L), GoodsEnum.entries.map { GoodsEnum.getMonth(it.id) })
        assertEquals(1L, GoodsEnum.getMonth("12"))
        // Unlike from, getMonth is case-sensitive and takes no month count, so both give the
        // one-month fallback.
        assertEquals(1L, GoodsEnum.getMonth("VIP12MONTH"))
    }

    @Test
    fun diffMinutesIsNegativeForAnEarlierTargetAndTruncates() {
        val start = LocalDateTime.of(2025, 1, 1, 10, 0)
        // 90 seconds truncates to 1 minute rather than rounding to 2.
        assertEquals(1L, start.diffMinutes(start.plusSeconds(90)))
        assertEquals(-61L, start.diffMinutes(start.minusMinutes(61)))
    }
}
