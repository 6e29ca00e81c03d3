/*
 * Group text message that may mention listed users or everyone, and may quote an earlier message.
 */
package com.renvivo.app.app.im.core

data class IMSendAtTextRequest(
    val groupId: String,
    val text: String,
    val atUsers: List<IMAtUser> = emptyList(),
    val atAll: Boolean = false,
    val atAllDisplayText: String = "@所有人",
    val quoteMessage: IMMessage? = null,
)
