/*
 * Data class for one message with read-only properties. receiverId, groupId and text default to
 * empty strings, attachment to null and extension to an empty map, so callers set only the fields
 * they need.
 */
package com.renvivo.app.app.im.core

data class IMMessage(
    val id: String,
    val clientMessageId: String,
    val conversationId: String,
    val conversationType: IMConversationType,
    val sender: IMUser,
    val receiverId: String = "",
    val groupId: String = "",
    val type: IMMessageType,
    val status: IMMessageStatus,
    val text: String = "",
    val attachment: IMAttachment? = null,
    val isOutgoing: Boolean,
    val isRead: Boolean,
    val createdAt: Long,
    val sentAt: Long,
    val extension: Map<String, Any?> = emptyMap()
)
