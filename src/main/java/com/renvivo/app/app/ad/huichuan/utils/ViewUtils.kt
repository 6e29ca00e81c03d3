package com.renvivo.app.app.ad.huichuan.utils

/**
 * View helpers of the HuiChuan SDK.
 */
object ViewUtils {
    /**
     * Turns a "width*height" (or "widthxheight", "width,height") size into the "width:height" ratio
     * text; null when it does not hold two positive numbers.
     */
    fun getVideoRatio(wh: String?): String? {
        val parts = wh?.split('*', 'x', 'X', ',', ':')?.mapNotNull { it.trim().toIntOrNull() } ?: return null
        if (parts.size != 2 || parts[0] <= 0 || parts[1] <= 0) return null
        return "${parts[0]}:${parts[1]}"
    }
}
