/*
 * Sends analytics events through the SensorsData SDK with the current page's context attached.
 * Callers pass key-value pairs. The top-level track functions add the custom properties and H_url
 * of the foreground activity when it implements ScreenAutoTracker. trackTimerStart and
 * trackTimerEnd measure an event between them under the same name.
 */
package com.renvivo.app.app.utils

import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.append
import com.renvivo.app.app.ext.createJsonObject
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object HinaDataUtils {

    // 校园活动
    const val CAMPUS_ACTIVITY = "campus_activity"

    // 联系手册
    const val CAMPUS_CONTACTBOOK = "campus_contactbook"

    // 考核与评估
    const val CAMPUS_EXAMINE = "campus_examine"

    // 校车
    const val CAMPUS_SCHOOLBUS = "campus_schoolbus"

    // 在线喂药
    const val CAMPUS_TAKEMEDICINE = "campus_takemedicine"

    // 人才测评
    const val CAMPUS_TALENTASSESS = "campus_talentAssess"

    //下拉刷新
    const val PULL_DOWN_REFRESH = "PullDownRefresh"

    /**
     * The returned object holds only H_title; the overload below adds H_screen_name.
     */
    @Throws(JSONException::class)
    fun getProperties(title: String): JSONObject = createJsonObject("H_title" to title)

    @Throws(JSONException::class)
    fun getProperties(title: String, screenName: String): JSONObject =
        createJsonObject("H_title" to title, "H_screen_name" to screenName)
}

/**
 * 埋点操作：事件发送时携带当前页面信息
 * @param eventName String?
 * @param eventProperties Array<out Pair<String, Any?>>
 */
fun track(eventName: String?, vararg eventProperties: Pair<String, Any?>) {
    val jsonObject = createJsonObject()
    jsonObject.append(*eventProperties)
    //当前页面是否实现 ScreenAutoTracker 接口
    val autoTrackerActivity = KtxActivityManger.currentActivity as? ScreenAutoTracker
    autoTrackerActivity?.apply {
        jsonObject.append(getPageCustomProperties())
        jsonObject.put("H_url", getPageUrl())
    }
    // Page properties are appended after the caller's pairs, and put replaces any H_url the caller
    // passed. A null eventName returns here after the object was built, so nothing is sent.
    SensorsDataAPI.sharedInstance().track(eventName ?: return, jsonObject)
}

/**
 * 埋点操作：记录事件开始
 * @param eventName String?
 */
fun trackTimerStart(eventName: String?) {
    // A null name starts no timer.
    SensorsDataAPI.sharedInstance().trackTimerStart(eventName ?: return)
}

/**
 * 埋点操作：记录事件结束
 * @param eventName String?
 * @param eventProperties Array<out Pair<String, Any?>>
 */
fun trackTimerEnd(eventName: String?, vararg eventProperties: Pair<String, Any?>) {
    val jsonObject = createJsonObject()
    jsonObject.append(*eventProperties)
    //当前页面是否实现 ScreenAutoTracker 接口
    val autoTrackerActivity = KtxActivityManger.currentActivity as? ScreenAutoTracker
    autoTrackerActivity?.apply {
        jsonObject.append(getPageCustomProperties())
        jsonObject.put("H_url", getPageUrl())
    }
    // Same page enrichment as track; a null name returns before trackTimerEnd is called.
    SensorsDataAPI.sharedInstance().trackTimerEnd(eventName ?: return, jsonObject)
}
