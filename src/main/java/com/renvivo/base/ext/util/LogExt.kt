package com.renvivo.base.ext.util

import android.util.Log

private var logEnabled = true

/** Turns the library's log output on or off. */
fun setJetpackMvvmLog(isOpen: Boolean) {
    logEnabled = isOpen
}

fun String.loge(tag: String = "JetpackMvvm") {
    if (logEnabled) Log.e(tag, this)
}
