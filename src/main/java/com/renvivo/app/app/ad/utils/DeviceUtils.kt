/*
 * Gathers device identifiers and build details for the risk-control report into a LinkedHashMap,
 * so iteration keeps the key order written here. Each call reads every value afresh.
 */
package com.renvivo.app.app.ad.utils

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.renvivo.app.app.ext.getAndroidId
import com.renvivo.app.app.ext.getImei
import com.renvivo.app.app.ext.getOaid

/**
 * 设备信息 for the risk-control device report (POST /app/v1/palm-coin/device/report).
 */
object DeviceUtils {

    fun getDeviceInfo(): Map<String, Any?> = linkedMapOf(
        "shumeng_id" to RiskControlHelper.getShumengId(),
        "oaid" to getOaid(),
        "android_id" to getAndroidId(),
        "imei" to getImei(),
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "os_version" to Build.VERSION.RELEASE,
        "app_version" to AppUtils.getAppVersionName()
    )
}
