/*
 * Calendar reminder state; the defaults mean not configured, alarm off and no reminder id.
 */
package com.renvivo.app.app.common

internal data class CalendarReminderSystemStatus(
    val configured: Boolean = false,
    val alarmEnabled: Boolean = false,
    val reminderId: String? = null,
)
