/*
 * Holds the feedback action names and the host addresses used by the HuiChuan ad code, with
 * separate test and release hosts.
 */
package com.renvivo.app.app.ad.huichuan

object ConstantUtils {
    const val FEEDBACK_ACTION_SHOWN = "shown"
    const val FEEDBACK_ACTION_CLICK = "click"

    //开发联调地址
    const val SERVICE_HOST_URL_TEST = "https://test.huichuan.sm.cn/auto/"
    const val SERVICE_HOST_URL_RELEASE = "https://hc-ssp.sm.cn/"

    const val SERVICE_HOST_URL_TJ = "https://test.huichuan.sm.cn/detective/workplace"
}
