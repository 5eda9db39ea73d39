/*
 * Settings record; every field has a default, so MySetting() needs no arguments.
 */
package com.brisarel.mofang.db.bean

data class MySetting(
    // 数据库id
    var id: Long = 0,
    // 自动发音次数
    var alltrans: Long = 1,
    // 单词自动发音
    var singletrans: Long = 5,
    // 学习记录
    var studylog: Long = 1,
)
