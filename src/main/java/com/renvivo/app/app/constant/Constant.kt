package com.renvivo.app.app.constant

import com.renvivo.app.app.ext.getAlbumDownloadDir
import com.renvivo.app.app.network.ApiService

/**
 * App-wide keys and ids. The vendor ids and keys are not part of this tree: the YOUR_* values are
 * placeholders to be replaced in a real build.
 */
object Constant {
    // WeChat open-platform app ids
    const val WX_APPID_PARENT = "YOUR_WX_APPID_PARENT"
    const val WX_APPID_PARENT_TEST = "YOUR_WX_APPID_PARENT_TEST"
    const val WX_APPID_TEACHER = "YOUR_WX_APPID_TEACHER"
    const val WX_APPID_TEACHER_TEST = "YOUR_WX_APPID_TEACHER_TEST"

    // NetEase one-pass (one-tap login) business ids
    const val BUSINESS_ID_ONE_PASS_PARENT = "YOUR_ONE_PASS_BUSINESS_ID_PARENT"
    const val BUSINESS_ID_ONE_PASS_PARENT_TEST = "YOUR_ONE_PASS_BUSINESS_ID_PARENT_TEST"
    const val BUSINESS_ID_ONE_PASS_TEACHER = "YOUR_ONE_PASS_BUSINESS_ID_TEACHER"
    const val BUSINESS_ID_ONE_PASS_TEACHER_TEST = "YOUR_ONE_PASS_BUSINESS_ID_TEACHER_TEST"

    // GroMore splash fallback (app id and the ADN slots for cold and hot start)
    const val GROMORE_SPLASH_REQUEST_APP_ID = "YOUR_GROMORE_APP_ID"
    const val GROMORE_SPLASH_REQUEST_ADN_SLOT_ID = "YOUR_GROMORE_SPLASH_SLOT_ID"
    const val GROMORE_SPLASH_REQUEST_ADN_SLOT_ID_HOT_START = "YOUR_GROMORE_SPLASH_SLOT_ID_HOT_START"

    // Notification channels of IM pushes (the Xiaomi channel of the teacher and the parent app)
    const val IM_XM_CHANNEL_ID = "im_chat"
    const val IM_XM_CHANNEL_PARENT_ID = "im_chat_parent"

    /** Sentry DSN; empty keeps Sentry from sending anything. */
    const val SENTRY_DSN = ""

    /** Where downloaded pictures and videos are saved: the app's album folder. */
    val DCIM_PATH: String get() = getAlbumDownloadDir()

    /** Page the floating ball opens when its config carries no link: the coin centre. */
    val URL_FLOATING_BALL: String get() = ApiService.getWebDomainNameUrl("coin")
}
