// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: UI helpers.
package com.netease.yunxin.kit.common.ui.utils

import android.content.Context
import java.util.Locale

class AppLanguageConfig private constructor() {
    fun getAppLanguage(context: Context): String = Locale.getDefault().language

    companion object {
        private val instance = AppLanguageConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

object AvatarColor {
    private val colors = intArrayOf(0xFF60CFA7.toInt(), 0xFF53C3F3.toInt(), 0xFF537FF4.toInt(), 0xFF854FE2.toInt(), 0xFFBE65D9.toInt(), 0xFFE9749D.toInt(), 0xFFF9B751.toInt())

    /** A stable background colour for an account's text avatar. */
    @JvmStatic
    fun avatarColor(id: String?): Int = colors[Math.floorMod((id ?: "").hashCode(), colors.size)]
}
