/*
 * Works out group permissions and mute state from the current user's role and the group's loosely
 * typed extension map. Small readers take int and string values from that map, whether they arrive
 * as numbers, strings, booleans or nested JSON. The permission checks combine the owner or admin
 * role with the permission values found in the map. Family and class groups (types 2 and 4) block
 * renaming, inviting and membership management.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import org.json.JSONObject

private const val OPENIM_GROUP_TYPE_FAMILY = 2

private const val OPENIM_GROUP_TYPE_CLASS = 4

private const val KEY_EXTENSION_EDIT_INFO_PERMISSION = "yxAllowEditInfo"

private const val KEY_EXTENSION_UPDATE_INFO_PERMISSION = "yxAllowUpdateInfo"

private const val KEY_EXTENSION_INVITE_PERMISSION = "yxAllowInvite"

private const val KEY_EXTENSION_ADD_MEMBER_PERMISSION = "yxAllowAddMember"

private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

private const val BANNED_MODE_ALL = 3

private const val BANNED_MODE_SOME = 4

/**
 * Looks for the type at the top level first, then inside "ex", "ext" and "extension", and the
 * first value found wins; for example {"ex":"{\"type\":4}"} gives 4.
 */
private fun IMGroup.openIMBusinessGroupType(): Int? {
    return extension.openIMIntValue("type")
        ?: extension.openIMNestedIntValue("ex", "type")
        ?: extension.openIMNestedIntValue("ext", "type")
        ?: extension.openIMNestedIntValue("extension", "type")
}

/**
 * Numbers are truncated, so 2.9 gives 2, while a string like "2.0" gives null, and true gives 1.
 */
fun Map<String, Any?>?.openIMIntValue(key: String): Int? {
    return when (val value = this?.get(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        is Boolean -> if (value) 1 else 0
        else -> null
    }
}

// The container may hold either a nested map or a JSON object string.
private fun Map<String, Any?>?.openIMNestedIntValue(containerKey: String, key: String): Int? {
    return when (val value = this?.get(containerKey)) {
        is Map<*, *> -> when (val entryValue = value.entries.firstOrNull { it.key?.toString() == key }?.value) {
            is Number -> entryValue.toInt()
            is String -> entryValue.toIntOrNull()
            is Boolean -> if (entryValue) 1 else 0
            else -> null
        }
        is String -> {
            runCatching {
                // The has check returns null for a missing key instead of optInt's 0, and
                // runCatching turns malformed JSON into null.
                JSONObject(value).takeIf { it.has(key) }?.optInt(key)
            }.getOrNull()
        }
        else -> null
    }
}

/**
 * Blank strings become null, so callers fall back to their defaults.
 */
fun Map<String, Any?>?.openIMStringValue(key: String): String? {
    return when (val value = this?.get(key)) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> value.toString()
        else -> null
    }
}

/**
 * Keys are tried in the order given, and the first non-blank value wins.
 */
private fun Map<String, Any?>?.openIMFirstPermissionValue(defaultValue: String, vararg keys: String): String {
    for (key in keys) {
        val value = openIMStringValue(key)?.takeIf { it.isNotBlank() }
        if (value != null) return value
    }
    return defaultValue
}

private fun String.isOpenIMPermissionAll(): Boolean {
    // Trims and ignores case, so " ALL " counts; any other value, including unknown ones, reads as
    // manager-only to callers.
    return when (trim().lowercase()) {
        TYPE_EXTENSION_ALLOW_ALL,
        "everyone",
        "team_update_info_mode_all",
        "team_invite_mode_all" -> true
        else -> false
    }
}

/**
 * A missing or unparseable type counts as an ordinary group.
 */
fun IMGroup.isOpenIMNotFamilyClassGroup(): Boolean {
    return openIMBusinessGroupType()?.let { type ->
        type != OPENIM_GROUP_TYPE_FAMILY && type != OPENIM_GROUP_TYPE_CLASS
    } ?: true
}

fun IMGroup.isOpenIMOwner(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    // A blank user id never matches ownerId.
    return currentRole == IMGroupMemberRole.OWNER || (currentUserId.isNotBlank() && ownerId == currentUserId)
}

fun IMGroup.openIMHasUpdateInfoPrivilege(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    if (isOpenIMOwner(currentRole, currentUserId)) return true
    // A null role or a plain member also passes when editing is not limited to managers.
    return if (openIMIsGroupInfoManagerOnly()) currentRole == IMGroupMemberRole.ADMIN else true
}

fun IMGroup.openIMHasUpdateNamePrivilege(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    return isOpenIMNotFamilyClassGroup() && openIMHasUpdateInfoPrivilege(currentRole, currentUserId)
}

fun IMGroup.openIMHasInvitePrivilege(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    // This check comes before the owner check, so even the owner cannot invite in family or class
    // groups.
    if (!isOpenIMNotFamilyClassGroup()) return false
    if (isOpenIMOwner(currentRole, currentUserId)) return true
    return if (openIMIsInviteManagerOnly()) currentRole == IMGroupMemberRole.ADMIN else true
}

fun IMGroup.openIMCanManageMembership(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    return isOpenIMNotFamilyClassGroup() && (isOpenIMOwner(currentRole, currentUserId) || currentRole == IMGroupMemberRole.ADMIN)
}

/**
 * Unlike membership management, the group type is not checked here.
 */
fun IMGroup.openIMCanManageGroup(currentRole: IMGroupMemberRole?, currentUserId: String): Boolean {
    return isOpenIMOwner(currentRole, currentUserId) || currentRole == IMGroupMemberRole.ADMIN
}

fun IMGroup.openIMIsAtAllManagerOnly(): Boolean {
    return extension.openIMPermissionValue(
        KEY_EXTENSION_AT_ALL,
        defaultValue = TYPE_EXTENSION_ALLOW_ALL
    ) == TYPE_EXTENSION_ALLOW_MANAGER
}

/**
 * This defaults to manager-only, and only the exact value "all" opens it, so "ALL" stays
 * restricted.
 */
fun IMGroup.openIMIsTopStickyManagerOnly(): Boolean {
    return extension.openIMPermissionValue(
        KEY_EXTENSION_STICKY_PERMISSION,
        defaultValue = TYPE_EXTENSION_ALLOW_MANAGER
    ) != TYPE_EXTENSION_ALLOW_ALL
}

/**
 * If none of the three keys is present, the manager default applies and the result is true.
 */
fun IMGroup.openIMIsGroupInfoManagerOnly(): Boolean {
    return !extension.openIMFirstPermissionValue(
        TYPE_EXTENSION_ALLOW_MANAGER,
        KEY_EXTENSION_UPDATE_INFO_PERMISSION,
        KEY_EXTENSION_EDIT_INFO_PERMISSION,
        "updateInfoMode"
    ).isOpenIMPermissionAll()
}

fun IMGroup.openIMIsInviteManagerOnly(): Boolean {
    return !extension.openIMFirstPermissionValue(
        TYPE_EXTENSION_ALLOW_MANAGER,
        KEY_EXTENSION_INVITE_PERMISSION,
        KEY_EXTENSION_ADD_MEMBER_PERMISSION,
        "inviteMode"
    ).isOpenIMPermissionAll()
}

fun IMGroup.openIMBannedMode(): Int {
    // "bannedMode" takes precedence over "bannedType".
    return extension.openIMIntValue("bannedMode")
        ?: extension.openIMIntValue("bannedType")
        ?: BANNED_MODE_NONE
}

fun IMGroup.isOpenIMGroupMuted(): Boolean {
    return isMuted || openIMBannedMode() != BANNED_MODE_NONE
}

fun IMGroup.openIMBannedModeText(): String {
    // A muted group without an explicit banned mode counts as fully muted.
    val mode = openIMBannedMode().takeIf { it != BANNED_MODE_NONE } ?: if (isMuted) BANNED_MODE_ALL else BANNED_MODE_NONE
    // Any unmapped mode gives an empty label, for example an unmuted group with no mode.
    return when(mode) {
        BANNED_MODE_SOME -> "成员禁言"
        BANNED_MODE_ALL -> "全员禁言"
        BANNED_MODE_ALL_PARENTS -> "禁言全部家长"
        else -> ""
    }
}

/**
 * Blank or missing values fall back to the default, and the stored value is compared as is, with
 * no trimming.
 */
private fun Map<String, Any?>?.openIMPermissionValue(key: String, defaultValue: String): String {
    val value = openIMStringValue(key)
    return if (value.isNullOrBlank()) defaultValue else value
}

