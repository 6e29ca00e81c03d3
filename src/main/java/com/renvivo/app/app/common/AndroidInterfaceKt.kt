/*
 * Private constants for a log tag and for the preferences file and keys that hold calendar
 * reminder state.
 */
package com.renvivo.app.app.common

private const val TAG = "AndroidInterface"

private const val CALENDAR_REMINDER_PREFS = "palm_coin_calendar_reminder"

private const val CALENDAR_REMINDER_EVENT_ID = "event_id"

private const val CALENDAR_PERMISSION_REQUESTED = "permission_requested"
