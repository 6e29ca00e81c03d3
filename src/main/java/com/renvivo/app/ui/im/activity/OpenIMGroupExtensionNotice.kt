/*
 * Turns a group-extension or team-event map into one line of notice text, or null when nothing in
 * it is recognised. groupExtensionNotice asks groupMuteNotice first and only falls back to the
 * operation key found by lastOptValue when that gives null. The small readers below accept a value
 * as a string, number, boolean, list, array, nested map or JSON text. They return null or empty
 * for anything else instead of throwing, so a malformed map yields a default notice or null.
 */
package com.renvivo.app.ui.im.activity

import org.json.JSONObject

private const val GROUP_MUTE_EVENT = "group_banned"

private const val KEY_EXTENSION_BANNED_TYPE = "bannedType"

private const val KEY_EXTENSION_STICKY = "yxMessageTop"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_STICKY_MESSAGE_OPERATION = "operation"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

private const val TYPE_EXTENSION_STICKY_REMOVE = 1

/**
 * A null result means the map matched neither a mute event nor one of the three known operation
 * keys.
 */
fun Map<String, Any?>.groupExtensionNotice(): String? =
    groupMuteNotice(this)
        ?: when (lastOptValue(this)) {
            KEY_EXTENSION_STICKY -> {
                // If the sticky entry is missing or unparsable, mapValue gives an empty map and
                // operation is null. The text then falls to the "pinned a message" branch, because
                // only operation 1 reports a removal.
                val operation = intValue(mapValue(this, KEY_EXTENSION_STICKY), KEY_STICKY_MESSAGE_OPERATION)
                if (operation == TYPE_EXTENSION_STICKY_REMOVE) "移除了置顶消息" else "置顶了一条消息"
            }

            KEY_EXTENSION_STICKY_PERMISSION -> {
                // permissionValue defaults to "all", so a missing value reports the all-members
                // text here.
                val permissionType = permissionValue(this, KEY_EXTENSION_STICKY_PERMISSION)
                if (permissionType == TYPE_EXTENSION_ALLOW_ALL) "置顶消息权限更新为所有人" else "置顶消息权限更新为群主和管理员"
            }

            KEY_EXTENSION_AT_ALL -> {
                // Only an explicit "manager" picks the owner-and-admin text. Anything else,
                // including the "all" default, reports all members.
                val permissionType = permissionValue(this, KEY_EXTENSION_AT_ALL)
                if (permissionType == TYPE_EXTENSION_ALLOW_MANAGER) "@所有人权限更新为群主和管理员" else "@所有人权限更新为所有人"
            }

            else -> null
        }

private fun groupMuteNotice(map: Map<String, Any?>): String? {
    // Entered only for a teamEvent of group_banned or a last operation of bannedType; every other
    // map returns null so the caller tries the operation keys.
    if (stringValue(map, "teamEvent") != GROUP_MUTE_EVENT && lastOptValue(map) != KEY_EXTENSION_BANNED_TYPE) return null
    // The bannedMode key wins, and bannedType is read only when bannedMode is absent or
    // unreadable.
    val bannedMode = intValue(map, "bannedMode") ?: intValue(map, KEY_EXTENSION_BANNED_TYPE)
    val isBanned = optionalBooleanValue(map, "isBanned") ?: optionalBooleanValue(map, "banned")
    val targetAccounts = stringListValue(map, "accountIds")
        .ifEmpty { stringListValue(map, "members") }
        .ifEmpty { stringListValue(map, "userIds") }
    // Branch order decides ties. Mode 0 or isBanned false always reports unmuting, even with
    // targets listed. Mode 2 with accountIds "a,b" reports a member update. No mode, isBanned true
    // and no targets reports member muting enabled.
    return when {
        bannedMode == 0 || isBanned == false -> "已解除群禁言"
        bannedMode == 1 -> "已禁言全部家长"
        bannedMode == 3 -> "已开启全员禁言"
        bannedMode == 4 || targetAccounts.isNotEmpty() -> "已更新成员禁言"
        isBanned == true -> "已开启成员禁言"
        else -> "群禁言设置已更新"
    }
}

/**
 * Tries the key itself first, then "value" only when this key is the last operation, then "all".
 * For example, {lastOpt: yxAllowAt, value: manager} gives "manager".
 */
private fun permissionValue(map: Map<String, Any?>, key: String): String =
    stringValue(map, key) ?: (if (lastOptValue(map) == key) stringValue(map, "value") else null)
        ?: TYPE_EXTENSION_ALLOW_ALL

/**
 * The three operation key names are tried in this order, and the first non-blank one wins.
 */
private fun lastOptValue(map: Map<String, Any?>): String? =
    stringValue(map, "lastOpt") ?: stringValue(map, "lastOptType") ?: stringValue(map, "optType")

@Suppress("UNCHECKED_CAST")
private fun mapValue(map: Map<String, Any?>, key: String): Map<String, Any?> {
    val raw = map[key]
    if (raw is Map<*, *>) return raw as Map<String, Any?>
    // Only text whose trimmed form starts with "{" is parsed. A JSON parse failure is caught by
    // runCatching and becomes an empty map.
    val jsonText = stringValue(map, key)?.takeIf { it.trim().startsWith("{") } ?: return emptyMap()
    return runCatching { JSONObject(jsonText).toMap() }.getOrDefault(emptyMap())
}

/**
 * Nested JSONObjects are converted recursively, while other values, including arrays, are stored
 * as opt returned them.
 */
private fun JSONObject.toMap(): Map<String, Any?> {
    val result = linkedMapOf<String, Any?>()
    keys().forEach { key ->
        val value = opt(key)
        result[key] = when (value) {
            is JSONObject -> value.toMap()
            else -> value
        }
    }
    return result
}

/**
 * Blank strings count as missing, and booleans become "1" or "0".
 */
private fun stringValue(map: Map<String, Any?>, key: String): String? = when (val value = map[key]) {
    is String -> value.takeIf { it.isNotBlank() }
    is Number -> value.toString()
    is Boolean -> if (value) "1" else "0"
    else -> null
}

/**
 * Numbers are truncated by toInt, so 3.7 gives 3. The strings "true" and "false" map to 1 and 0,
 * and other non-numeric text gives null.
 */
private fun intValue(map: Map<String, Any?>, key: String): Int? = when (val value = map[key]) {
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
 * Any non-zero number is true, but a string such as "2" is neither true nor false and gives null.
 */
private fun optionalBooleanValue(map: Map<String, Any?>, key: String): Boolean? = when (val value = map[key]) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> when {
        value.equals("true", ignoreCase = true) || value == "1" -> true
        value.equals("false", ignoreCase = true) || value == "0" -> false
        else -> null
    }
    else -> null
}

/**
 * A string is split on commas and semicolons, so "a, ;b" gives [a, b]. Blank or null elements are
 * dropped in every form.
 */
private fun stringListValue(map: Map<String, Any?>, key: String): List<String> = when (val value = map[key]) {
    is List<*> -> value.mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
    is Array<*> -> value.mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
    is String -> value.split(",", ";").map(String::trim).filter(String::isNotBlank)
    else -> emptyList()
}
