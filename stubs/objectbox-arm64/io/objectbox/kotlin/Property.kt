/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */

@file:JvmName("PropertyKt")

package io.objectbox.kotlin

import io.objectbox.Property
import io.objectbox.query.PropertyQueryCondition

infix fun <T> Property<T>.equal(value: String): PropertyQueryCondition<T> = equal(value)

infix fun <T> Property<T>.equal(value: Long): PropertyQueryCondition<T> = equal(value)
