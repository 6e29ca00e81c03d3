/*
 * Builds the analytics identity and user properties from a login response, choosing fields by
 * whether the parent app is running. sensorsSession takes the parent and student ids in the parent
 * app and the staff id otherwise. sensorsUserProperties fills one common JSON object. It then
 * copies a subset into profile and adds profile-only payment, package and membership fields.
 */
package com.renvivo.app.app.analytics

import org.json.JSONObject
import android.app.NotificationManager
import android.content.Context
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import org.json.JSONArray

data class SensorsUserProperties(
    val profile: JSONObject,
    val common: JSONObject
)

internal fun sensorsSession(user: LoginUserResponse): SensorsSession =
    SensorsSession(
        if (isParentApp()) user.parentInfo?.parentID ?: "" else user.staffInfo?.staffID ?: "",
        if (isParentApp()) user.studentInfo?.instID ?: "" else user.instInfo?.instID ?: "",
        if (isParentApp()) user.studentInfo?.studentID.orEmpty() else "",
    )

internal fun sensorsUserProperties(
    context: Context,
    user: LoginUserResponse,
    vip: Pair<Boolean, Boolean>?,
): SensorsUserProperties {
    val inst = user.instInfo
    val student = user.studentInfo
    val staff = user.staffInfo
    val session = sensorsSession(user)
    /**
     * If the service is missing, systemNotificationsStatus is reported as false.
     */
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    val properties = JSONObject()
    properties.put("isLogin", true)
    properties.put("gender", if (isParentApp()) student?.gender ?: 0 else staff?.gender ?: 0)
    properties.put("schoolId", session.schoolId)
    properties.put("schoolCode", inst?.code.orEmpty())
    properties.put("schoolType", inst?.instType ?: 0)
    properties.put("schoolName", if (isParentApp()) student?.instName.orEmpty() else inst?.name.orEmpty())
    properties.put("isPermanent", inst?.isPermanent ?: false)
    properties.put("provinceName", inst?.provinceName.orEmpty())
    properties.put("cityName", inst?.cityName.orEmpty())
    properties.put("areaName", inst?.areaName.orEmpty())
    properties.put("pushType", getEventViewModel().pushType)
    properties.put("pushTitle", getEventViewModel().pushTitle)
    properties.put("systemNotificationsStatus", notificationManager?.areNotificationsEnabled() ?: false)
    /**
     * The brand label depends on isPalmBabyApp(), and app_type appends a parent or staff suffix
     * chosen by isParentApp().
     */
    properties.put("brand_name", if (isPalmBabyApp()) "掌心宝贝" else "掌心智校")
    properties.put("app_type", (if (isPalmBabyApp()) "掌心宝贝" else "掌心智校") + if (isParentApp()) "家长端" else "园丁端")
    properties.put("app_platform", "Android")
    properties.put("marketer_name", inst?.salesName.orEmpty())
    /**
     * An agentId that is null, empty or "0" selects the first cooperation label; any other value
     * selects the second.
     */
    properties.put("cooperation_type", if (inst?.agentId.isNullOrEmpty() || inst?.agentId == "0") "直营园" else "代理园")
    if (isParentApp()) {
        properties.put("relation", student?.relation ?: 0)
        properties.put("student_name", student?.studentName.orEmpty())
    } else {
        properties.put("roleName", staff?.roleInfo?.roleName.orEmpty())
    }

    val profile = JSONObject()
    listOf(
        "isLogin",
        "schoolId",
        "schoolName",
        "gender",
        "pushType",
        "pushTitle",
        "systemNotificationsStatus",
    ).forEach { key -> profile.put(key, properties.get(key)) }
    if (isParentApp()) {
        profile.put("relation", properties.get("relation"))
        profile.put("online_payment", if (inst?.isAllowOnlinePay == "1") "是" else "否")
        profile.put(
            "package_type",
            JSONArray((inst?.babyOnlinePackageDuration ?: emptyList()).map { it.toInt().toString() }),
        )
        profile.put(
            "vip_user_type",
            when {
                // Paid wins over free: vip of (true, true) gives the paid label, and a null vip
                // falls through to the last label.
                vip?.first == true -> "付费开通过会员"
                vip?.second == true -> "免费开通过会员"
                else -> "未开通过会员"
            },
        )
    } else {
        profile.put("roleName", properties.get("roleName"))
    }

    /**
     * common holds every property, while profile holds only the copied subset plus its own extra
     * fields.
     */
    return SensorsUserProperties(profile = profile, common = properties)
}
