/*
 * ObjectBox entity whose fields all have defaults, so MyOrder() needs no arguments. An id of 0 is
 * assigned on put, and updateTime defaults to construction time.
 */
package com.brisarel.mofang.db.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class MyOrder(@Id var id: Long = 0,
                   var orderid: Long = 0,
                   var title: String = "",
                   var price: Double = 0.0,
                   var userid: Int = 0,
                   var goodsid: Int = 0,
                   var beginTime: Date? = null,
                   var endTime: Date? = null,
                   var updateTime: Date = Date())
