/*
 * Carries events between native code and React Native in both directions. sendRnEvent emits a
 * ReactNativeEvent to JavaScript through the context held by CustomNativePackage.
 * receiveRnH5Events matches incoming type strings against RnH5EventType and either posts them to
 * the matching eventViewModel live data or writes an MMKV flag.
 */
package com.renvivo.app.app.react

import android.util.Log
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * React Native 事件
 * 作用: 功能性指令
 */
enum class ReactNativeEvent(val type: String){
    /**
     * 人脸录入成功通知RN端
     */
    FACE_ENTRY_SUCCESS("face_entry_success"),

    /**
     * H5-Activity onResume通知RN端
     */
    ACTIVITY_ON_RESUME("activity_on_resume"),


    /**
     * 点击审核小海豚
     */
    AUDIT_MOMENT_COMPLETE("audit_moment_complete"),
}

fun sendRnEvent(event: ReactNativeEvent, data: Any? = null) {
    // Events are dropped, not queued, while the native module is unset or the React instance is
    // inactive.
    if (RenvivoApplication.instance.mCustomNativePackage.isInitialized()) {
        val context = RenvivoApplication.instance.mCustomNativePackage.nativeJavaModule.context
        if (context.hasActiveReactInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(event.type, data)
            Log.e("ReactNativeEvent", "sendEventData event: $event, data: $data")
        }
    }
}

fun receiveRnH5Events(eventType: String?, jsonData: String?) {
    ALog.dToFile("ReactNativeEvent", "receiveRnEvents eventType: $eventType, jsonData: $jsonData")
    try {
        when {

            // Unknown or null types match no branch and are ignored, and any exception from a
            // branch is caught and printed.
            eventType == RnH5EventType.ACTIVITY_ON_RESUME.type ->
                send(eventType, jsonData, eventViewModel.activityOnResume)
            eventType == RnH5EventType.SUNSHINE_BABY_OPEN.type ->
                send(eventType, jsonData, eventViewModel.sunshineBaby)
            // This branch ignores jsonData and stores false under the invite key.
            eventType == RnH5EventType.KEY_INVITE_STUDENT.type ->
                putMmkvBoolean(MmkvConstant.KEY_INVITE_STUDENT, false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

fun send(
    eventType: String,
    jsonData: String?,
    liveData: EventLiveData<RnH5EventData>?
) {
    // Posts only when live data is given and the type string maps to an RnH5EventType, so
    // "activity_on_resume" yields ACTIVITY_ON_RESUME.
    liveData?.let {
        RnH5EventType.fromType(eventType)?.let { type ->
            it.postValue(
                RnH5EventData(
                    type,
                    jsonData
                )
            )
        }
    }
}
