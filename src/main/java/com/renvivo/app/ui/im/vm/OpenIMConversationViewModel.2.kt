package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import org.json.JSONObject

internal fun IMConversation.openIMGroupIdForProfileFetch(): String? {
    if (type != IMConversationType.GROUP) return null
    // Prefers groupId and falls back to sourceId; a blank id counts as missing, so both blank
    // gives null.
    return groupId.takeIf { it.isNotBlank() } ?: sourceId.takeIf { it.isNotBlank() }
}

internal fun IMConversation.withOpenIMGroupProfile(group: IMGroup): IMConversation {
    // Group extension keys overwrite conversation keys; the resolved type is then written under
    // all three aliases so readers of any one name see the same value.
    val mergedExtension = extension.toMutableMap().apply {
        putAll(group.extension)
        group.openIMBusinessGroupType()?.let { type ->
            put("type", type)
            put("teamType", type)
            put("groupType", type)
        }
        if (group.name.isNotBlank()) {
            put("groupName", group.name)
            put("teamName", group.name)
        }
        if (group.avatarUrl.isNotBlank()) {
            put("faceURL", group.avatarUrl)
            put("groupAvatar", group.avatarUrl)
        }
    }
    // A blank group name or avatar keeps the conversation's existing title or avatar.
    return copy(
        title = group.name.ifBlank { title },
        avatarUrl = group.avatarUrl.ifBlank { avatarUrl },
        extension = mergedExtension,
    )
}

/**
 * First parseable value wins: top-level type, teamType, groupType, then "type" nested under ex,
 * ext, extension.
 */
private fun IMGroup.openIMBusinessGroupType(): Int? {
    extension.openIMIntValue("type")?.let { return it }
    extension.openIMIntValue("teamType")?.let { return it }
    extension.openIMIntValue("groupType")?.let { return it }
    extension.openIMNestedIntValue("ex", "type")?.let { return it }
    extension.openIMNestedIntValue("ext", "type")?.let { return it }
    extension.openIMNestedIntValue("extension", "type")?.let { return it }
    return null
}

internal fun IMConversation.summaryForSearch(): String? {
    // With no last message the draft is returned even if blank; otherwise a blank draft falls
    // through to the notice, text, then attachment name.
    val message = lastMessage ?: return draft
    return draft?.takeIf { it.isNotBlank() }
        ?: groupExtensionNotice(message.extension)
        ?: message.text.ifBlank { message.attachment?.name.orEmpty() }
}

private fun Map<String, Any?>.stringValue(key: String): String? {
    return when (val value = this[key]) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> if (value) "1" else "0"
        else -> null
    }
}

private fun Map<String, Any?>.openIMIntValue(key: String): Int? {
    return when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        is Boolean -> if (value) 1 else 0
        else -> null
    }
}

private fun Map<String, Any?>.openIMNestedIntValue(containerKey: String, key: String): Int? {
    val nested = this[containerKey]
    return when (nested) {
        is Map<*, *> -> {
            nested.entries.firstOrNull { it.key?.toString() == key }?.value?.let { value ->
                when (value) {
                    is Number -> value.toInt()
                    is String -> value.toIntOrNull()
                    is Boolean -> if (value) 1 else 0
                    else -> null
                }
            }
        }
        is String -> {
            runCatching {
                val json = JSONObject(nested)
                // A present but non-numeric key gives 0 from optInt; malformed JSON gives null.
                if (json.has(key)) json.optInt(key) else null
            }.getOrNull()
        }
        else -> null
    }
}
