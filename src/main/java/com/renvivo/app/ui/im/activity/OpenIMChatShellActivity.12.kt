package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.isParentApp
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import org.json.JSONObject

private const val OPENIM_DEFAULT_VIDEO_QUALITY = 2
private const val BANNED_MODE_NONE = 0
private const val BANNED_MODE_ALL_PARENTS = 1
private const val BANNED_MODE_ALL = 3
private const val BANNED_MODE_MEMBER = 4

private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

private const val KEY_EXTENSION_TOP_MESSAGE = "yxMessageTop"

private const val KEY_TOP_MESSAGE_OPERATION = "operation"

private const val TOP_MESSAGE_OPERATION_ADD = 0

private const val TOP_MESSAGE_OPERATION_REMOVE = 1

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private fun IMConversation.displayTitle(): String = title.takeIf { !it.isNullOrBlank() } ?: sourceId

private fun IMMessage.isPinnedForOpenIM(): Boolean = booleanValue(extension, "openimPinned")

/**
 * Notifications and revoked messages cannot be multi-selected.
 */
private fun IMMessage.isSelectableForMultiSelect(): Boolean = type != IMMessageType.NOTIFICATION && status != IMMessageStatus.REVOKED

private fun IMMessage.pinnedPreviewText(): String {
    // A group extension notice overrides the type-based preview.
    groupExtensionNotice(extension)?.let { return it }
    return when (type) {
        IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> "[文件]" + attachment?.name?.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
        IMMessageType.LOCATION -> stringValue(extension, "locationDescription")?.let { "[位置] $it" } ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(stringValue(extension, "faceData"), faceIndex = extension["faceIndex"])
        IMMessageType.MERGE -> stringValue(extension, "mergeTitle") ?: "[聊天记录]"
    }
}

private val OPENIM_IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "heic", "heif", "webp", "bmp")

private val OPENIM_VIDEO_EXTENSIONS = setOf("mp4", "mov", "m4v", "avi", "mkv", "webm", "3gp")

private val OPENIM_SKIP_IMAGE_COMPRESSION_EXTENSIONS = setOf("gif", "webp")

private const val OPENIM_IMAGE_MAX_EDGE = 1080

/**
 * Each reserved path character becomes "_", so "a/b:c" gives "a_b_c".
 */
private fun String.sanitizeFileName(): String = replace(Regex("[\\\\/:*?\"<>|]"), "_")

/**
 * Exact minutes only: 120 gives "2分钟", while 90 stays "90秒".
 */
private fun Long.durationLimitText(): String = if (this >= 60L && this % 60L == 0L) {
    "${this / 60L}分钟"
} else {
    "${this}秒"
}

private fun IMMessage.topPreviewUrl(): String {
    if (type != IMMessageType.IMAGE && type != IMMessageType.VIDEO) return ""
    // Falls back from thumbnail to remote URL to local URL; the result is empty if all are blank.
    return attachment?.let { it.thumbnailUrl.ifBlank { it.remoteUrl }.ifBlank { it.localUrl } }.orEmpty()
}

/**
 * Blank strings count as absent. Numbers are stringified, so 5 gives "5" and 1.0 gives "1.0".
 */
private fun stringValue(map: Map<String, Any?>, key: String): String? {
    val value = map[key] ?: return null
    return when (value) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        else -> null
    }
}

private fun booleanValue(map: Map<String, Any?>, key: String): Boolean {
    // Number 0.5 truncates to 0 and gives false. Among strings, only "true" (any case) and "1"
    // count as true.
    return when (val value = map[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> false
    }
}

private fun intValue(map: Map<String, Any?>, key: String): Int? {
    return when (val value = map[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}

private fun isParentBusinessUser(map: Map<String, Any?>): Boolean {
    val role = intValue(map, "role")
        ?: intValue(map, "userRole")
        ?: intValue(map, "user_role")
        ?: intValue(map, "personType")
    // A role field, when present, decides alone: any value but 3 gives false, even when studentId
    // is set.
    return if (role != null) {
        role == 3
    } else {
        // 未返回角色字段时，按学生 ID 和家长端登录上下文兜底。
        !stringValue(map, "studentId").isNullOrBlank() || isParentApp()
    }
}

private fun doubleValue(map: Map<String, Any?>, key: String): Double? {
    return when (val value = map[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
private fun mapValue(map: Map<String, Any?>, key: String): Map<String, Any?> {
    val value = map[key]
    return when (value) {
        is Map<*, *> -> value as Map<String, Any?>
        is String -> value.takeIf { it.trim().startsWith("{") }
            ?.let { runCatching { JSONObject(it).toMap() }.getOrDefault(emptyMap()) }
            ?: emptyMap()
        else -> emptyMap()
    }
}

private fun topMessagePayload(map: Map<String, Any?>): Map<String, Any?> {
    // A direct yxMessageTop payload wins. Otherwise the payload sits under "value" only when the
    // last-operation marker names yxMessageTop.
    mapValue(map, KEY_EXTENSION_TOP_MESSAGE).takeIf { it.isNotEmpty() }?.let { return it }
    val lastOptType = lastOptValue(map)
    if (lastOptType == KEY_EXTENSION_TOP_MESSAGE) {
        return mapValue(map, "value")
    }
    return emptyMap()
}

private fun topMessageSnapshot(map: Map<String, Any?>): Map<String, Any?>? {
    return mapValue(map, "snapshot").takeIf { it.isNotEmpty() }
}

@Suppress("UNCHECKED_CAST")
private fun JSONObject.toMap(): Map<String, Any?> {
    val result = linkedMapOf<String, Any?>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = opt(key)
        // Only nested objects are converted; arrays keep their JSON type.
        result[key] = if (value is JSONObject) value.toMap() else value
    }
    return result
}

private fun permissionValue(map: Map<String, Any?>, key: String): String? {
    // A direct key wins. Otherwise "value" is used only when the last-operation marker names this
    // key.
    return stringValue(map, key) ?: if (lastOptValue(map) == key) {
        stringValue(map, "value")
    } else {
        null
    }
}

/**
 * Key names are tried in this order, and the first non-blank one is used.
 */
private fun lastOptValue(map: Map<String, Any?>): String? {
    return stringValue(map, "lastOpt")
        ?: stringValue(map, "lastOptType")
        ?: stringValue(map, "optType")
}

private fun Any?.asStringList(): List<String> {
    return when (this) {
        is List<*> -> mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
        is Array<*> -> mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
        is String -> if (isBlank()) emptyList() else listOf(this)
        else -> emptyList()
    }
}

private fun mergeMessageItems(map: Map<String, Any?>): List<OpenIMMergeMessageActivity.MergeMessageItem> {
    // Only a real list is read; a JSON string gives no items. Non-map entries are dropped, and a
    // missing createdAt becomes 0.
    val rawItems = map["mergeMessages"] as? List<*> ?: return emptyList()
    return rawItems.mapNotNull { raw ->
        val item = raw as? Map<String, Any?> ?: return@mapNotNull null
        OpenIMMergeMessageActivity.MergeMessageItem(
            senderId = stringValue(item, "senderId").orEmpty(),
            senderName = stringValue(item, "senderName").orEmpty(),
            avatarUrl = stringValue(item, "avatarUrl").orEmpty(),
            createdAt = longValue(item, "createdAt") ?: 0L,
            text = stringValue(item, "text").orEmpty()
        )
    }
}

private fun longValue(map: Map<String, Any?>, key: String): Long? {
    return when (val value = map[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }
}

/**
 * Values above 10,000,000,000 are taken as milliseconds already; smaller ones as seconds, so
 * 1,700,000,000 becomes 1,700,000,000,000.
 */
private fun Long.toOpenIMMillis(): Long = if (this > 10_000_000_000L) this else this * 1000L
