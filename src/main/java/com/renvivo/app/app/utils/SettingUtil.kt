package com.renvivo.app.app.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.renvivo.app.R

/** App appearance settings kept in MMKV. */
object SettingUtil {
    /** The theme color, colorPrimary until one is chosen. */
    fun getColor(context: Context): Int = getMmkvInt("color", ContextCompat.getColor(context, R.color.colorPrimary))

    /** The list animation mode, 0 (none) until one is chosen. */
    fun getListMode(): Int = getMmkvInt("mode", 0)
}
