package com.renvivo.app.ui.im.activity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun Long.formatMergeTime(): String {
    // Zero or negative timestamps give an empty string rather than a date.
    if (this <= 0L) return ""
    // Values up to 10^10 are taken as seconds and converted to milliseconds
    val millis = if (this <= 10_000_000_000L) this * 1000L else this
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
