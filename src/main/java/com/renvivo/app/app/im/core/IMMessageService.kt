/*
 * Declares asynchronous messaging operations, each reporting its outcome through a completion
 * callback that receives a Result. Send and forward calls yield the resulting IMMessage. Typing
 * and group signals, tips, clearing, deletion, revocation and extension updates yield Unit and
 * default their callback to a no-op, so callers may omit it.
 */
package com.renvivo.app.app.im.core

interface IMMessageService {
    fun sendText(request: IMSendTextRequest, completion: (Result<IMMessage>) -> Unit)
    /**
     * Targets are given as receiverId or groupId, both defaulting to an empty string, so a caller
     * passes only the one that applies.
     */
    fun sendQuoteText(text: String, quoteMessage: IMMessage, receiverId: String = "", groupId: String = "", completion: (Result<IMMessage>) -> Unit)
    fun sendFace(index: Long, data: String, receiverId: String = "", groupId: String = "", completion: (Result<IMMessage>) -> Unit)
    fun sendLocation(latitude: Double, longitude: Double, description: String, receiverId: String = "", groupId: String = "", completion: (Result<IMMessage>) -> Unit)
    fun sendAttachment(request: IMSendAttachmentRequest, completion: (Result<IMMessage>) -> Unit)
    fun sendAtText(request: IMSendAtTextRequest, completion: (Result<IMMessage>) -> Unit)
    fun sendMergeMessages(messages: List<IMMessage>, title: String, receiverId: String = "", groupId: String = "", completion: (Result<IMMessage>) -> Unit)
    fun sendTypingStatus(receiverId: String, isTyping: Boolean, completion: (Result<Unit>) -> Unit = {})
    fun sendGroupSignal(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit = {})
    fun sendGroupTipMessage(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit = {})
    /**
     * History is paged by an IMPageRequest and returns an IMPage whose nextOffset and hasMore feed
     * the next request.
     */
    fun getHistory(conversationId: String, request: IMPageRequest, completion: (Result<IMPage<IMMessage>>) -> Unit)
    fun searchMessages(request: IMMessageSearchRequest, completion: (Result<IMPage<IMMessage>>) -> Unit)
    fun clearHistory(conversationId: String, completion: (Result<Unit>) -> Unit = {})
    fun deleteMessage(conversationId: String, clientMessageId: String, completion: (Result<Unit>) -> Unit = {})
    fun revokeMessage(conversationId: String, clientMessageId: String, completion: (Result<Unit>) -> Unit = {})
    fun forwardMessage(message: IMMessage, receiverId: String = "", groupId: String = "", completion: (Result<IMMessage>) -> Unit)
    fun updateMessageLocalExtension(conversationId: String, clientMessageId: String, extension: Map<String, Any?>, completion: (Result<Unit>) -> Unit = {})
}
