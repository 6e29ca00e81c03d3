/*
 * Defines the closed set of event types that an instant-messaging layer can emit, and each event
 * carries its payload as immutable data. Because the base class is sealed, a `when` over IMEvent
 * can be exhaustive, so adding a new subclass forces every exhaustive `when` to handle it.
 */
package com.renvivo.app.app.im.core

sealed class IMEvent {
    data class ConversationsChanged(val conversations: List<IMConversation>) : IMEvent()
    data class TotalUnreadChanged(val count: Int) : IMEvent()
    data class MessagesReceived(val messages: List<IMMessage>) : IMEvent()
    /**
     * The revoker and the original sender are kept as separate fields, so the code does not assume
     * they are the same account.
     */
    data class MessageRevoked(
        val conversationId: String,
        val clientMessageId: String,
        val revokerId: String,
        val sourceMessageSenderId: String,
        val revokeAt: Long
    ) : IMEvent()
    data class MessageDeleted(val message: IMMessage) : IMEvent()
    data class GroupMemberChanged(val groupId: String) : IMEvent()
    data class GroupInfoChanged(val group: IMGroup) : IMEvent()
    data class GroupAvailable(val groupId: String, val conversationId: String) : IMEvent()
    data class GroupUnavailable(
        val groupId: String,
        val conversationId: String,
        val reason: IMGroupUnavailableReason,
        val message: String
    ) : IMEvent()
    data class GroupExtensionChanged(
        val groupId: String,
        val lastOpt: String = "",
        val raw: Map<String, Any?> = emptyMap()
    ) : IMEvent()
    /**
     * Every field except groupId has a default, so a producer can emit this event with only the
     * group set. bannedMode and isBanned stay null unless they are supplied.
     */
    data class GroupMuteChanged(
        val groupId: String,
        val bannedMode: Int? = null,
        val isBanned: Boolean? = null,
        val accountIds: List<String> = emptyList(),
        val operatorId: String = "",
        val raw: Map<String, Any?> = emptyMap()
    ) : IMEvent()
    /**
     * readAt falls back to 0 when the producer passes no read time.
     */
    data class MessageReadReceiptsChanged(
        val conversationId: String,
        val messageIds: List<String>,
        val readAt: Long = 0
    ) : IMEvent()
    data class SessionInvalid(
        val reason: IMSessionInvalidReason,
        val message: String = ""
    ) : IMEvent()
    /**
     * error defaults to null, so a state change can be reported without any provider error.
     */
    data class ConnectionChanged(
        val state: IMConnectionState,
        val error: IMProviderError? = null
    ) : IMEvent()
}
