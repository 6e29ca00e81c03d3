package com.renvivo.app.app.ext

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/** Hides the soft keyboard of [activity], if any. */
fun hideSoftKeyboard(activity: Activity?) {
    activity?.let { KeyboardUtils.hideSoftInput(it) }
}

@JvmName("hideSoftKeyboardOf")
fun Activity.hideSoftKeyboard() = hideSoftKeyboard(this)
