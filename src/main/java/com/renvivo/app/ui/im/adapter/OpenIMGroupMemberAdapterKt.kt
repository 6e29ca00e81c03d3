@file:JvmName("OpenIMGroupMemberAdapterKt")

package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupMemberRole

/**
 * 获取群成员展示名
 */
fun IMGroupMember.displayName(): String {
    // Uses the group nickname first, then the user nickname, then the user id.
    return nickname.ifBlank { user.nickname }.ifBlank { user.id }
}

/**
 * 获取群成员角色展示名
 */
fun IMGroupMemberRole.displayName(): String = when (this) {
    IMGroupMemberRole.OWNER -> "群主"
    IMGroupMemberRole.ADMIN -> "管理员"
    IMGroupMemberRole.MEMBER -> "成员"
}
