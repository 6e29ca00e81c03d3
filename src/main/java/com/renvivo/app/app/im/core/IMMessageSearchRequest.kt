/*
 * Search query where only keyword is required; filters default to empty lists, and paging defaults
 * to pageIndex 1 with count 20.
 */
package com.renvivo.app.app.im.core

data class IMMessageSearchRequest(
    val conversationId: String = "",
    val keyword: String,
    val senderIds: List<String> = emptyList(),
    val messageTypes: List<IMMessageType> = emptyList(),
    val pageIndex: Int = 1,
    val count: Int = 20
)
