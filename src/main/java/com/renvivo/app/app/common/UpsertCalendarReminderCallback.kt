package com.renvivo.app.app.common

import com.hjq.permissions.OnPermissionCallback
import org.json.JSONObject

/**
 * Calendar permission result for AndroidInterface.upsertCalendarReminder: once granted the
 * reminder is saved by running the request again; a denial is reported to the page.
 */
class UpsertCalendarReminderCallback(
    private val androidInterface: AndroidInterface,
    private val payload: JSONObject,
    private val requestId: String,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            androidInterface.upsertCalendarReminder(payload.toString())
        } else {
            androidInterface.postCalendarReminderError("upsertCalendarReminder", requestId, "日历权限未开启", "denied")
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        androidInterface.postCalendarReminderError("upsertCalendarReminder", requestId, "日历权限未开启", "denied")
    }
}
