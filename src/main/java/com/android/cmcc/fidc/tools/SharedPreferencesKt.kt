/*
 * Stores and reads typed SharedPreferences values, picking the put or get call from the runtime
 * type of the value or default. Lists are saved as string sets, so order and duplicates are lost.
 * Any other type throws IllegalArgumentException.
 */
package com.android.cmcc.fidc.tools

import android.content.SharedPreferences

/**
 * Each call opens its own editor and commits it with apply(). For example, listOf("a", "a") is
 * stored as {"a"}.
 */
fun SharedPreferences.putValue(key: String, value: Any) {
    edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is List<*> -> putStringSet(key, (value as List<String>).toSet())
            else -> {
                throw IllegalArgumentException("value class is invalid!")
            }
        }
    }.apply()
}

/**
 * The branches return different types and getString may return null, so callers get a value typed
 * Any?.
 */
inline fun <reified T : Any> SharedPreferences.getValue(key: String, defValue: T) =
    when (defValue) {
        is Boolean -> getBoolean(key, defValue)
        is Int -> getInt(key, defValue)
        is Float -> getFloat(key, defValue)
        is Long -> getLong(key, defValue)
        is String -> getString(key, defValue)
        is List<*> -> getStringSet(key, (defValue as List<String>).toSet())
        else -> {
            throw IllegalArgumentException("value class is invalid!")
        }
    }
