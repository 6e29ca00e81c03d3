package com.renvivo.app.app.im.core

/**
 * 群模型。
 */
data class IMGroup(
    val id: String,
    val name: String,
    val avatarUrl: String = "",
    val ownerId: String = "",
    val memberCount: Int = 0,
    val announcement: String = "",
    val isMuted: Boolean = false,
    val createdAt: Long = 0L,
    val extension: Map<String, Any?> = emptyMap(),
)
