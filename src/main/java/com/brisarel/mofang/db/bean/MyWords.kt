package com.brisarel.mofang.db.bean

import com.brisarel.mofang.util.asDate
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date

/**
 * studydate defaults to one fixed instant, not now; adddate defaults to the start of today.
 */
data class MyWords(
    // 数据库id
    var id: Long = 0,
    // 单词
    var word: String? = "",
    // 音标
    var yinbiao: String? = "",
    // 详细释意
    var trans: String? = "",
    // word对应的类别
    var nextday: Long = 0,
    // 0:没有复习while 1：复习结束
    var ispass: Long = 0,
    // 0：复习中，1：复习结束，2：永久结束
    var isfinish: Long = 0,
    // 上一次学习的日期
    var studydate: Date = LocalDateTime.parse("2025-01-01T00:00:00").asDate(),
    // 添加的日期
    var adddate: Date = LocalDate.now().asDate(),
)
