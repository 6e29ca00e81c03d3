package com.renvivo.app.app.util

import java.math.BigDecimal

/** The old util package names of helpers that now live in app.utils. */
typealias CacheDataManager = com.renvivo.app.app.utils.CacheDataManager
typealias UserPrivacyUtils = com.renvivo.app.app.utils.UserPrivacyUtils

/** A byte count as text: e.g. 0B, 512.00KB, 1.50MB, 2.00GB. */
fun getFormatSize(size: Long): String {
    if (size < 1024) return "${size}B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = size / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
}
