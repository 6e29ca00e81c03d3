package com.renvivo.app.app.im.core

/**
 * 业务层视角的会话聚合信息
 */
data class IMConversation(
    val id: String,
    val sourceId: String,
    val type: IMConversationType,
    val title: String,
    val avatarUrl: String,
    val userId: String,
    val groupId: String,
    val lastMessage: IMMessage?,
    val draft: String,
    val unreadCount: Int,
    val isPinned: Boolean,  // 是否置顶
    val isMuted: Boolean,   // 是否免打扰
    val updatedAt: Long,
    val extension: Map<String, Any?> = emptyMap()
)
