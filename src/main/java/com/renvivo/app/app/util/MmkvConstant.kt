/*
 * Groups string constants that serve as key names, so other code refers to them by name; the
 * string value, not the constant name, is the key.
 */
package com.renvivo.app.app.util

object MmkvConstant {

    const val FIRST_OPEN = "first_open" //是否第一次打开app
    const val STUDENT_ID = "studentId"
    const val SCHOOL_ID = "schoolId"
    const val TOKEN = "token"
    const val IS_AGREE_USER_PRIVACY = "is_agree_user_privacy"
    const val USER_PRIVACY = "user_privacy" // 用户协议和隐私协议
    const val ACCOUNT_NAME = "account_name"
    const val ACCOUNT_PASS = "account_pass"
    /**
     * Here the constant name and its value match exactly, unlike the uppercase constants above.
     */
    const val dynamicSearchHistoryData = "dynamicSearchHistoryData"
    const val isPassLogin = "isPassLogin"
    const val isWechatLogin = "isWechatLogin"
    const val KEY_PUSH_USER_ID = "pushUserId" // 推送绑定用户ID
    const val KEY_PUSH_IS_LEADER = "pushIdLeader" // 推送绑定用户身份
    const val KEY_HW_UPLOAD_TOKEN = "hwUploadToken"
    const val KEY_PUBLISH_MOMENT = "publishMoment"
    const val KEY_PUBLISH_MOMENT_DRAFT = "publishMomentDraft"
    const val KEY_IS_OPENED_FRIENDS_OF_WEEK = "isOpenedFriendsOfWeek"
}
