package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroup

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val KEY_EXTENSION_EDIT_INFO_PERMISSION = "yxAllowEditInfo"

private const val KEY_EXTENSION_UPDATE_INFO_PERMISSION = "yxAllowUpdateInfo"

private const val KEY_EXTENSION_ADD_MEMBER_PERMISSION = "yxAllowAddMember"

private const val KEY_EXTENSION_INVITE_PERMISSION = "yxAllowInvite"

private fun IMGroup.isGroupInfoManagerOnly(): Boolean {
    // The first key found wins. With none set, editing defaults to manager-only.
    val permission = stringValue(extension, KEY_EXTENSION_UPDATE_INFO_PERMISSION)
        ?: stringValue(extension, KEY_EXTENSION_EDIT_INFO_PERMISSION)
        ?: stringValue(extension, "updateInfoMode")
        ?: TYPE_EXTENSION_ALLOW_MANAGER
    return !permission.isOpenIMPermissionAll()
}

private fun IMGroup.isInviteManagerOnly(): Boolean {
    val permission = stringValue(extension, KEY_EXTENSION_INVITE_PERMISSION)
        ?: stringValue(extension, KEY_EXTENSION_ADD_MEMBER_PERMISSION)
        ?: stringValue(extension, "inviteMode")
        ?: TYPE_EXTENSION_ALLOW_MANAGER
    return !permission.isOpenIMPermissionAll()
}

private fun stringValue(map: Map<String, Any?>, key: String): String? {
    // Unlike the chat-side helper, Booleans are kept, so true becomes "true". That is not an "all"
    // value, so it means manager-only.
    return when (val value = map[key]) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> value.toString()
        else -> null
    }
}

private fun String.isOpenIMPermissionAll(): Boolean {
    // Trimmed and case-insensitive, so " ALL " counts as all.
    val value = trim().lowercase()
    return value == TYPE_EXTENSION_ALLOW_ALL ||
        value == "everyone" ||
        value == "team_update_info_mode_all" ||
        value == "team_invite_mode_all"
}
