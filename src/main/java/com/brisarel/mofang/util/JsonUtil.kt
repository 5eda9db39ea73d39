/*
 * Wraps one shared Gson instance to turn objects into JSON and back.
 */
package com.brisarel.mofang.util

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    fun toJson(o: Any): String = gson.toJson(o)

    fun <T> fromJson(json: String, objClass: Class<T>): T? = gson.fromJson(json, objClass)
}
