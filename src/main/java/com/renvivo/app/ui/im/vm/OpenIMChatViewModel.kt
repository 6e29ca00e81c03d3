package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMAtUser
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import java.math.BigDecimal

internal fun IMMessage.displayTextForQuote(): String {
    // A group extension notice takes precedence over the message type.
    groupExtensionNotice(extension)?.let { return it }
    return when (type) {
        IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
        IMMessageType.LOCATION -> extension.stringValue("locationDescription")?.let { "[位置] $it" } ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(extension.stringValue("faceData"), faceIndex = extension["faceIndex"])
        IMMessageType.MERGE -> "[聊天记录]"
    }
}

private const val AT_ALL_DISPLAY_TEXT = "@所有人"

/**
 * Returns null when neither the extension nor user.id yields a non-blank user id.
 */
internal fun IMGroupMember.businessManagerPayload(ext: Map<String, Any?>): Map<String, Any>? {
    val userId = ext.businessUserId(user.id)
    if (userId.isBlank()) return null
    val userRole = ext.businessUserRole()
    val payload = mutableMapOf<String, Any>(
        "userId" to userId,
        "userRole" to userRole
    )
    // Role 3 always carries studentId, sent as an empty string when absent.
    if (userRole == 3) payload["studentId"] = ext.stringValue("studentId").orEmpty()
    return payload
}

internal fun IMGroupMember.businessMemberPayload(ext: Map<String, Any?>): Map<String, Any>? {
    val userId = ext.businessUserId(user.id)
    if (userId.isBlank()) return null
    val userRole = ext.businessUserRole()
    return mutableMapOf<String, Any>(
        "userId" to userId,
        "userRole" to userRole
    ).also { payload ->
        if (userRole == 3) payload["studentId"] = ext.stringValue("studentId").orEmpty()
    }
}

/**
 * The first non-blank key wins, because stringValue maps blank strings to null.
 */
private fun Map<String, Any?>.businessUserId(fallbackAccountId: String): String =
    stringValue("id")
        ?: stringValue("userId")
        ?: stringValue("userID")
        ?: stringValue("accountId")
        ?: stringValue("accountID")
        ?: fallbackAccountId

/**
 * Role keys are checked in this order, and the first parseable one wins.
 */
internal fun Map<String, Any?>.businessUserRole(): Int {
    intValue("role")?.let { return it }
    intValue("userRole")?.let { return it }
    intValue("user_role")?.let { return it }
    intValue("personType")?.let { return it }
    // Without an explicit role, a present studentId marks the student role
    if (!stringValue("studentId").isNullOrBlank()) return 3
    // No role and no studentId defaults to role 1.
    return 1
}

internal fun Map<String, Any?>.stringValue(key: String): String? =
    when (val value = this[key]) {
        is String -> value.ifBlank { null }
        is Number -> value.toPlainStringOrDefault().ifBlank { null }
        is Boolean -> if (value) "1" else "0"
        else -> null
    }

/**
 * Whole values drop their fraction: 3.0 gives "3" and 2.50 gives "2.5". 1e20 gives
 * "100000000000000000000", not scientific notation.
 */
private fun Number.toPlainStringOrDefault(): String =
    when (this) {
        is Byte, is Short, is Int, is Long -> toString()
        else -> BigDecimal(toString()).stripTrailingZeros().let { value ->
            if (value.scale() <= 0) value.toBigInteger().toString() else value.toPlainString()
        }
    }

private fun Map<String, Any?>.intValue(key: String): Int? =
    when (val value = this[key]) {
        is Int -> value
        is Number -> value.toInt()
        is Boolean -> if (value) 1 else 0
        is String -> value.toIntOrNull() ?: when {
            value.equals("true", ignoreCase = true) -> 1
            value.equals("false", ignoreCase = true) -> 0
            else -> null
        }
        else -> null
    }

/**
 * A blank nickname falls back to the id.
 */
internal fun IMAtUser.mentionText(): String = "@${nickname.ifBlank { id }}"

internal fun Map<String, Any?>.doubleValue(key: String): Double? =
    when (val value = this[key]) {
        is Double -> value
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

// Values up to 10^10 are taken as seconds and scaled to milliseconds
internal fun Long.toOpenIMMillis(): Long =
    if (this > 10_000_000_000L) this else this * 1000
