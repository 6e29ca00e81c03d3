package com.renvivo.app.app.im.core

import com.google.gson.Gson
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnAdvanceMsgListener
import io.openim.android.sdk.listener.OnConversationListener
import io.openim.android.sdk.listener.OnCustomBusinessListener
import io.openim.android.sdk.listener.OnGroupListener
import io.openim.android.sdk.models.C2CReadReceiptInfo
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import io.openim.android.sdk.models.GroupMessageReceipt
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.RevokedInfo
import java.util.concurrent.ConcurrentHashMap

// Adapts the OpenIM SDK conversations, messages and groups to the app's IM services and
// forwards the SDK listener callbacks to the app's event sink.
class OpenIMDataAdapter(
    private val client: OpenIMClient = OpenIMClient.getInstance(),
) : IMConversationService,
    IMMessageService,
    IMGroupService {

    private var eventSink: ((IMEvent) -> Unit)? = null
    private var isListening = false
    private val gson = Gson()
    /**
     * Concurrent maps are used because the revoke callback writes to them.
     */
    private val messageCache = ConcurrentHashMap<String, Message>()
    private val revokedInfoByClientMessageId = ConcurrentHashMap<String, Map<String, Any?>>()

    override fun makeConversationId(sourceId: String, type: IMConversationType): String =
        client.conversationManager.getConversationIDBySessionType(sourceId, mapOpenIMConversationType(type))

    override fun getConversations(
        request: IMPageRequest,
        completion: (Result<IMPage<IMConversation>>) -> Unit,
    ) {
        client.conversationManager.getConversationListSplit(
            callback<List<ConversationInfo>>(
                onSuccess = { conversations ->
                    val page = conversations.orEmpty().map { mapConversation(it) }
                    completion(
                        Result.success(
                            IMPage(
                                items = page,
                                nextOffset = request.offset + page.size,
                                hasMore = page.size >= request.limit,
                            )
                        ),
                    )
                },
                onError = { code, message ->
                    completion(Result.failure(providerError(code, message)))
                },
            ),
            request.offset,
            request.limit,
        )
    }

    override fun getConversation(
        conversationId: String,
        completion: (Result<IMConversation?>) -> Unit,
    ) {
        // A blank id fails with code -10 before the SDK is called.
        if (conversationId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 会话 ID 为空")))
            return
        }
        // This loads every conversation and takes the first whose id matches. If none matches, the
        // result is success with null rather than a failure.
        fetchAllConversations { result ->
            completion(result.map { conversations -> conversations.firstOrNull { it.id == conversationId } })
        }
    }

    override fun getTotalUnreadCount(completion: (Result<Int>) -> Unit) {
        client.conversationManager.getTotalUnreadMsgCount(
            callback<Int>(
                onSuccess = { completion(Result.success(it.toInt())) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) },
            )
        )
    }

    /**
     * Calling this again replaces the stored sink, but the SDK listeners are registered only on
     * the first call. The isListening flag prevents them from being registered twice.
     */
    fun startListening(eventSink: (IMEvent) -> Unit) {
        this.eventSink = eventSink
        if (isListening) return
        isListening = true

        client.conversationManager.setOnConversationListener(object : OnConversationListener {
            override fun onConversationChanged(conversationList: MutableList<ConversationInfo>?) {
                dispatchConversationsChanged(conversationList, eventSink)
            }

            override fun onNewConversation(conversationList: MutableList<ConversationInfo>?) {
                dispatchConversationsChanged(conversationList, eventSink)
            }

            override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Int) {
                eventSink(IMEvent.TotalUnreadChanged(totalUnreadCount))
            }
        })

        client.messageManager.setAdvancedMsgListener(object : OnAdvanceMsgListener {
            override fun onRecvNewMessage(message: Message?) {
                message?.let {
                    val mapped = mapMessage(it)
                    // At-reminders are tracked before the received event is sent.
                    OpenIMAtReminderStore.track(listOf(mapped))
                    eventSink(IMEvent.MessagesReceived(listOf(mapped)))
                    dispatchGroupDismissNotificationIfNeeded(it, eventSink)
                }
            }

            // A null or empty batch sends no event at all. The dismiss check runs on each raw
            // message after the batch event is sent.
            override fun onRecvOfflineNewMessage(messageList: MutableList<Message>?) {
                val mapped = messageList.orEmpty().map { mapMessage(it) }
                if (mapped.isNotEmpty()) {
                    OpenIMAtReminderStore.track(mapped)
                    eventSink(IMEvent.MessagesReceived(mapped))
                    messageList.orEmpty().forEach { dispatchGroupDismissNotificationIfNeeded(it, eventSink) }
                }
            }

            override fun onRecvC2CReadReceipt(receiptList: MutableList<C2CReadReceiptInfo>?) {
                // When userID is blank, the peer falls back to groupID. Receipts with no peer or
                // no non-blank message ids are dropped.
                receiptList.orEmpty().forEach { receipt ->
                    val peerId = receipt.userID.orEmpty().ifBlank { receipt.groupID.orEmpty() }
                    val messageIds = receipt.msgIDList.orEmpty().filter { it.isNotBlank() }
                    if (peerId.isNotBlank() && messageIds.isNotEmpty()) {
                        // The conversation id is derived from the peer and the receipt's session
                        // type, because the receipt does not carry one.
                        val conversationId = client.conversationManager.getConversationIDBySessionType(
                            peerId,
                            receipt.sessionType,
                        )
                        eventSink(
                            IMEvent.MessageReadReceiptsChanged(
                                conversationId = conversationId,
                                messageIds = messageIds,
                                readTimeMs = receipt.readTime,
                            )
                        )
                    }
                }
            }

            override fun onRecvGroupMessageReadReceipt(groupMessageReceipt: GroupMessageReceipt?) {
                val conversationId = groupMessageReceipt?.conversationID.orEmpty()
                // Blank or null client message ids are skipped. No read time is passed for group
                // receipts.
                val messageIds = groupMessageReceipt?.groupMessageReadInfo
                    .orEmpty()
                    .mapNotNull { it.clientMsgID?.takeIf(String::isNotBlank) }
                if (conversationId.isNotBlank() && messageIds.isNotEmpty()) {
                    eventSink(
                        IMEvent.MessageReadReceiptsChanged(
                            conversationId = conversationId,
                            messageIds = messageIds,
                        )
                    )
                }
            }

            override fun onRecvMessageRevokedV2(messageRevoked: RevokedInfo?) {
                messageRevoked?.let {
                    // A null clientMsgID is passed as an empty string.
                    OpenIMAtReminderStore.removeMessage(it.clientMsgID.orEmpty())
                    cacheRevokedInfo(it)
                    eventSink(mapRevokedEvent(it))
                }
            }

            override fun onMsgDeleted(message: Message?) {
                message?.let {
                    val mapped = mapMessage(it)
                    // Both ids are removed, so an at-reminder entry stored under either one is
                    // cleared.
                    OpenIMAtReminderStore.removeMessage(mapped.clientMessageId)
                    OpenIMAtReminderStore.removeMessage(mapped.id)
                    eventSink(IMEvent.MessageDeleted(mapped))
                }
            }

            override fun onRecvOnlineOnlyMessage(message: String?) {
                // Only online messages that map to a group signal produce an event; others are
                // ignored.
                mapGroupSignalEvent(message)?.let(eventSink)
            }
        })

        client.messageManager.setCustomBusinessListener(object : OnCustomBusinessListener {
            override fun onRecvCustomBusinessMessage(message: String?) {
                // The return leaves onRecvCustomBusinessMessage itself, so a message recognised as
                // a mute event is never also parsed as an extension event.
                mapGroupMuteEvent(message)?.let {
                    eventSink(it)
                    return
                }
                mapGroupExtensionEvent(message)?.let(eventSink)
            }
        })
        client.groupManager.setOnGroupListener(object : OnGroupListener {
            override fun onGroupInfoChanged(groupInfo: GroupInfo?) {
                groupInfo?.let {
                    // A dismissed group is reported as unavailable instead of as an info change.
                    if (it.isDismissed()) {
                        dispatchGroupUnavailable(
                            groupId = it.groupID.orEmpty(),
                            reason = IMGroupUnavailableReason.DISMISSED,
                            eventSink = eventSink,
                        )
                    } else {
                        eventSink(IMEvent.GroupInfoChanged(mapGroup(it)))
                    }
                }
            }

            override fun onGroupDismissed(groupInfo: GroupInfo?) {
                dispatchGroupUnavailable(
                    groupId = groupInfo?.groupID.orEmpty(),
                    reason = IMGroupUnavailableReason.DISMISSED,
                    eventSink = eventSink,
                )
            }

            override fun onJoinedGroupDeleted(groupInfo: GroupInfo?) {
                dispatchGroupUnavailable(
                    groupId = groupInfo?.groupID.orEmpty(),
                    reason = IMGroupUnavailableReason.REMOVED,
                    eventSink = eventSink,
                )
            }

            override fun onJoinedGroupAdded(groupInfo: GroupInfo?) {
                // A null group is passed on as a blank id.
                dispatchGroupAvailable(groupInfo?.groupID.orEmpty(), eventSink)
            }

            override fun onGroupMemberAdded(groupMemberInfo: GroupMembersInfo?) {
                val groupId = groupMemberInfo?.groupID.orEmpty()
                val userId = groupMemberInfo?.userID.orEmpty()
                // When the current user is the member added, the group is also reported as
                // available. The member-changed event still follows whenever the group id is
                // present.
                if (userId.isNotBlank() && userId == client.loginUserID) {
                    dispatchGroupAvailable(groupId, eventSink)
                }
                if (groupId.isNotBlank()) {
                    eventSink(IMEvent.GroupMemberChanged(groupId))
                }
            }

            override fun onGroupMemberInfoChanged(groupMemberInfo: GroupMembersInfo?) {
                // Events with a null or blank group id are dropped.
                groupMemberInfo?.groupID?.takeIf(String::isNotBlank)?.let {
                    eventSink(IMEvent.GroupMemberChanged(it))
                }
            }

            override fun onGroupMemberDeleted(groupMemberInfo: GroupMembersInfo?) {
                val groupId = groupMemberInfo?.groupID.orEmpty()
                val userId = groupMemberInfo?.userID.orEmpty()
                // When the current user is the one removed, only the unavailable event is sent,
                // with no member-changed event. For other users, a blank group id sends nothing.
                if (userId.isNotBlank() && userId == client.loginUserID) {
                    dispatchGroupUnavailable(
                        groupId = groupId,
                        reason = IMGroupUnavailableReason.REMOVED,
                        eventSink = eventSink,
                    )
                } else if (groupId.isNotBlank()) {
                    eventSink(IMEvent.GroupMemberChanged(groupId))
                }
            }
        })
    }

    private companion object {
        const val GROUP_MUTE_EVENT = "group_banned"
        const val KEY_EXTENSION_AT_ALL = "yxAllowAt"
        const val KEY_EXTENSION_BANNED_TYPE = "bannedType"
        const val KEY_EXTENSION_LAST_OPT_TYPE = "lastOpt"
        const val KEY_EXTENSION_STICKY = "yxMessageTop"
        const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"
        const val KEY_STICKY_MESSAGE_OPERATION = "operation"
        const val KEY_TIP_EVENT = "event"
        const val KEY_TIP_INFO_FIELD = "field"
        const val KEY_TIP_MANAGER_ADD = "add"
        const val KEY_TIP_MANAGER_TARGET_ID = "targetId"
        const val KEY_TIP_MANAGER_TARGET_NAME = "targetName"
        const val KEY_TIP_MUTE_MODE = "mode"
        const val KEY_TIP_OPERATOR = "operatorName"
        const val KEY_TIP_PERMISSION_KEY = "key"
        const val KEY_TIP_PERMISSION_VALUE = "value"
        const val OPENIM_AT_ALL_TAG_FALLBACK = "AtAllTag"
        const val OPENIM_GROUP_MEMBER_SET_TO_ADMIN_NTF = 1517
        const val OPENIM_GROUP_MEMBER_SET_TO_MEMBER_NTF = 1518
        const val RECEIVE_AND_NOTIFY = 0
        const val RECEIVE_WITHOUT_NOTIFICATION = 2
        const val SIGNAL_KEY = "pbSignal"
        const val SIGNAL_TOP_MESSAGE_CHANGED = "topMessageChanged"
        const val TIP_EVENT_GROUP_INFO = "groupInfo"
        const val TIP_EVENT_MANAGER = "manager"
        const val TIP_EVENT_MUTE = "mute"
        const val TIP_EVENT_PERMISSION = "permission"
        const val TIP_GROUP_SYSTEM = "groupSystemTip"
        const val TIP_TOP_MESSAGE = "topMessageTip"
        const val TIP_TYPE_KEY = "pbType"
        const val TYPE_EXTENSION_ALLOW_ALL = "all"
        const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"
        const val TYPE_EXTENSION_STICKY_REMOVE = 1
    }
}
