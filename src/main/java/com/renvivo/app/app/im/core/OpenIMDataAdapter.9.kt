package com.renvivo.app.app.im.core

import open_im_sdk.Open_im_sdk

// Helpers that read typed values out of loosely typed maps, pick display names
// for members and groups, build SDK completion callbacks, and look up the @all
// tag from the SDK.
class OpenIMDataAdapter(
    private val yxSdkEngine: YxSdkEngine = YxSdkEngine()
) : IMConversationService, IMMessageService, IMGroupService {

    private fun Map<String, Any?>.stringValue(key: String): String? {
        // Blank strings count as absent, so chained lookups move on to the next key.
        val value = this[key] ?: return null
        return when (value) {
            is String -> value.takeIf { it.isNotBlank() }
            is Number -> value.toString()
            is Boolean -> if (value) "1" else "0"
            else -> null
        }
    }

    /**
     * Fractional numbers truncate, e.g. 2.9 gives 2; "true" and "false" map to 1 and 0.
     */
    private fun Map<String, Any?>.intValue(key: String): Int? {
        val value = this[key] ?: return null
        return when (value) {
            is Number -> value.toInt()
            is Boolean -> if (value) 1 else 0
            is String -> value.toIntOrNull() ?: when {
                value.equals("true", ignoreCase = true) -> 1
                value.equals("false", ignoreCase = true) -> 0
                else -> null
            }
            else -> null
        }
    }

    /**
     * Numbers are truncated before the zero test, so 0.5 reads as false; unrecognised strings such
     * as "yes" give null.
     */
    private fun Map<String, Any?>.optionalBooleanValue(key: String): Boolean? {
        val value = this[key] ?: return null
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when {
                value.equals("true", ignoreCase = true) || value == "1" -> true
                value.equals("false", ignoreCase = true) || value == "0" -> false
                else -> null
            }
            else -> null
        }
    }

    /**
     * Never null; a string is split on commas and semicolons, e.g. "a, b;;c" gives [a, b, c].
     */
    private fun Map<String, Any?>.stringListValue(key: String): List<String> {
        val value = this[key]
        return when (value) {
            is List<*> -> value.mapNotNull { item -> item?.toString()?.takeIf { it.isNotBlank() } }
            is Array<*> -> value.mapNotNull { item -> item?.toString()?.takeIf { it.isNotBlank() } }
            is String -> value.split(",", ";").map { it.trim() }.filter { it.isNotBlank() }
            else -> emptyList()
        }
    }

    private fun Map<String, Any?>.notificationGroupName(): String? {
        // The nested group map takes priority over every top-level key.
        return mapValue("group").stringValue("groupName")
            ?: stringValue("groupName")
            ?: stringValue("teamName")
            ?: stringValue("name")
            ?: stringValue("groupTitle")
            ?: stringValue("title")
            ?: stringValue("displayName")
            ?: stringValue("notificationElemGroupName")
            ?: stringValue("group_name")
    }

    private fun Map<String, Any?>.memberRoleNotice(fallbackRole: Int? = null): String? {
        val targetMember = firstMapValue("mutedUser", "changedUser", "changeUser", "groupMember", "member", "user", "entrantUser")
        val displayName = targetMember.memberDisplayName()
            ?: memberNames("mutedUser", "changedUser", "changeUser", "groupMember", "member", "user").firstOrNull()
        // An explicit fallbackRole always overrides any role found in the payload.
        val role = if (fallbackRole != null) {
            fallbackRole
        } else {
            targetMember.intValue("roleLevel")
                ?: targetMember.intValue("role")
                ?: intValue("roleLevel")
                ?: intValue("role")
        }
        // Any other role, including none, yields the generic group-updated text.
        val action = when (role) {
            60 -> "被任命为群管理员"
            20 -> "被取消群管理员"
            100 -> "成为群主"
            else -> "群资料已更新"
        }
        // Without a display name this returns null even when the role is known.
        return displayName?.let { "$it$action" }
    }

    /**
     * distinct() keeps first-seen order, and list entries come before the single map under the
     * same key.
     */
    private fun Map<String, Any?>.memberNames(vararg keys: String): List<String> {
        return keys.flatMap { key ->
            mapListValue(key)
                .mapNotNull { it.memberDisplayName() }
                .plus(listOfNotNull(mapValue(key).memberDisplayName()))
        }.distinct()
    }

    /**
     * Order is priority: names first, then IDs, then remark and other fields.
     */
    private fun Map<String, Any?>.memberDisplayName(): String? {
        return stringValue("nickname")
            ?: stringValue("nickName")
            ?: stringValue("name")
            ?: stringValue("userName")
            ?: stringValue("showName")
            ?: stringValue("username")
            ?: stringValue("userNickName")
            ?: stringValue("nameAlias")
            ?: stringValue("userID")
            ?: stringValue("userId")
            ?: stringValue("accountId")
            ?: stringValue("accountID")
            ?: stringValue("remark")
            ?: stringValue("realName")
            ?: stringValue("displayName")
    }

    /**
     * Key order is priority; the first non-empty map wins.
     */
    private fun Map<String, Any?>.firstMapValue(vararg keys: String): Map<String, Any?> {
        keys.forEach { key ->
            val value = mapValue(key)
            if (value.isNotEmpty()) return value
        }
        return emptyMap()
    }

    /**
     * Blank strings and unsupported types are skipped, but a Boolean ends the search at once.
     */
    private fun firstStringValue(from: Map<String, Any?>, keys: List<String>): String? {
        keys.forEach { key ->
            val value = from[key]
            when (value) {
                is String -> if (value.isNotBlank()) return value
                is Number -> {
                    val text = value.toString()
                    return text.takeIf { it.isNotBlank() }
                }
                is Boolean -> return if (value) "1" else "0"
            }
        }
        return null
    }

    /**
     * A present String ends the search even when it parses to null, so later keys are not tried.
     */
    private fun firstIntValue(from: Map<String, Any?>, keys: List<String>): Int? {
        keys.forEach { key ->
            val value = from[key] ?: return@forEach
            when (value) {
                is Int -> return value
                is Long -> return value.toInt()
                is Double -> return value.toInt()
                is Float -> return value.toInt()
                is Number -> return value.toInt()
                is Boolean -> return if (value) 1 else 0
                is String -> return value.toIntOrNull() ?: when {
                    value.equals("true", ignoreCase = true) -> 1
                    value.equals("false", ignoreCase = true) -> 0
                    else -> null
                }
            }
        }
        return null
    }

    /**
     * Plain non-string entries are wrapped as a nickname map so memberDisplayName can read them;
     * strings that parse to nothing are dropped.
     */
    private fun Map<String, Any?>.mapListValue(key: String): List<Map<String, Any?>> {
        val value = this[key]
        return when (value) {
            is List<*> -> value.mapNotNull { entry ->
                when (entry) {
                    is Map<*, *> -> entry as? Map<String, Any?>
                    is String -> mapExtension(entry).takeIf { it.isNotEmpty() }
                    null -> null
                    else -> entry.toString().takeIf { it.isNotBlank() }?.let { mapOf("nickname" to it) }
                }
            }
            is Array<*> -> value.mapNotNull { entry ->
                when (entry) {
                    is Map<*, *> -> entry as? Map<String, Any?>
                    is String -> mapExtension(entry).takeIf { it.isNotEmpty() }
                    null -> null
                    else -> entry.toString().takeIf { it.isNotBlank() }?.let { mapOf("nickname" to it) }
                }
            }
            is String -> listOfNotNull(mapExtension(value).takeIf { it.isNotEmpty() })
            else -> emptyList()
        }
    }

    private fun Map<String, Any?>.mapValue(key: String): Map<String, Any?> {
        (this[key] as? Map<String, Any?>)?.let { return it }
        val text = stringValue(key)
        // Only text starting with "{" (after trimming) is parsed as JSON; any other string gives
        // an empty map.
        if (!text.isNullOrBlank() && text.trim().startsWith("{")) {
            return mapExtension(text)
        }
        return emptyMap()
    }

    private fun Map<String, Any?>.topMessagePayload(): Map<String, Any?> {
        val top = mapValue("yxMessageTop")
        if (top.isNotEmpty()) return top
        // The "value" entry is used only when lastOptValue() names yxMessageTop.
        return if (lastOptValue() == "yxMessageTop") mapValue("value") else emptyMap()
    }

    private fun Map<String, Any?>.groupIdValue(): String? {
        return stringValue("teamId")
            ?: stringValue("teamID")
            ?: stringValue("groupId")
            ?: stringValue("groupID")
            ?: stringValue("gid")
    }

    /**
     * The success payload is ignored; only completion matters.
     */
    private fun unitCallback(completion: (Result<Unit>) -> Unit) =
        callback<String>(
            onSuccess = { completion(Result.success(Unit)) },
            onError = { code, message ->
                completion(Result.failure(providerError(code, message)))
            }
        )

    private fun <T> callback(
        onSuccess: (T) -> Unit,
        onError: (Int, String?) -> Unit
    ) = object : Callback<T> {
        override fun onSuccess(data: T?) {
            // Any exception thrown by the handler, including a ClassCastException from the
            // unchecked cast, goes to onError with the UNKNOWN code instead of escaping into the
            // SDK callback.
            runCatching { onSuccess.invoke(data as T) }
                .onFailure {
                    onError(IMProviderErrorCode.UNKNOWN.value, it.message ?: "SDK 回调解析失败")
                }
        }

        override fun onError(code: Int, message: String?) {
            onError.invoke(code, message)
        }
    }

    /**
     * A null message yields an empty detail after the code.
     */
    private fun providerError(code: Int, message: String?): IllegalStateException {
        return IllegalStateException("OpenIM 操作失败[$code]: ${message.orEmpty()}")
    }

    /**
     * 从 SDK 获取 @所有人 的 AtTag，获取失败或为空时回退为 "AtAllTag"。
     */
    private fun openIMAtAllTag(): String {
        // A throwing or blank SDK result falls back to "AtAllTag"; quotes and backslashes are
        // stripped, so a JSON-quoted value like "\"x\"" becomes x.
        return runCatching { Open_im_sdk.getAtAllTag("") }
            .getOrNull()
            ?.trim()
            ?.trim('"')
            ?.replace("\\", "")
            ?.takeIf { it.isNotBlank() }
            ?: "AtAllTag"
    }

    private companion object

}
