/*
 * Declares the asynchronous conversation operations. Each method reports its outcome through a
 * completion callback taking a Result instead of returning a value. Mutating calls default that
 * callback to a no-op, so callers may ignore their failures, while lookups and counts must supply
 * one.
 */
package com.renvivo.app.app.im.core

import kotlin.Result

/**
 * 会话管理服务。
 */
interface IMConversationService {
    fun makeConversationId(sourceId: String, type: IMConversationType): String

    fun getConversations(request: IMPageRequest, completion: (Result<IMPage<IMConversation>>) -> Unit)

    /**
     * A successful null result is distinct from a failed lookup.
     */
    fun getConversation(conversationId: String, completion: (Result<IMConversation?>) -> Unit)

    fun markAsRead(conversationId: String, completion: (Result<Unit>) -> Unit = {})

    fun deleteConversation(conversationId: String, completion: (Result<Unit>) -> Unit = {})

    fun setPinned(conversationId: String, pinned: Boolean, completion: (Result<Unit>) -> Unit = {})

    fun setMuted(conversationId: String, muted: Boolean, completion: (Result<Unit>) -> Unit = {})

    fun saveDraft(conversationId: String, draft: String, completion: (Result<Unit>) -> Unit = {})

    fun getTotalUnreadCount(completion: (Result<Int>) -> Unit)
}
