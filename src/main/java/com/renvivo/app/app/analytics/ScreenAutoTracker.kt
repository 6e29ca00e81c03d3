package com.renvivo.app.app.analytics

import org.json.JSONObject

/**
 * Defaults send an empty screen URL and an empty property object.
 */
interface ScreenAutoTracker : com.sensorsdata.analytics.android.sdk.ScreenAutoTracker {
    val pageUrl: String get() = ""

    val pageCustomProperties: JSONObject get() = JSONObject()

    override fun getScreenUrl(): String = pageUrl

    override fun getTrackProperties(): JSONObject = pageCustomProperties
}
