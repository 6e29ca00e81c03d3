package com.renvivo.app.app.im.core

import java.util.Locale

object OpenIMAtReminderStore {
    private val lock = Any()
    private val conversationMessageIds = LinkedHashMap<String, MutableSet<String>>()
    private val messageConversationIds = LinkedHashMap<String, String>()
    private val messageIdGroups = LinkedHashMap<String, Set<String>>()

    fun track(messages: List<IMMessage>): Set<String> {
        val changed = LinkedHashSet<String>()
        synchronized(lock) {
            messages
                .filter(::shouldTrackReminder)
                .forEach { message ->
                    val ids = messageKeys(message).toSet()
                    // Skips a message whose client id and server id are both blank, since it has
                    // no key to track.
                    if (ids.isEmpty()) return@forEach
                    val set = conversationMessageIds.getOrPut(message.conversationId) { LinkedHashSet() }
                    val before = set.size
                    ids.forEach { id ->
                        set += id
                        messageConversationIds[id] = message.conversationId
                        // Every key of one message maps to the same group, so removing either the
                        // client id or the server id later drops both.
                        messageIdGroups[id] = ids
                    }
                    // A conversation is reported only when its set grew, so tracking the same
                    // message again returns nothing.
                    if (set.size != before) {
                        changed += message.conversationId
                    }
                }
        }
        return changed
    }

    fun clear(conversationId: String): Boolean =
        synchronized(lock) {
            val removed = conversationMessageIds.remove(conversationId) ?: return@synchronized false
            removed.forEach(messageConversationIds::remove)
            removed.forEach(messageIdGroups::remove)
            removed.isNotEmpty()
        }

    fun removeMessage(messageId: String): Set<String> =
        synchronized(lock) {
            if (messageId.isBlank()) return@synchronized emptySet()
            val conversationId = messageConversationIds[messageId] ?: return@synchronized emptySet()
            // Falls back to the single id when no group is recorded, so only that key is removed.
            val messageIds = messageIdGroups[messageId] ?: setOf(messageId)
            val remaining = conversationMessageIds[conversationId].orEmpty().toMutableSet()
            messageIds.forEach { id ->
                remaining.remove(id)
                messageConversationIds.remove(id)
                messageIdGroups.remove(id)
            }
            if (remaining.isEmpty()) {
                conversationMessageIds.remove(conversationId)
            } else {
                conversationMessageIds[conversationId] = remaining
            }
            // Reports the conversation whenever the id was tracked, even if other reminders remain
            // in it.
            setOf(conversationId)
        }

    fun hasReminder(conversationId: String): Boolean =
        synchronized(lock) {
            conversationMessageIds[conversationId].orEmpty().isNotEmpty()
        }

    private fun shouldTrackReminder(message: IMMessage): Boolean {
        if (message.conversationType != IMConversationType.GROUP) return false
        if (message.isOutgoing || message.status == IMMessageStatus.REVOKED) return false
        if (booleanValue(message.extension, "isAtMe")) return true
        // Locale.ROOT keeps "AtAll" matching "atall" whatever the device locale.
        return when (stringValue(message.extension, "atType").lowercase(Locale.ROOT)) {
            "mentionme", "atme", "atall" -> true
            else -> false
        }
    }

    private fun messageKeys(message: IMMessage): List<String> =
        listOf(message.clientMessageId, message.id).filter { it.isNotBlank() }

    private fun booleanValue(map: Map<String, Any?>, key: String): Boolean =
        when (val value = map[key]) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.equals("true", ignoreCase = true) || value == "1" || value.equals("yes", ignoreCase = true)
            else -> false
        }

    private fun stringValue(map: Map<String, Any?>, key: String): String =
        when (val value = map[key]) {
            is String -> value
            is Number -> value.toString()
            is Boolean -> value.toString()
            else -> ""
        }
}
