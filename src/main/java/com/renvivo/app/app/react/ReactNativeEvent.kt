package com.renvivo.app.app.react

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
