/*
 * Builds the ad request body. createNativeModel combines the caller's slot and size with device,
 * app and user values read from HuiChuan at call time, and Gson takes the field names from
 * SerializedName.
 */
package com.renvivo.app.app.ad.huichuan.model

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.google.gson.annotations.SerializedName
import com.renvivo.app.app.ad.huichuan.HuiChuan

/**
 * Ad request JSON: the slot with its wanted size, and the device, app and user data HuiChuan collected.
 */
data class NativeModel(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("slot_id") val slotId: String,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("device") val device: Map<String, Any?>,
    @SerializedName("app") val app: Map<String, Any?>,
    @SerializedName("user") val user: Map<String, Any?>
)

/**
 * Reads the current HuiChuan state on every call, so an OAID, UA or installed-app list filled in
 * later appears only in later requests. Values not yet collected go out as whatever they hold
 * then, for example an empty oaid or a null installed_apps.
 */
fun createNativeModel(requestId: String, slotId: String, width: Int?, height: Int?): NativeModel {
    val adManager = HuiChuan.adManager
    val userInfo = HuiChuan.adUserInfo
    return NativeModel(
        requestId, slotId, width, height, HuiChuan.getSdkVersion(),
        device = mapOf(
            "os" to "android",
            "os_version" to Build.VERSION.RELEASE,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "oaid" to adManager.adDeviceInfo.oaid,
            "android_id" to adManager.adDeviceInfo.androidId
        ),
        app = mapOf(
            "package_name" to AppUtils.getAppPackageName(),
            "version" to AppUtils.getAppVersionName(),
            "ua" to adManager.adAppInfo.ua,
            "installed_apps" to adManager.adAppInfo.installedAppIds
        ),
        user = mapOf(
            "age" to userInfo.age,
            "gender" to userInfo.gender,
            "category" to userInfo.category,
            "marriage" to userInfo.marriage,
            "school" to userInfo.school
        )
    )
}
