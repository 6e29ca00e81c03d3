package com.renvivo.app.app.ad.huichuan.utils

import android.content.Context
import com.renvivo.base.appContext

/**
 * The HuiChuan SDK's own small key-value store (oaid, ua, user_age, user_gender).
 */
object SharedPreferencesUtil {
    private val preferences by lazy { appContext.getSharedPreferences("huichuan_sdk", Context.MODE_PRIVATE) }

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /** An absent key reads as "". */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""
}
