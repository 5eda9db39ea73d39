/*
 * Shared extension helpers: toast shortcuts, null and blank fallbacks, JSON conversion through
 * JsonUtil, ObjectBox box lookup, and date conversions. Every conversion between Date, LocalDate
 * and LocalDateTime goes through ZoneId.systemDefault(), so results follow the device's time zone.
 */
package com.brisarel.mofang.util

import com.brisarel.mofang.MyApp
import com.brisarel.mofang.db.ObjectBox

import io.objectbox.Box

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date

fun String.showToast() {

    MyApp.showToast(this)
}

fun String.showLongToast() {

    MyApp.showLongToast(this)
}

//字符串匹配 (函数扩展)
fun String?.startsWithRegex(pattern: String): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    // The pattern is used unescaped and anchored at the start, e.g. "abc".startsWithRegex("a.") is
    // true; null or empty input returns false even for a pattern that matches empty text.
    val regex = Regex("^$pattern")
    return regex.containsMatchIn(this)
}

/**
 * String 是否为空 设置默认值
 */
fun String?.ofDef(def: String = ""): String {
    // Blank text such as "  " also gives def.
    return if (this.isNullOrBlank()) def else this
}

/**
 * 空，设置默认
 */
fun Long?.ofDef(def: Long = 0): Long {
    if (this.isNull()) {
        return def
    }
    return this!!
}

/**
 * if 扩展函数
 */
fun <T> Boolean?.iif(ok: T, no: T): T {
    // Null counts as false, so a null receiver returns no.
    return if (this == true) ok else no
}


/**
 * toJson 扩展函数
 */
fun Any.toJson(): String {
    return JsonUtil.toJson(this)
}

/**
 * fromJson 扩展函数
 */
fun <T> String.fromJson(objClass: Class<T>): T? {
    return JsonUtil.fromJson(this, objClass)
}

inline fun <reified T> String.fromJson(): T? {
    return JsonUtil.fromJson(this, T::class.java)
}

/**
 * toBox 扩展函数
 */
fun Any.toBox(): Box<out Any> {
    // The box is chosen by the receiver's runtime class, hence the Box<out Any> return type.
    return ObjectBox.store.boxFor(this::class.java)
}

/**
 * asDateTime 扩展函数
 */
fun Long.asDateTime(): LocalDateTime {
    return Date(this).asLocalDateTime()
}

/**
 * Date 扩展函数
 */
fun LocalDate.asDate(): Date {
    // Converts midnight at the start of that day in the system zone.
    return Date.from(this.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant())
}

fun LocalDateTime.asDate(): Date {
    return Date.from(this.atZone(ZoneId.systemDefault()).toInstant())
}

/**
 * fmt 扩展函数
 */
fun LocalDateTime.fmt(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    return DateTimeFormatter.ofPattern(pattern).format(this)
}

/**
 * diffMinutes 扩展函数
 */
fun LocalDateTime.diffMinutes(target: LocalDateTime = LocalDateTime.now()): Long {
    // ChronoUnit.between counts whole units from this to target, dropping the remainder and going
    // negative when target is earlier, e.g. 10:00 to 10:59:59 is 59 minutes.
    return ChronoUnit.MINUTES.between(this, target)
}

/**
 * diffDays 扩展函数
 */
fun LocalDateTime.diffDays(target: LocalDateTime = LocalDateTime.now()): Long {
    return ChronoUnit.DAYS.between(this, target)
}

/**
 * diffHours 扩展函数
 */
fun LocalDateTime.diffHours(target: LocalDateTime = LocalDateTime.now()): Long {
    return ChronoUnit.HOURS.between(this, target)
}

/**
 * LocalDate 扩展函数
 */
fun Date.asLocalDate(): LocalDate {
    return Instant.ofEpochMilli(this.time).atZone(ZoneId.systemDefault()).toLocalDate()
}

/**
 * LocalDateTime 扩展函数
 */
fun Date.asLocalDateTime(): LocalDateTime {
    return Instant.ofEpochMilli(this.time).atZone(ZoneId.systemDefault()).toLocalDateTime()
}

/**
 * 空 设置默认值
 */
fun <T> T?.asT(def: T): T {
    return this ?: def
}

/**
 * 非空
 */
fun Any?.isNotNull(): Boolean {
    return this != null
}

/**
 * 空
 */
fun Any?.isNull(): Boolean {
    return this == null
}

/**
 * 空 设置默认值
 */
fun Date?.ofDef(def: Date): Date {
    return this ?: def
}
