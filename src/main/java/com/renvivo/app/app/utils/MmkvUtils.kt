/*
 * Thin wrappers over MMKV's default instance. They offer typed get and put functions that return a
 * default for absent keys, object storage through the shared gson, and String-receiver forms that
 * use the string as the key. Each call fetches the default instance again, so MMKV must be
 * initialised before the first one.
 */
package com.renvivo.app.app.utils

import com.renvivo.app.app.ext.gson
import com.tencent.mmkv.MMKV

/**
 * Key-value storage of the app (MMKV default instance, initialised in RenvivoApplication).
 * Objects are stored as JSON; a null value removes the key.
 */
fun mmkvUtils(): MMKV = MMKV.defaultMMKV()

/**
 * The elvis covers a null decode, so the result is never null.
 */
fun getMmkvString(key: String, defaultValue: String = ""): String =
    mmkvUtils().decodeString(key, defaultValue) ?: defaultValue

/** True when the value was stored (MMKV's encode result); removing always reports true. */
fun putMmkvString(key: String, value: String? = null): Boolean {
    if (value == null) mmkvUtils().removeValueForKey(key) else return mmkvUtils().encode(key, value)
    return true
}

fun getMmkvBoolean(key: String, defaultValue: Boolean = false): Boolean = mmkvUtils().decodeBool(key, defaultValue)

fun putMmkvBoolean(key: String, value: Boolean) {
    mmkvUtils().encode(key, value)
}

fun getMmkvInt(key: String, defaultValue: Int = 0): Int = mmkvUtils().decodeInt(key, defaultValue)

fun putMmkvInt(key: String, value: Int) {
    mmkvUtils().encode(key, value)
}

fun getMmkvLong(key: String?, defaultValue: Long = 0L): Long = mmkvUtils().decodeLong(key, defaultValue)

fun putMmkvLong(key: String?, value: Long) {
    mmkvUtils().encode(key, value)
}

fun <T> getMmkvObject(key: String, clazz: Class<T>): T? {
    val json = mmkvUtils().decodeString(key, null)
    // Absent or empty text gives null. JSON that gson cannot parse into clazz also gives null,
    // because runCatching swallows the exception.
    if (json.isNullOrEmpty()) return null
    return runCatching { gson.fromJson(json, clazz) }.getOrNull()
}

inline fun <reified T> getMmkvObject(key: String): T? = getMmkvObject(key, T::class.java)

/**
 * The value is stored as gson JSON text, which getMmkvObject reads back with the same class.
 */
fun putMmkvObject(key: String, value: Any?): Boolean = putMmkvString(key, value?.let { gson.toJson(it) })

/**
 * Each JvmName keeps a receiver form from clashing on the JVM with the key-first function of the
 * same name and parameter types.
 */
@JvmName("getMmkvBooleanOnString")
fun String.getMmkvBoolean(defaultValue: Boolean = false): Boolean = getMmkvBoolean(this, defaultValue)

@JvmName("putMmkvBooleanOnString")
fun String.putMmkvBoolean(value: Boolean) = putMmkvBoolean(this, value)

@JvmName("getMmkvLongOnString")
fun String?.getMmkvLong(defaultValue: Long = 0L): Long = getMmkvLong(this, defaultValue)

@JvmName("putMmkvObjectOnString")
fun String.putMmkvObject(value: Any?) = putMmkvObject(this, value)
