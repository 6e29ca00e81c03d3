/*
 * Adapts the SDK screen-tracker interface: getScreenUrl delegates to getPageUrl, and
 * getTrackProperties replaces a null getPageCustomProperties result with an empty JSONObject.
 */
package com.renvivo.app.app.analytics

import org.json.JSONObject

interface ScreenAutoTracker : com.sensorsdata.analytics.android.sdk.ScreenAutoTracker {
    fun getPageUrl(): String = ""

    fun getPageCustomProperties(): JSONObject? = JSONObject()

    override fun getScreenUrl(): String = getPageUrl()

    override fun getTrackProperties(): JSONObject = getPageCustomProperties() ?: JSONObject()
}
