/*
 * Text send request addressed by conversation type, with both ids defaulting to empty.
 */
package com.renvivo.app.app.im.core

data class IMSendTextRequest(
    val conversationType: IMConversationType,
    val receiverId: String = "",
    val groupId: String = "",
    val text: String,
)
