package com.renvivo.app.app.util

import com.tencent.mmkv.MMKV

// The older util package keeps its callers: the same storage helpers, forwarded to app.utils.

fun mmkvUtils(): MMKV = com.renvivo.app.app.utils.mmkvUtils()

fun getMmkvString(key: String, defaultValue: String = ""): String = com.renvivo.app.app.utils.getMmkvString(key, defaultValue)

fun putMmkvString(key: String, value: String? = null) = com.renvivo.app.app.utils.putMmkvString(key, value)

fun getMmkvBoolean(key: String, defaultValue: Boolean = false): Boolean = com.renvivo.app.app.utils.getMmkvBoolean(key, defaultValue)

fun putMmkvBoolean(key: String, value: Boolean) = com.renvivo.app.app.utils.putMmkvBoolean(key, value)

fun <T> getMmkvObject(key: String, clazz: Class<T>): T? = com.renvivo.app.app.utils.getMmkvObject(key, clazz)

fun putMmkvObject(key: String, value: Any?) = com.renvivo.app.app.utils.putMmkvObject(key, value)
