/*
 * Maps subscription plans to their product ids and back, turning loose input into a plan and a
 * product id into its month count.
 */
package com.brisarel.mofang.model

enum class GoodsEnum(val id: String) {
    Month("vip1month"),
    Quarter("vip3month"),
    SixMonths("vip6month"),
    Year("vip12month"),
    ;

    companion object {

        fun toIds(): List<String> = entries.map { it.id }

        // Accepts either a month count or a product id; unknown values fall back to Month
        fun from(id: String): GoodsEnum {
            // Lowercasing first lets "VIP12Month" resolve to Year, and accepts a bare count such
            // as "6".
            return when (id.lowercase()) {
                "1", "vip1month" -> Month
                "3", "vip3month" -> Quarter
                "6", "vip6month" -> SixMonths
                "12", "vip12month" -> Year
                else -> Month
            }
        }

        fun getMonth(id: String): Long {
            // Matches the raw id case-sensitively, unlike from, so "VIP12MONTH" returns 1, not 12.
            return when (id) {
                Year.id -> 12
                SixMonths.id -> 6
                Quarter.id -> 3
                else -> 1
            }
        }
    }


}
