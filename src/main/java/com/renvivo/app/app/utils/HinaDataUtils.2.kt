package com.renvivo.app.app.utils

import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.append
import com.renvivo.app.app.ext.createJsonObject
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import kotlin.Pair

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
    // Page properties are appended after the caller's. "H_url" is put last, so it replaces any
    // "H_url" the caller passed.
    autoTrackerActivity?.apply {
        jsonObject.append(getPageCustomProperties())
        jsonObject.put("H_url", getPageUrl())
    }
    // A null event name returns here, after the properties were built, so nothing is sent.
    SensorsDataAPI.sharedInstance().track(eventName ?: return, jsonObject)
}

/**
 * 埋点操作：记录事件开始
 * @param eventName String?
 */
fun trackTimerStart(eventName: String?) {
    // A null event name starts no timer.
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
    // A null event name returns before the timer is ended, so the timer started for it stays open.
    SensorsDataAPI.sharedInstance().trackTimerEnd(eventName ?: return, jsonObject)
}
