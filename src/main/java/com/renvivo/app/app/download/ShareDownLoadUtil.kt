package com.renvivo.app.app.download

import com.blankj.utilcode.util.SPUtils

/** Bytes already written for each download tag, kept so a paused download can resume. */
object ShareDownLoadUtil {
    private val sp: SPUtils get() = SPUtils.getInstance("download_progress")

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun putLong(key: String, value: Long) = sp.put(key, value)

    fun remove(key: String) = sp.remove(key)
}
