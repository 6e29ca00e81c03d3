package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroup

private const val BANNED_MODE_ALL_PARENTS = 1

private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

private const val KEY_EXTENSION_EDIT_INFO_PERMISSION = "yxAllowEditInfo"

private const val KEY_EXTENSION_UPDATE_INFO_PERMISSION = "yxAllowUpdateInfo"

private const val KEY_EXTENSION_ADD_MEMBER_PERMISSION = "yxAllowAddMember"

private const val KEY_EXTENSION_INVITE_PERMISSION = "yxAllowInvite"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

/**
 * A Number is truncated (2.9 becomes 2), while the string "2.9" gives null.
 */
private fun Map<String, Any?>?.intValue(key: String): Int? {
    return when (val value = this?.get(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}

private fun Map<String, Any?>?.permissionValue(key: String, defaultValue: String): String {
    return this?.get(key)?.toString()?.takeIf { it.isNotBlank() } ?: defaultValue
}

/**
 * Key order sets priority: the first key with a non-blank value wins, even if a later key
 * disagrees.
 */
private fun Map<String, Any?>?.firstPermissionValue(defaultValue: String, vararg keys: String): String {
    return keys.firstNotNullOfOrNull { key ->
        this?.get(key)?.toString()?.takeIf { it.isNotBlank() }
    } ?: defaultValue
}

private fun IMGroup.isAtAllManagerOnly(): Boolean {
    // This one defaults to "all", and only an exact "manager" restricts it.
    return extension.permissionValue(KEY_EXTENSION_AT_ALL, TYPE_EXTENSION_ALLOW_ALL) == TYPE_EXTENSION_ALLOW_MANAGER
}

private fun IMGroup.isTopStickyManagerOnly(): Boolean {
    // Any stored value other than exactly "all" (an unknown one, say) keeps pinning manager-only,
    // and a missing key defaults to manager-only too.
    return extension.permissionValue(KEY_EXTENSION_STICKY_PERMISSION, TYPE_EXTENSION_ALLOW_MANAGER) != TYPE_EXTENSION_ALLOW_ALL
}

private fun IMGroup.isGroupInfoManagerOnly(): Boolean {
    return !extension
        .firstPermissionValue(
            TYPE_EXTENSION_ALLOW_MANAGER,
            KEY_EXTENSION_UPDATE_INFO_PERMISSION,
            KEY_EXTENSION_EDIT_INFO_PERMISSION,
            "updateInfoMode"
        )
        .isOpenIMPermissionAll()
}

private fun IMGroup.isInviteManagerOnly(): Boolean {
    return !extension
        .firstPermissionValue(
            TYPE_EXTENSION_ALLOW_MANAGER,
            KEY_EXTENSION_INVITE_PERMISSION,
            KEY_EXTENSION_ADD_MEMBER_PERMISSION,
            "inviteMode"
        )
        .isOpenIMPermissionAll()
}

/**
 * Matching ignores case and surrounding spaces, so " ALL " counts as all.
 */
private fun String.isOpenIMPermissionAll(): Boolean {
    val normalized = trim().lowercase()
    return normalized == "all" ||
        normalized == "everyone" ||
        normalized == "team_update_info_mode_all" ||
        normalized == "team_invite_mode_all"
}
