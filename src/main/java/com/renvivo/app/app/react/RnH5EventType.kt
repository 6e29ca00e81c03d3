/*
 * Lists the type strings that receiveRnH5Events recognises.
 */
package com.renvivo.app.app.react

enum class RnH5EventType(val type: String) {
    /**
     * H5-Activity onResume通知RN端
     */
    ACTIVITY_ON_RESUME("activity_on_resume"),

    /**
     * 阳光宝贝打开
     */
    SUNSHINE_BABY_OPEN("sunshineBabyOpen"),

    /**
     * 邀请学生
     */
    KEY_INVITE_STUDENT("invite_student"),

    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    ;

    companion object {
        fun fromType(eventType: String): RnH5EventType?{
            // The match is exact and case-sensitive, so "SunshineBabyOpen" returns null.
            return entries.find { it.type == eventType }
        }
    }

}
