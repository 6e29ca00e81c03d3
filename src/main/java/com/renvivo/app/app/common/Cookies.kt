/*
 * Gathers the signed-in user's session, role, school and device details into one key/value set. It
 * hands that set to React Native as a map and to web pages as cookies under the page's base
 * address. Every call reads the current stored values again, so the output reflects the latest
 * login state. Failures are logged and swallowed, so callers never see an exception.
 */
package com.renvivo.app.app.common

import com.renvivo.app.app.ext.getAndroidId
import com.renvivo.app.app.ext.getAvatar
import com.renvivo.app.app.ext.getDeviceId
import com.renvivo.app.app.ext.getFloatingBallConfig
import com.renvivo.app.app.ext.getImei
import com.renvivo.app.app.ext.getJointMode
import com.renvivo.app.app.ext.getMobile
import com.renvivo.app.app.ext.getOaid
import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.getParentName
import com.renvivo.app.app.ext.getRoleCode
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getSchoolName
import com.renvivo.app.app.ext.getStaffID
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.ext.getStudentName
import com.renvivo.app.app.ext.getTeacherName
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.isFreeAccess
import com.renvivo.app.app.ext.isLimitBindCard
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.just.agentweb.AgentWebConfig
import java.net.URL

object Cookies {
    private const val TAG = "Cookies"
    /**
     * Values are read fresh on every call. userRole is "1" in the parent app; otherwise it is "2"
     * for the administrator or principal role codes and "3" for every other role. Flags are given
     * either as 1/0 ints or as whatever the account getters return.
     */
    private fun getCookies(): Map<String, Any?> {
        return mapOf(
            Pair("deviceId", getDeviceId()), Pair("oaid", getOaid()),
            Pair("androidId", getAndroidId()), Pair("imei", getImei()),
            Pair("Brand", if (isPalmBabyApp()) "2" else "1"),
            Pair("App-Type", if (isParentApp()) "3" else "1"),
            Pair("Version", "1.42.4"), Pair("Authorization", getMmkvString("token")),
            Pair("parentId", getParentID()),
            Pair("parentName", getParentName()),
            Pair("teacherId", getStaffID()),
            Pair("teacherName", getTeacherName()), Pair("studentId", getStudentID()),
            Pair("studentName", getStudentName()), Pair("instId", getSchoolId()),
            Pair("instName", getSchoolName()),
            Pair(
                "userRole",
                if (isParentApp()) "1" else when (getRoleCode()) {
                    "administrator", "principal" -> "2"
                    else -> "3"
                }
            ),
            Pair("mobile", getMobile()), Pair("avatar", getAvatar()),
            Pair("agentId", getUserData()?.instInfo?.agentId ?: "0"),
            Pair("videoFeeType", getUserData()?.instInfo?.videoFeeType ?: ""),
            Pair("isFreeAccess", isFreeAccess()),
            Pair("isAuditAccount", if (isAuditAccount()) 1 else 0),
            Pair("isBabyAuditAccount", if (isBabyAuditAccount()) 1 else 0),
            Pair("jointMode", getJointMode()),
            Pair("isLimitBindCard", isLimitBindCard()),
            Pair("isSchoolAdministrator", if (getUserData()?.staffInfo?.roleInfo?.code == "administrator") 1 else 0),
            Pair("floatBallJumpLink", getFloatingBallConfig()?.jumpLink ?: ""),
        )
    }

    fun getReactNativeCookies(): WritableMap {
        val writableMap = Arguments.createMap()
        try {
            val cookies = getCookies()
            // Only String, Int and Boolean values are copied. Nulls and values of any other type
            // are left out of the map without a log entry.
            cookies.forEach { (key, value) ->
                when (value) {
                    is String -> {
                        writableMap.putString(key, value)
                    }

                    is Int -> {
                        writableMap.putInt(key, value)
                    }

                    is Boolean -> {
                        writableMap.putBoolean(key, value)
                    }
                }
            }
            // 只记录键名，避免令牌和用户信息写入日志
            ALog.eToFile(
                TAG,
                "getReactNativeCookies cookies: ${cookies.keys}"
            )
        } catch (e: Exception) {
            // If a getter throws partway through, the map already holds the entries put before the
            // failure and is returned as it is.
            ALog.eToFile(TAG, "getReactNativeCookies fail. error: ", e)
        }
        return writableMap
    }

    /**
     * 设置 Web 页面 Cookies
     */
    fun setWebCookies(url: String) {
        try {
            val baseUrl = extractBaseUrl(url)
            val cookies = getCookies()
            // 只记录键名，避免令牌和用户信息写入日志
            ALog.eToFile(TAG, "setWebCookies url: $url, baseUrl: $baseUrl, cookies: ${cookies.keys}")
            // If the URL cannot be parsed, no cookies are synced.
            baseUrl?.let {
                // Each entry is synced as its own "key=value" cookie. A null value is written as
                // the text "null", because string templates stringify it.
                cookies.forEach { (key, value) ->
                    AgentWebConfig.syncCookie(it, "$key=$value")
                }
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG, "setWebCookies fail. error: ", e)
        }
    }

    /**
     * 清除Cookies
     */
    fun clearCookies() {
        // This removes all cookies held by the web layer, not only the ones set by setWebCookies.
        AgentWebConfig.removeAllCookies()
        ALog.eToFile(TAG, "clearCookies")
    }

    /**
     * 从完整URL中提取基准地址（协议+域名+端口）
     * @param fullUrl 完整的URL地址
     * @return 基准地址，如果URL无效则返回null
     */
    fun extractBaseUrl(fullUrl: String): String? {
        return try {
            // An unknown protocol or malformed text makes the URL constructor throw. The catch
            // below then returns null.
            val url = URL(fullUrl)
            val protocol = url.protocol // 协议：http/https
            val host = url.host // 域名
            val port = url.port // 端口：可能为-1（表示默认端口）

            // The path, query and fragment are dropped. An https address on port 8443 keeps
            // ":8443", a port written out explicitly (even 443) is kept, and an address with no
            // port gets none.
            val baseUrl = if (port == -1) {
                "$protocol://$host"
            } else {
                "$protocol://$host:$port"
            }

            ALog.dToFile(TAG, "原始 URL: $fullUrl -> 提取的基准地址: $baseUrl")
            baseUrl
        } catch (e: Exception) {
            ALog.eToFile(TAG, "解析 URL 失败: $fullUrl", e)
            null
        }
    }
}
