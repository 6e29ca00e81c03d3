/*
 * Conversation kinds; makeConversationId takes one together with a source id.
 */
package com.renvivo.app.app.im.core

/**
 * 会话类型。
 */
enum class IMConversationType {
    SINGLE,
    GROUP,
    NOTIFICATION,
}
