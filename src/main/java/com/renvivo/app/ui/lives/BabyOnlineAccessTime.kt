/*
 * Converts a server timestamp into a weekday, a minute-of-day and an "HH:mm" label in the fixed
 * Asia/Shanghai zone, and parses "HH:mm" strings onto the same minute-of-day scale so the two can
 * be compared.
 */
package com.renvivo.app.ui.lives

import java.util.Calendar
import java.util.TimeZone

object BabyOnlineAccessTime {

    /**
     * A fixed zone keeps the results independent of the device's own time zone setting.
     */
    private val businessTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

    data class ServerDateTime(
        val week: Int,
        val minuteOfDay: Int,
        val displayTime: String,
    )

    fun fromServerTime(serverTimeMillis: Long): ServerDateTime {
        val calendar = Calendar.getInstance(businessTimeZone).apply {
            timeInMillis = serverTimeMillis
        }
        // Numbers the days Monday=1 through Sunday=7, so a Sunday timestamp yields week 7.
        val weekday = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> 7
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 1
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        return ServerDateTime(
            week = weekday,
            minuteOfDay = hour * 60 + minute,
            displayTime = String.format("%02d:%02d", hour, minute),
        )
    }

    fun parseMinuteOfDay(time: String?): Int? {
        val parts = time?.split(':') ?: return null
        if (parts.size != 2) return null
        val hour = parts[0].toIntOrNull() ?: return null
        val minute = parts[1].toIntOrNull() ?: return null
        // Rejects out-of-range values, so "24:00" returns null while "09:30" returns 570.
        if (hour !in 0..23 || minute !in 0..59) return null
        return hour * 60 + minute
    }
}
