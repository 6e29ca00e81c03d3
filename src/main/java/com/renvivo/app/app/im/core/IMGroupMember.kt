package com.renvivo.app.app.im.core

/**
 * 群成员。
 */
data class IMGroupMember(
    val groupId: String,
    val user: IMUser,
    val nickname: String = "",
    val role: IMGroupMemberRole = IMGroupMemberRole.MEMBER,
    val mutedUntil: Long = 0L,
    val joinedAt: Long = 0L,
    val extension: Map<String, Any?> = emptyMap(),
)
