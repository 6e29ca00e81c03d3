/*
 * Bridges the OpenIM Android SDK to the app's own IM model. Service calls go to the SDK managers,
 * and their Callback results come back as Kotlin Result values through callback, unitCallback and
 * providerError. startListening registers SDK listeners that map raw SDK objects to IMEvent values
 * and hand them to one replaceable sink. mapMessage stores every SDK Message it sees in
 * messageCache, keyed by client message ID, and the quote, forward, merge, self-revoke and
 * local-only delete paths rely on that cache because they need the original SDK object. Loosely
 * typed JSON from message payloads, group ex fields and custom business messages is parsed into
 * maps and normalized, so notices and group events can be read from many alternative key names.
 */
package com.renvivo.app.app.im.core

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.enums.GroupMemberFilter
import io.openim.android.sdk.enums.ViewType
import io.openim.android.sdk.listener.OnAdvanceMsgListener
import io.openim.android.sdk.listener.OnConversationListener
import io.openim.android.sdk.listener.OnCustomBusinessListener
import io.openim.android.sdk.listener.OnGroupListener
import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.AtUserInfo
import io.openim.android.sdk.models.C2CReadReceiptInfo
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.ConversationReq
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import io.openim.android.sdk.models.GroupMessageReceipt
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.OfflinePushInfo
import io.openim.android.sdk.models.PublicUserInfo
import io.openim.android.sdk.models.RevokedInfo
import io.openim.android.sdk.models.SearchResult
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap
import open_im_sdk.Open_im_sdk
import org.json.JSONArray
import org.json.JSONObject

// Adapts the OpenIM SDK conversations, messages and groups to the app's IM services and
// forwards the SDK listener callbacks to the app's event sink.
class OpenIMDataAdapter(
    internal val client: OpenIMClient = OpenIMClient.getInstance(),
    private val yxSdkEngine: YxSdkEngine = YxSdkEngine(),
) : IMConversationService,
    IMMessageService,
    IMGroupService {

    /**
     * Current receiver of mapped events. startListening replaces it on every call, and the
     * registered listeners read it through a forwarding lambda, so a newer sink gets events
     * without the listeners being registered again. While it is null, events are dropped.
     */
    internal var eventSink: ((IMEvent) -> Unit)? = null
    /**
     * Guards listener registration so the SDK listeners are set at most once per adapter. Nothing
     * in this class sets it back to false.
     */
    private var isListening = false
    /**
     * Shared Gson instance. It serializes outgoing custom payloads and local extensions, and it
     * parses the JSON-serialized Message strings in conversation latestMsg and online-only
     * messages.
     */
    private val gson = Gson()
    /**
     * Holds the last SDK Message seen by mapMessage for each client message ID. Entries are added
     * or overwritten but never removed here. Quote, forward, merge-forward, self-revoke seeding
     * and the local-only delete check all look the original up here, and they fail or fall back
     * when the message was not mapped in this process.
     */
    private val messageCache = ConcurrentHashMap<String, Message>()
    /**
     * Revoke details keyed by client message ID. cacheRevokedInfo fills it from SDK revoke
     * callbacks and seedRevokedInfoForSelfRevoke fills it after a local revoke. mapMessage copies
     * a matching entry into the extension of a revoked message or a content-type 2101 message,
     * where mapNotificationText reads it to build the revoke notice.
     */
    internal val revokedInfoByClientMessageId = ConcurrentHashMap<String, Map<String, Any?>>()

    /**
     * The SDK derives the conversation ID from a user or group ID plus an OpenIM session type.
     * mapOpenIMConversationType turns SINGLE into 1, GROUP into 3 and NOTIFICATION into 0.
     */
    override fun makeConversationId(sourceId: String, type: IMConversationType): String =
        client.conversationManager.getConversationIDBySessionType(sourceId, mapOpenIMConversationType(type))

    /**
     * Loads one page through the SDK's split call using offset and limit. hasMore is inferred: a
     * full page (size >= limit) is taken to mean more may follow, so a last page of exactly limit
     * items still reports true and the next call returns an empty page. Example: offset 20, limit
     * 20 and 20 items give nextOffset 40 and hasMore true. Each item goes through mapConversation,
     * which also updates @-reminder tracking.
     */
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
        // A blank ID fails at once with code -10, and the SDK is not called.
        if (conversationId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 会话 ID 为空")))
            return
        }
        // Searches the full conversation list by ID. Result.map turns a match into its value and
        // no match into success with null, so an unknown ID is not an error. A failed fetch passes
        // through unchanged.
        fetchAllConversations { result ->
            completion(result.map { conversations -> conversations.firstOrNull { it.id == conversationId } })
        }
    }

    /**
     * Reads the SDK total once. After startListening has run, later changes also arrive as
     * TotalUnreadChanged events.
     */
    override fun getTotalUnreadCount(completion: (Result<Int>) -> Unit) {
        client.conversationManager.getTotalUnreadMsgCount(
            callback<Int>(
                onSuccess = { completion(Result.success(it)) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) },
            )
        )
    }

    /**
     * Installs the conversation, advanced message, custom business and group listeners on the SDK.
     * The sink field is assigned before the isListening check, so a second call only redirects
     * events to the new sink and does not register anything again.
     */
    fun startListening(eventSink: (IMEvent) -> Unit) {
        this.eventSink = eventSink
        if (isListening) return
        isListening = true
        // Shadows the parameter on purpose. Each listener captures this lambda, which reads the
        // field on every event instead of holding the sink passed to the first call.
        val eventSink: (IMEvent) -> Unit = { event -> this.eventSink?.invoke(event) }

        client.conversationManager.setOnConversationListener(object : OnConversationListener {
            override fun onConversationChanged(conversationList: MutableList<ConversationInfo>?) {
                // New and changed conversations are handled the same way. Each one is mapped
                // through mapConversation, which also updates reminder tracking, and a null or
                // empty list sends nothing.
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
                // mapMessage caches the SDK object before the @-reminder tracking and the event.
                // The group-dismiss check runs last, so the MessagesReceived event always comes
                // before any GroupUnavailable event built from the same message.
                message?.let {
                    val mapped = mapMessage(it)
                    OpenIMAtReminderStore.track(listOf(mapped))
                    eventSink(IMEvent.MessagesReceived(listOf(mapped)))
                    dispatchGroupDismissNotificationIfNeeded(it, eventSink)
                }
            }

            override fun onRecvOfflineNewMessage(messageList: MutableList<Message>?) {
                // The whole offline batch goes out as one MessagesReceived event. An empty or null
                // batch sends nothing and skips the dismiss checks. Otherwise each raw message is
                // checked for a group-dismiss notification after the batch event.
                val mapped = messageList.orEmpty().map { mapMessage(it) }
                if (mapped.isNotEmpty()) {
                    OpenIMAtReminderStore.track(mapped)
                    eventSink(IMEvent.MessagesReceived(mapped))
                    messageList.orEmpty().forEach { dispatchGroupDismissNotificationIfNeeded(it, eventSink) }
                }
            }

            override fun onRecvC2CReadReceipt(receiptList: MutableList<C2CReadReceiptInfo>?) {
                receiptList.orEmpty().forEach { receipt ->
                    val peerId = receipt.userID.orEmpty().ifBlank { receipt.groupID.orEmpty() }
                    val messageIds = receipt.msgIDList.orEmpty().filter { it.isNotBlank() }
                    // Receipts with no peer or no non-blank message ID are skipped one at a time,
                    // so the other receipts in the same list still produce events.
                    if (peerId.isNotBlank() && messageIds.isNotEmpty()) {
                        val conversationId = client.conversationManager.getConversationIDBySessionType(
                            peerId,
                            receipt.sessionType,
                        )
                        eventSink(
                            IMEvent.MessageReadReceiptsChanged(
                                conversationId = conversationId,
                                messageIds = messageIds,
                                readAt = receipt.readTime,
                            )
                        )
                    }
                }
            }

            override fun onRecvGroupMessageReadReceipt(groupMessageReceipt: GroupMessageReceipt?) {
                // Group receipts already carry a conversation ID and are taken as is. Their read
                // time is not passed on, so readAt keeps the event's default. A receipt with a
                // blank conversation ID or no client message IDs is dropped.
                val conversationId = groupMessageReceipt?.conversationID.orEmpty()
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
                    // The reminder is removed and the revoke details are cached before the event
                    // is sent. A handler that remaps the message in response therefore finds the
                    // details in revokedInfoByClientMessageId.
                    OpenIMAtReminderStore.removeMessage(it.clientMsgID.orEmpty())
                    cacheRevokedInfo(it)
                    eventSink(mapRevokedEvent(it))
                }
            }

            override fun onMsgDeleted(message: Message?) {
                message?.let {
                    val mapped = mapMessage(it)
                    // Removal is requested under both the client ID and the mapped ID, which is
                    // the server ID or, when that is blank, the client ID again.
                    OpenIMAtReminderStore.removeMessage(mapped.clientMessageId)
                    OpenIMAtReminderStore.removeMessage(mapped.id)
                    eventSink(IMEvent.MessageDeleted(mapped))
                }
            }

            override fun onRecvOnlineOnlyMessage(message: String?) {
                // Online-only messages are used only for the top-message-changed signal. Any other
                // content maps to null and is dropped.
                mapGroupSignalEvent(message)?.let(eventSink)
            }
        })

        client.messageManager.setCustomBusinessListener(object : OnCustomBusinessListener {
            override fun onRecvCustomBusinessMessage(message: String?) {
                // Mute payloads take priority. When the payload normalizes to a group_banned
                // event, only GroupMuteChanged is sent and the return leaves the callback, even
                // though such a payload would also pass isKnownGroupExtension.
                mapGroupMuteEvent(message.orEmpty())?.let {
                    eventSink(it)
                    return
                }
                mapGroupExtensionEvent(message.orEmpty())?.let(eventSink)
            }
        })
        client.groupManager.setOnGroupListener(object : OnGroupListener {
            override fun onGroupInfoChanged(groupInfo: GroupInfo?) {
                groupInfo?.let {
                    // A changed GroupInfo with status 2 is reported as the group becoming
                    // unavailable (DISMISSED) instead of as a profile update. Other status values
                    // produce GroupInfoChanged.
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

            // Dismissal and deletion of a joined group both end in GroupUnavailable and differ
            // only in the reason. A null group or blank ID is ignored inside
            // dispatchGroupUnavailable.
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

            // Joining a group sends GroupAvailable with the derived group conversation ID. A blank
            // ID sends nothing.
            override fun onJoinedGroupAdded(groupInfo: GroupInfo?) {
                dispatchGroupAvailable(groupInfo?.groupID.orEmpty(), eventSink)
            }

            override fun onGroupMemberAdded(groupMemberInfo: GroupMembersInfo?) {
                val groupId = groupMemberInfo?.groupID.orEmpty()
                val userId = groupMemberInfo?.userID.orEmpty()
                // When the added member is the logged-in user, GroupAvailable is sent first.
                // GroupMemberChanged follows for any non-blank group ID, including this case.
                if (userId.isNotBlank() && userId == client.loginUserID) {
                    dispatchGroupAvailable(groupId, eventSink)
                }
                if (groupId.isNotBlank()) {
                    eventSink(IMEvent.GroupMemberChanged(groupId))
                }
            }

            override fun onGroupMemberInfoChanged(groupMemberInfo: GroupMembersInfo?) {
                groupMemberInfo?.groupID?.takeIf(String::isNotBlank)?.let {
                    eventSink(IMEvent.GroupMemberChanged(it))
                }
            }

            override fun onGroupMemberDeleted(groupMemberInfo: GroupMembersInfo?) {
                val groupId = groupMemberInfo?.groupID.orEmpty()
                val userId = groupMemberInfo?.userID.orEmpty()
                // When the removed member is the logged-in user, only GroupUnavailable with
                // REMOVED is sent, and no GroupMemberChanged. Removals of other members send only
                // GroupMemberChanged.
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

    /**
     * Notification content types used by mapNotificationText and the group-dismiss check, plus key
     * and value names for tip, signal and extension payloads. Several methods below compare
     * against the same names written as string literals, so changing a value here does not change
     * those comparisons.
     */
    private companion object {
        private const val NOTIF_GROUP_CREATED = 1501
        private const val NOTIF_GROUP_INFO_UPDATED = 1502
        private const val NOTIF_MEMBER_QUIT = 1504
        private const val NOTIF_MEMBER_ENTER = 1505
        private const val NOTIF_GROUP_OWNER_TRANSFERRED = 1507
        private const val NOTIF_GROUP_MEMBER_KICKED = 1508
        private const val NOTIF_GROUP_MEMBER_INVITED = 1509
        private const val NOTIF_MEMBERS_ENTER = 1510
        /**
         * Checked by dispatchGroupDismissNotificationIfNeeded to raise GroupUnavailable, and also
         * turned into a fixed notice by mapNotificationText.
         */
        private const val NOTIF_GROUP_DISMISSED = 1511
        private const val NOTIF_GROUP_MEMBER_MUTED = 1512
        private const val NOTIF_GROUP_MEMBER_CANCEL_MUTED = 1513
        private const val NOTIF_GROUP_MUTED = 1514
        private const val NOTIF_GROUP_CANCEL_MUTED = 1515
        private const val NOTIF_GROUP_MEMBER_INFO_CHANGED = 1516
        private const val NOTIF_GROUP_MEMBER_SET_TO_ADMIN = 1517
        private const val NOTIF_GROUP_MEMBER_SET_TO_ORDINARY_USER = 1518
        private const val NOTIF_GROUP_INFO_SET_ANNOUNCEMENT = 1519
        private const val NOTIF_GROUP_INFO_SET_NAME = 1520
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
        /**
         * recvMsgOpt values written by setMuted. mapConversation counts a conversation as muted
         * only when the option is exactly 2, so any other value reads as unmuted.
         */
        const val RECEIVE_AND_NOTIFY = 0
        const val RECEIVE_WITHOUT_NOTIFICATION = 2
        /**
         * Key and value that mapGroupSignalEvent requires in an online-only payload; that method
         * spells them as literals.
         */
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
        /**
         * operation value that groupExtensionNotice treats as removing a pinned message. Any other
         * value counts as pinning. topMessageTipText applies the same rule with the literal 1.
         */
        const val TYPE_EXTENSION_STICKY_REMOVE = 1
    }

    /**
     * Maps the conversation, message and group services onto the OpenIM SDK. Failures
     * are reported through the completion callbacks, and custom tip messages are turned
     * into display text.
     */
    override fun markAsRead(conversationId: String, completion: (Result<Unit>) -> Unit) {
        // The SDK's String success payload is discarded; any success completes with Unit, and
        // errors go through providerError.
        client.messageManager.markConversationMessageAsRead(
            conversationId,
            callback<String>(
                onSuccess = { completion(Result.success(Unit)) },
                onError = { errCode, errMsg -> completion(Result.failure(providerError(errCode, errMsg))) }
            )
        )
    }

    /**
     * The request carries only the pinned flag, and the outcome goes through unitCallback.
     */
    override fun setPinned(conversationId: String, pinned: Boolean, completion: (Result<Unit>) -> Unit) {
        client.conversationManager.setConversation(
            unitCallback(completion),
            conversationId,
            ConversationReq().apply { setPinned(pinned) }
        )
    }

    override fun setMuted(conversationId: String, muted: Boolean, completion: (Result<Unit>) -> Unit) {
        // Muting writes recvMsgOpt 2 and unmuting writes 0. mapConversation reads these values
        // back, so isMuted round-trips through this call.
        client.conversationManager.setConversation(
            unitCallback(completion),
            conversationId,
            ConversationReq().apply { setRecvMsgOpt(if (muted) RECEIVE_WITHOUT_NOTIFICATION else RECEIVE_AND_NOTIFY) }
        )
    }

    override fun saveDraft(conversationId: String, draft: String, completion: (Result<Unit>) -> Unit) {
        client.conversationManager.setConversationDraft(unitCallback(completion), conversationId, draft)
    }

    override fun deleteConversation(conversationId: String, completion: (Result<Unit>) -> Unit) {
        // Removes the conversation together with all of its messages through the SDK. The result
        // reaches the caller as Unit or a provider error.
        client.conversationManager.deleteConversationAndDeleteAllMsg(
            unitCallback(completion),
            conversationId
        )
    }

    override fun sendText(request: IMSendTextRequest, completion: (Result<IMMessage>) -> Unit) {
        // Receiver and group IDs go to sendMessage without the blank check that the quote,
        // forward, merge, location and face paths perform.
        sendMessage(client.messageManager.createTextMessage(request.text), request.receiverId, request.groupId, completion)
    }

    override fun sendAtText(request: IMSendAtTextRequest, completion: (Result<IMMessage>) -> Unit) {
        // @ messages go only to groups. A blank group ID fails with -10, and the receiver ID is
        // always sent as an empty string.
        if (request.groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送 @ 消息缺少群 ID")))
            return
        }
        // Each target gets an AtUserInfo. Its display name falls back to the user ID when the
        // nickname is blank, so an entry never has an empty name unless the ID is empty too.
        val atInfos = request.atUsers.map { user ->
            AtUserInfo().apply {
                atUserID = user.id
                groupNickname = user.nickname.ifBlank { user.id }
            }
        }.toMutableList()
        val atUserIds = request.atUsers.map { it.id }.toMutableList()
        // @all replaces the individual targets. Both lists are cleared and then hold only the
        // SDK's @all tag, shown with atAllDisplayText. Example: atUsers [a, b] with atAll true
        // sends atUserIds [tag] and one AtUserInfo for the tag.
        if (request.atAll) {
            val atAllId = openIMAtAllTag()
            atUserIds.clear()
            atUserIds.add(atAllId)
            atInfos.clear()
            atInfos.add(
                AtUserInfo().apply {
                    atUserID = atAllId
                    groupNickname = request.atAllDisplayText
                }
            )
        }
        // The quoted message is looked up in messageCache by client ID. If a quote was requested
        // but its original was never mapped, the send fails with -12 rather than going out without
        // the quote.
        val quoteMessage = request.quoteMessage?.let { messageCache[it.clientMessageId] }
        if (request.quoteMessage != null && quoteMessage == null) {
            completion(Result.failure(providerError(-12, "OpenIM 原始消息不存在，无法引用")))
            return
        }
        sendMessage(
            client.messageManager.createTextAtMessage(
                request.text,
                atUserIds,
                atInfos,
                quoteMessage
            ),
            receiverId = "",
            groupId = request.groupId,
            completion = completion
        )
    }

    override fun sendQuoteText(
        text: String,
        quoteMessage: IMMessage,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        // A quote needs at least one destination. With both IDs blank the call fails with -10
        // before the cache lookup.
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送引用消息缺少接收人或群 ID")))
            return
        }
        // createQuoteMessage needs the original SDK Message, not the app's IMMessage, so only
        // messages that passed through mapMessage in this process can be quoted. Any other message
        // fails with -12.
        val original = messageCache[quoteMessage.clientMessageId]
        if (original == null) {
            completion(Result.failure(providerError(-12, "OpenIM 原始消息不存在，无法引用")))
            return
        }
        sendMessage(
            client.messageManager.createQuoteMessage(text, original),
            receiverId,
            groupId,
            completion
        )
    }

    override fun forwardMessage(
        message: IMMessage,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 转发消息缺少接收人或群 ID")))
            return
        }
        // Forwarding has the same cache requirement as quoting: the SDK copy is built from the
        // cached original, and a miss fails with -12.
        val original = messageCache[message.clientMessageId]
        if (original == null) {
            completion(Result.failure(providerError(-12, "OpenIM 原始消息不存在，无法转发")))
            return
        }
        sendMessage(
            client.messageManager.createForwardMessage(original),
            receiverId,
            groupId,
            completion
        )
    }

    override fun sendMergeMessages(
        messages: List<IMMessage>,
        title: String,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 合并转发缺少接收人或群 ID")))
            return
        }
        // Every selected message must be in the cache. If any is missing (the sizes differ) or the
        // selection is empty, the whole merge fails with -12. The summary list holds at most the
        // first four messages, each formatted by mergeSummary as sender and body.
        val originals = messages.mapNotNull { messageCache[it.clientMessageId] }
        if (originals.size != messages.size || originals.isEmpty()) {
            completion(Result.failure(providerError(-12, "OpenIM 原始消息不存在，无法合并转发")))
            return
        }
        sendMessage(
            client.messageManager.createMergerMessage(
                originals,
                title,
                messages.take(4).map { it.mergeSummary() }
            ),
            receiverId,
            groupId,
            completion
        )
    }

    override fun sendAttachment(request: IMSendAttachmentRequest, completion: (Result<IMMessage>) -> Unit) {
        // Attachments are built from local file paths. An unsupported type or a blank local path
        // gives null, which fails with -11.
        val message = makeAttachmentMessage(request.attachment)
        if (message == null) {
            completion(Result.failure(providerError(-11, "OpenIM 不支持的附件消息")))
            return
        }
        sendMessage(message, request.receiverId, request.groupId, completion)
    }

    override fun sendLocation(
        latitude: Double,
        longitude: Double,
        description: String,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        // Same destination rule as the other send paths: both IDs blank fails with -10 before any
        // message is created.
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送位置缺少接收人或群 ID")))
            return
        }
        sendMessage(
            client.messageManager.createLocationMessage(latitude, longitude, description),
            receiverId,
            groupId,
            completion
        )
    }

    override fun sendFace(
        index: Long,
        data: String,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        // Both IDs blank fails with -10. Otherwise a face message is built from the index and data
        // and sent like any other message.
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送表情缺少接收人或群 ID")))
            return
        }
        sendMessage(
            client.messageManager.createFaceMessage(index, data),
            receiverId,
            groupId,
            completion
        )
    }

    override fun sendTypingStatus(receiverId: String, isTyping: Boolean, completion: (Result<Unit>) -> Unit) {
        // A blank receiver reports success without contacting the SDK, so callers in group chats
        // can call this without checking first.
        if (receiverId.isBlank()) {
            completion(Result.success(Unit))
            return
        }
        // The SDK receives the literal status text typing or idle, chosen from the flag.
        client.messageManager.typingStatusUpdate(
            unitCallback(completion),
            receiverId,
            if (isTyping) "typing" else "idle"
        )
    }

    override fun updateMessageLocalExtension(
        conversationId: String,
        clientMessageId: String,
        extension: Map<String, Any?>,
        completion: (Result<Unit>) -> Unit
    ) {
        // Both IDs are required, or the call fails with -10. The whole map is serialized with Gson
        // and handed over as one JSON string; it is not merged with the current localEx here.
        // mapMessage later reads localEx back through mergeExtensionPayloads.
        if (conversationId.isBlank() || clientMessageId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 更新消息本地扩展缺少会话或消息 ID")))
            return
        }
        client.messageManager.setMessageLocalEx(
            unitCallback(completion),
            conversationId,
            clientMessageId,
            gson.toJson(extension)
        )
    }

    /**
     * Shared send path for all message types. It sends with an empty OfflinePushInfo and ignores
     * progress. The SDK's returned message goes through mapMessage, which caches it, so a message
     * sent here can later be quoted, forwarded, revoked or checked as local-only.
     */
    private fun sendMessage(
        message: Message,
        receiverId: String,
        groupId: String,
        completion: (Result<IMMessage>) -> Unit
    ) {
        client.messageManager.sendMessage(
            object : OnMsgSendCallback {
                override fun onSuccess(data: Message) {
                    completion(Result.success(mapMessage(data)))
                }

                override fun onError(code: Int, error: String?) {
                    completion(Result.failure(providerError(code, error.orEmpty())))
                }

                override fun onProgress(progress: Long) = Unit
            },
            message,
            receiverId,
            groupId,
            OfflinePushInfo()
        )
    }

    /**
     * Signals and tip messages share sendGroupCustom and differ only in the isOnlineOnly flag
     * passed to the SDK: true here, false for tips.
     */
    override fun sendGroupSignal(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit) {
        sendGroupCustom(groupId, data, true, completion)
    }

    override fun sendGroupTipMessage(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit) {
        sendGroupCustom(groupId, data, false, completion)
    }

    /**
     * Serializes data with Gson into a custom message, with description and extension null, and
     * sends it to the group only. Success reports Unit, so the sent message is neither mapped nor
     * added to messageCache. A blank group ID fails with -10 before anything is created.
     */
    private fun sendGroupCustom(
        groupId: String,
        data: Map<String, Any?>,
        isOnlineOnly: Boolean,
        completion: (Result<Unit>) -> Unit
    ) {
        if (groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 群 ID 为空")))
            return
        }
        val message = client.messageManager.createCustomMessage(gson.toJson(data), null, null)
        client.messageManager.sendMessage(
            object : OnMsgSendCallback {
                override fun onSuccess(data: Message?) {
                    completion(Result.success(Unit))
                }

                override fun onError(code: Int, error: String?) {
                    completion(Result.failure(providerError(code, error.orEmpty())))
                }

                override fun onProgress(progress: Long) = Unit
            },
            message,
            "",
            groupId,
            OfflinePushInfo(),
            isOnlineOnly
        )
    }

    /**
     * Display text for a custom message whose data JSON has pbType topMessageTip. operation 1
     * means removal, and any other or missing value means pinning. The sender is the message
     * nickname, else the payload's operatorName; with neither, only the action is returned.
     * Example: operation 1, an empty nickname and operatorName X give X, a space, then the removal
     * phrase.
     */
    private fun topMessageTipText(source: Message): String? {
        val data = source.customElem?.data?.takeIf(String::isNotBlank) ?: return null
        val info = mapExtension(data)
        if (info.stringValue("pbType") != "topMessageTip") return null
        val operation = info.intValue("operation") ?: 0
        val action = if (operation == 1) "移除了置顶消息" else "置顶了一条消息"
        val sender = source.senderNickname.orEmpty().ifBlank {
            info.stringValue("operatorName").orEmpty()
        }
        return if (sender.isBlank()) action else "$sender $action"
    }

    /**
     * Same pattern for pbType groupSystemTip. The action comes from groupSystemTipAction, and when
     * that returns null the whole text is null, so mapMessage keeps the message as CUSTOM.
     */
    private fun groupSystemTipText(source: Message): String? {
        val data = source.customElem?.data?.takeIf(String::isNotBlank) ?: return null
        val info = mapExtension(data)
        if (info.stringValue("pbType") != "groupSystemTip") return null
        val action = groupSystemTipAction(info) ?: return null
        val sender = source.senderNickname.orEmpty().ifBlank {
            info.stringValue("operatorName").orEmpty()
        }
        return if (sender.isBlank()) action else "$sender $action"
    }

    /**
     * Adapts OpenIM SDK calls to the app's conversation, message and group service interfaces.
     */
    override fun getGroup(
        groupId: String,
        completion: (Result<IMGroup>) -> Unit
    ) {
        // Asks for a single-ID list and takes the first entry. A null or empty list fails with
        // code -1.
        client.groupManager.getGroupsInfo(
            callback(
                { groups: List<GroupInfo>? ->
                    val group = groups?.firstOrNull()
                    if (group == null) {
                        completion(Result.failure(providerError(-1, "OpenIM 群不存在")))
                    } else {
                        completion(Result.success(mapGroup(group)))
                    }
                },
                { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            listOf(groupId)
        )
    }

    override fun updateGroupProfile(
        groupId: String,
        name: String?,
        avatarUrl: String?,
        announcement: String?,
        completion: (Result<IMGroup>) -> Unit
    ) {
        // A blank ID fails with -10 before any SDK call.
        if (groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 群 ID 为空")))
            return
        }
        // Reads the current group first, so that each null argument keeps the stored value; an
        // empty string is sent as the new value. After a successful set, getGroup fetches the
        // group again, so the completion reflects what the SDK returns after the write.
        client.groupManager.getGroupsInfo(
            callback(
                { groups: List<GroupInfo>? ->
                    val current = groups?.firstOrNull()
                    if (current == null) {
                        completion(Result.failure(providerError(-1, "OpenIM 群不存在")))
                    } else {
                        // The new GroupInfo sets only ID, name, avatar and announcement. Any other
                        // fields stay at the GroupInfo defaults in the request.
                        val groupInfo = GroupInfo().apply {
                            groupID = groupId
                            groupName = name ?: current.groupName
                            faceURL = avatarUrl ?: current.faceURL
                            notification = announcement ?: current.notification
                        }
                        client.groupManager.setGroupInfo(
                            callback(
                                { _: String? -> getGroup(groupId, completion) },
                                { code, message -> completion(Result.failure(providerError(code, message))) }
                            ),
                            groupInfo
                        )
                    }
                },
                { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            listOf(groupId)
        )
    }

    /**
     * Picks the action phrase from event. For mute, modes 3, 1 and 0 each have a phrase and any
     * other mode gives null. For permission, only value all selects the everyone wording, and any
     * other value, including a missing one, selects the owner-and-admins wording. For groupInfo,
     * only the avatar, name and announcement fields are covered.
     */
    private fun groupSystemTipAction(info: Map<String, Any?>): String? {
        return when (info.stringValue("event")) {
            "mute" -> when (info.intValue("mode")) {
                3 -> "开启了全员禁言"
                1 -> "开启了禁言全部家长"
                0 -> "关闭了群禁言"
                else -> null
            }
            "permission" -> {
                val roleText = if (info.stringValue("value") == "all") "所有人" else "群主和管理员"
                when (info.stringValue("key")) {
                    "yxAllowAt" -> "将@所有人权限改为$roleText"
                    "yxAllowTop" -> "将置顶消息权限改为$roleText"
                    else -> null
                }
            }
            "manager" -> {
                // The manager event needs a target name or ID; without either the whole tip is
                // null.
                val targetName = info.stringValue("targetName") ?: info.stringValue("targetId") ?: return null
                // Only an explicit false means demotion. A missing or unparsable add flag reads as
                // appointing the target.
                if (info.optionalBooleanValue("add") == false) {
                    "取消了${targetName}的群管理员"
                } else {
                    "将${targetName}设为群管理员"
                }
            }
            "groupInfo" -> when (info.stringValue("field")) {
                "avatar" -> "修改了群头像"
                "name" -> "修改了群名称"
                "announcement" -> "修改了群公告"
                else -> null
            }
            else -> null
        }
    }

    /**
     * Accepts either a serialized SDK Message whose customElem.data holds the signal, or the
     * signal JSON itself; the raw string is used when parsing fails or the data is blank. Only
     * pbSignal topMessageChanged with a groupID is accepted. Example: {pbSignal:
     * topMessageChanged, groupID: g1, yxAllowAt: manager} gives optionKey yxAllowAt and value
     * {yxAllowAt: manager, lastOpt: yxAllowAt, value: manager}.
     */
    private fun mapGroupSignalEvent(message: String?): IMEvent.GroupExtensionChanged? {
        if (message.isNullOrBlank()) return null

        val payload = runCatching {
            gson.fromJson(message, Message::class.java)?.customElem?.data
        }.getOrNull().orEmpty().ifBlank { message }
        val signal = mapExtension(payload)
        if (signal.stringValue("pbSignal") != "topMessageChanged") return null
        val groupId = signal.stringValue("groupID")
        if (groupId.isNullOrBlank()) return null

        var optionKey = ""
        val value = linkedMapOf<String, Any?>()
        // Order matters. When several keys are present, value holds all of them, but optionKey
        // ends as the last one found in this list, and lastOpt and value follow that key.
        listOf("yxMessageTop", "yxAllowTop", "yxAllowAt", "bannedType").forEach { key ->
            signal[key]?.let {
                optionKey = key
                value[key] = it
            }
        }
        // A signal with none of the four keys carries nothing to apply and is dropped.
        if (optionKey.isBlank()) return null
        value["lastOpt"] = optionKey
        value["value"] = value[optionKey]
        return IMEvent.GroupExtensionChanged(groupId, optionKey, value)
    }

    /**
     * Only IMAGE, AUDIO, VIDEO and FILE with a non-blank localUrl produce a message. Every other
     * case returns null, which sendAttachment reports as -11.
     */
    private fun makeAttachmentMessage(attachment: IMAttachment): Message? {
        return when (attachment.type) {
            IMMessageType.IMAGE -> attachment.localUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { client.messageManager.createImageMessageFromFullPath(it) }

            IMMessageType.AUDIO -> attachment.localUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { client.messageManager.createSoundMessageFromFullPath(it, attachment.duration) }

            IMMessageType.VIDEO -> attachment.localUrl
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // Every video is declared as video/mp4 regardless of its file, and is sent
                    // with the attachment's duration and thumbnailUrl.
                    client.messageManager.createVideoMessageFromFullPath(
                        it,
                        "video/mp4",
                        attachment.duration,
                        attachment.thumbnailUrl
                    )
                }

            IMMessageType.FILE -> attachment.localUrl
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // A blank or missing name falls back to the last path segment. Example:
                    // /a/b/report.pdf with no name is sent as report.pdf.
                    client.messageManager.createFileMessageFromFullPath(
                        it,
                        attachment.name?.takeIf { name -> name.isNotBlank() } ?: it.substringAfterLast('/')
                    )
                }

            else -> null
        }
    }

    /**
     * Paging is anchored on a message, not on the offset. A non-blank anchorMessageId becomes a
     * stub Message carrying only clientMsgID, and a blank or null anchor passes null. offset only
     * feeds nextOffset. hasMore is true only when a response exists and its isEnd is false, so a
     * null response reports no more pages.
     */
    override fun getHistory(
        conversationId: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMMessage>>) -> Unit
    ) {
        val viewMessage = request.anchorMessageId
            ?.takeIf { it.isNotBlank() }
            ?.let { Message().apply { clientMsgID = it } }

        client.messageManager.getAdvancedHistoryMessageList(
            callback(
                onSuccess = { response: AdvancedMessage? ->
                    val messages = response?.messageList.orEmpty().map(::mapMessage)
                    completion(Result.success(
                        IMPage(messages, request.offset + messages.size, response?.isEnd == false)
                    ))
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            conversationId,
            viewMessage,
            request.limit,
            ViewType.History
        )
    }

    /**
     * Completion waits for seedRevokedInfoForSelfRevoke, so the revoke details are already stored
     * when the caller remaps the revoked message.
     */
    override fun revokeMessage(
        conversationId: String,
        clientMessageId: String,
        completion: (Result<Unit>) -> Unit
    ) {
        client.messageManager.revokeMessageV2(
            callback(
                { _: String? -> seedRevokedInfoForSelfRevoke(clientMessageId) { completion(Result.success(Unit)) } },
                { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            conversationId,
            clientMessageId
        )
    }

    /**
     * Builds the revoke details locally for a revoke started by this client, using the cached
     * original. It needs a non-blank ID, a logged-in user and a cached original with a sender;
     * otherwise nothing is stored and onComplete runs at once. isAdminRevoke is true when the
     * logged-in user is not the original sender.
     */
    private fun seedRevokedInfoForSelfRevoke(clientMessageId: String, onComplete: () -> Unit) {
        val sourceMessage = clientMessageId.takeIf { it.isNotBlank() }?.let(messageCache::get)
        val loginUserId = client.loginUserID.orEmpty()
        val sourceSenderId = sourceMessage?.sendID.orEmpty()
        if (clientMessageId.isBlank() || loginUserId.isBlank() || sourceSenderId.isBlank()) {
            onComplete()
            return
        }

        val info = linkedMapOf<String, Any?>(
            "revokerId" to loginUserId,
            "sourceMessageSenderId" to sourceSenderId
        )
        // The original sender's nickname is added only when it is non-blank, matching
        // cacheRevokedInfo, which also leaves out blank fields.
        sourceMessage?.senderNickname?.takeIf { it.isNotBlank() }?.let {
            info["sourceMessageSenderNickname"] = it
        }
        val isAdminRevoke = loginUserId != sourceSenderId
        info["isAdminRevoke"] = isAdminRevoke
        // Stored before the member lookup, so if the lookup fails the entry still exists, just
        // without revokerNickname.
        revokedInfoByClientMessageId[clientMessageId] = info

        val groupId = sourceMessage?.groupID.orEmpty()
        // The member lookup runs only for a group message revoked by someone other than its
        // sender. Own revokes and single chats complete here.
        if (!isAdminRevoke || groupId.isBlank()) {
            onComplete()
            return
        }

        // Look up the revoking member in the group to enrich the revoke info.
        client.groupManager.getGroupMembersInfo(
            callback(
                { members: List<GroupMembersInfo>? ->
                    members?.firstOrNull()?.nickname?.takeIf { it.isNotBlank() }?.let {
                        // Adds the revoker's group nickname to the map instance that is already
                        // stored. The put below stores that same instance again.
                        info["revokerNickname"] = it
                    }
                    revokedInfoByClientMessageId[clientMessageId] = info
                    onComplete()
                },
                { _, _ -> onComplete() }
            ),
            groupId,
            arrayListOf(loginUserId)
        )
    }

    override fun deleteMessage(
        conversationId: String,
        clientMessageId: String,
        completion: (Result<Unit>) -> Unit
    ) {
        // Avoid sending delete requests for local-only generated messages to server.
        if (isLocalOnlyMessage(clientMessageId)) {
            // Local-only messages are deleted from local storage alone; everything else takes the
            // local-and-server call below.
            client.messageManager.deleteMessageFromLocalStorage(
                conversationId,
                clientMessageId,
                unitCallback(completion)
            )
            return
        }

        client.messageManager.deleteMessageFromLocalAndSvr(
            conversationId,
            clientMessageId,
            unitCallback(completion)
        )
    }

    /**
     * Only cached messages can be recognized, so a blank or unknown ID counts as server-side and
     * takes the server delete. A cached message is local-only when it is sending (1), failed (3),
     * or has no real server ID (blank or "0"). Example: a cached message with status 2 and
     * serverMsgID "0" is deleted locally only.
     */
    private fun isLocalOnlyMessage(clientMessageId: String): Boolean {
        if (clientMessageId.isBlank()) return false
        val message = messageCache[clientMessageId] ?: return false
        return message.status == 1 || // sending
            message.status == 3 || // failed
            message.serverMsgID.isNullOrBlank() ||
            message.serverMsgID == "0"
    }

    /**
     * A blank keyword returns an empty page at once, with nextOffset equal to pageIndex. Otherwise
     * pageIndex is raised to at least 1 for the SDK, matches from all conversations in the result
     * are flattened into one list, and hasMore is inferred from getting count messages back.
     * nextOffset is built from the unclamped value: pageIndex 0 searches page 1 and returns
     * nextOffset 1.
     */
    override fun searchMessages(
        request: IMMessageSearchRequest,
        completion: (Result<IMPage<IMMessage>>) -> Unit
    ) {
        if (request.keyword.isBlank()) {
            completion(Result.success(IMPage(emptyList(), request.pageIndex.toLong(), hasMore = false)))
            return
        }

        val page = request.pageIndex.coerceAtLeast(1)
        client.messageManager.searchLocalMessages(
            callback(
                onSuccess = { response: SearchResult? ->
                    val rawMessages = response?.searchResultItems.orEmpty().flatMap { it.messageList.orEmpty() }
                    val messages = rawMessages.map(::mapMessage)
                    completion(Result.success(
                        IMPage(
                            messages,
                            nextOffset = (request.pageIndex + 1).toLong(),
                            hasMore = messages.size >= request.count
                        )
                    ))
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            request.conversationId,
            listOf(request.keyword),
            1,
            request.senderIds,
            request.messageTypes.map { mapOpenIMMessageType(it) },
            0,
            0,
            page,
            request.count
        )
    }

    override fun clearHistory(
        conversationId: String,
        completion: (Result<Unit>) -> Unit
    ) {
        // Clears the conversation and deletes all of its messages through the SDK, reporting Unit
        // or a provider error.
        client.messageManager.clearConversationAndDeleteAllMsg(
            conversationId,
            unitCallback(completion)
        )
    }


    /**
     * Read-modify-write on the group's ex JSON. The current group is fetched, the updates are
     * merged into its ex, and that same GroupInfo object is sent back. On success the completion
     * maps this locally updated object rather than fetching again. A blank group ID fails with -10
     * and an empty update map with -11, both before any SDK call.
     */
    override fun updateGroupExtension(
        groupId: String,
        updates: Map<String, Any?>,
        lastOpt: String,
        completion: (Result<IMGroup>) -> Unit
    ) {
        if (groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 群 ID 为空")))
            return
        }
        if (updates.isEmpty()) {
            completion(Result.failure(providerError(-11, "OpenIM 群扩展字段为空")))
            return
        }
        client.groupManager.getGroupsInfo(
            callback(
                onSuccess = { groups ->
                    val current = groups?.firstOrNull { it.groupID == groupId }
                    if (current == null) {
                        // The result must contain a group with exactly this ID; any other result
                        // fails with -12.
                        completion(Result.failure(providerError(-12, "未找到 OpenIM 群：$groupId")))
                    } else {
                        // Mutates the fetched object in place, so every other field of the
                        // GroupInfo is written back as it was read.
                        current.ex = mergeGroupExtensionJson(current.ex, updates)
                        client.groupManager.setGroupInfo(
                            callback(
                                onSuccess = { completion(Result.success(mapGroup(current))) },
                                onError = { code, message ->
                                    completion(Result.failure(providerError(code, message)))
                                }
                            ),
                            current
                        )
                    }
                },
                onError = { code, message ->
                    completion(Result.failure(providerError(code, message)))
                }
            ),
            listOf(groupId)
        )
    }

    /**
     * Applies updates onto the existing ex JSON object. A null value deletes the key, and any
     * other value is converted by toOpenIMJsonValue and overwrites it. A blank or unparsable ex
     * starts from an empty object, so malformed content is discarded. Example: ex
     * {"yxAllowAt":"all","a":1} with updates {yxAllowAt: manager, a: null} gives
     * {"yxAllowAt":"manager"}.
     */
    internal fun mergeGroupExtensionJson(
        existingEx: String?,
        updates: Map<String, Any?>
    ): String {
        val source = existingEx?.takeIf { it.isNotBlank() }?.let {
            runCatching { JSONObject(it) }.getOrNull()
        } ?: JSONObject()
        updates.forEach { (key, value) ->
            if (value == null) {
                source.remove(key)
            } else {
                source.put(key, toOpenIMJsonValue(value))
            }
        }
        return source.toString()
    }

    /**
     * Recursively converts maps into JSONObject and lists or arrays into JSONArray, so nested
     * values are stored as JSON structure instead of toString text. Map entries with null keys are
     * skipped, nested nulls become JSONObject.NULL, and other values pass through unchanged for
     * JSONObject.put.
     */
    private fun toOpenIMJsonValue(value: Any?): Any? {
        return when (value) {
            null -> JSONObject.NULL
            is Map<*, *> -> JSONObject().apply {
                value.forEach { (key, nestedValue) ->
                    if (key != null) put(key.toString(), toOpenIMJsonValue(nestedValue))
                }
            }
            is List<*> -> JSONArray().apply {
                value.forEach { put(toOpenIMJsonValue(it)) }
            }
            is Array<*> -> JSONArray().apply {
                value.forEach { put(toOpenIMJsonValue(it)) }
            }
            else -> value
        }
    }

    /**
     * Builds an event payload shaped like the one from mapGroupSignalEvent: the updates plus
     * lastOpt and value, where value is updates[lastOpt]. Example: updates {yxAllowTop: all} with
     * lastOpt yxAllowTop gives {yxAllowTop: all, lastOpt: yxAllowTop, value: all}. A blank lastOpt
     * adds neither key, and a missing or null entry leaves value unset.
     */
    internal fun buildGroupExtensionEventRaw(
        updates: Map<String, Any?>,
        lastOpt: String
    ): Map<String, Any?> {
        val raw = LinkedHashMap<String, Any?>()
        raw.putAll(updates)
        if (lastOpt.isNotBlank()) {
            raw["lastOpt"] = lastOpt
            updates[lastOpt]?.let { raw["value"] = it }
        }
        return raw
    }

    override fun searchGroups(
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroup>>) -> Unit
    ) {
        // The trimmed keyword is what gets searched. If it is blank, an empty page comes back with
        // nextOffset unchanged.
        val normalized = keyword.trim()
        if (normalized.isBlank()) {
            completion(Result.success(IMPage(emptyList(), request.offset, false)))
            return
        }
        // The SDK returns every match at once, and paging is done in memory by dropping offset
        // items and taking limit. Unlike the other list methods, hasMore here is exact. Example:
        // 25 matches, offset 20 and limit 10 give 5 items, nextOffset 25 and hasMore false.
        client.groupManager.searchGroups(
            callback(
                onSuccess = { groups ->
                    val mapped = groups.orEmpty().map { mapGroup(it) }
                    val start = request.offset.toInt().coerceAtLeast(0)
                    val page = mapped.drop(start).take(request.limit)
                    completion(
                        Result.success(
                            IMPage(
                                items = page,
                                nextOffset = request.offset + page.size,
                                hasMore = start + page.size < mapped.size
                            )
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            listOf(normalized),
            true,
            true
        )
    }

    override fun getMembers(
        groupId: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    ) {
        // Offset and limit go to the SDK as ints with the All filter. hasMore is inferred from a
        // full page, as in getConversations.
        client.groupManager.getGroupMemberList(
            callback(
                onSuccess = { members ->
                    val mapped = members.orEmpty().map { mapGroupMember(it) }
                    completion(
                        Result.success(
                            IMPage(mapped, request.offset + mapped.size, mapped.size >= request.limit)
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            GroupMemberFilter.All.value,
            request.offset.toInt(),
            request.limit
        )
    }

    override fun getSpecifiedMembers(
        groupId: String,
        userIds: List<String>,
        completion: (Result<List<IMGroupMember>>) -> Unit
    ) {
        // Blank IDs are dropped. If none remain, the call completes with an empty list without
        // asking the SDK. Duplicates are kept, unlike in getUsersInfo.
        val normalizedIds = userIds.filter { it.isNotBlank() }
        if (normalizedIds.isEmpty()) {
            completion(Result.success(emptyList()))
            return
        }
        client.groupManager.getGroupMembersInfo(
            callback(
                onSuccess = { members -> completion(Result.success(members.orEmpty().map { mapGroupMember(it) })) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            normalizedIds
        )
    }

    override fun getUsersInfo(
        userIds: List<String>,
        completion: (Result<List<IMUser>>) -> Unit
    ) {
        // Blank IDs are dropped and duplicates removed before the SDK call, so each user is
        // requested once.
        val normalizedIds = userIds.filter { it.isNotBlank() }.distinct()
        if (normalizedIds.isEmpty()) {
            completion(Result.success(emptyList()))
            return
        }
        client.userInfoManager.getUsersInfo(
            callback(
                onSuccess = { users -> completion(Result.success(users.orEmpty().map { mapPublicUserInfo(it) })) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            normalizedIds
        )
    }

    override fun searchMembers(
        groupId: String,
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    ) {
        // A blank keyword falls back to the plain member listing with the same paging.
        if (keyword.isBlank()) {
            getMembers(groupId, request, completion)
            return
        }
        // Searches members by the untrimmed keyword with the same offset and limit. hasMore is
        // inferred from a full page.
        client.groupManager.searchGroupMembers(
            callback(
                onSuccess = { members ->
                    val mapped = members.orEmpty().map { mapGroupMember(it) }
                    completion(
                        Result.success(
                            IMPage(mapped, request.offset + mapped.size, mapped.size >= request.limit)
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            listOf(keyword),
            true,
            true,
            request.offset.toInt(),
            request.limit
        )
    }

    /**
     * Converts a ConversationInfo into an IMConversation. latestMsg holds a JSON-serialized
     * Message; when it parses, it is mapped through mapMessage, which also caches it, and a parse
     * failure leaves lastMessage null. As a side effect, the @-reminder store is updated from the
     * unread count.
     */
    private fun mapConversation(source: ConversationInfo): IMConversation {
        val lastMessage = source.latestMsg
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { gson.fromJson(it, Message::class.java) }.getOrNull() }
            ?.let { mapMessage(it) }
        val type = mapConversationType(source.conversationType)
        val sourceSid = source.userID.orEmpty().ifBlank { source.groupID.orEmpty() }
        // The conversation's ex is preferred, and ext is used only when ex is null or blank.
        val rawNotificationExtension = source.ex?.takeIf { it.isNotBlank() } ?: source.ext.orEmpty()
        // Nested JSON under wrapper keys such as data or group is flattened into the top level
        // before the name and avatar keys are looked up.
        val notificationExtension = mapExtension(rawNotificationExtension).toMutableMap()
        normalizeGroupProfileExtension(notificationExtension)
        // Candidate keys are tried in list order. The first non-blank string, any number, or a
        // boolean wins.
        val extensionName = firstStringValue(
            notificationExtension,
            listOf(
                "groupName",
                "teamName",
                "name",
                "showName",
                "groupTitle",
                "title",
                "displayName",
                "conversationName"
            )
        )
        val extensionAvatar = firstStringValue(
            notificationExtension,
            listOf(
                "avatar",
                "avatarUrl",
                "avatarURL",
                "avatar_url",
                "avatarUri",
                "avatarURI",
                "faceURL",
                "faceUrl",
                "faceUrlSmall",
                "teamAvatar",
                "groupAvatar",
                "icon",
                "iconURL",
                "iconUrl",
                "iconURI",
                "cover",
                "coverUrl",
                "coverURL",
                "teamIcon",
                "groupIcon",
                "headUrl",
                "url"
            )
        )
        // The title falls back from showName to the first name-like extension key, then to the
        // user or group ID. The avatar falls back from faceURL to the first avatar-like key. Both
        // use ifEmpty, not ifBlank, so a showName made only of spaces is kept as the title.
        return IMConversation(
            id = source.conversationID.orEmpty(),
            sourceId = sourceSid,
            type = type,
            title = source.showName.orEmpty().ifEmpty {
                extensionName ?: source.userID.orEmpty().ifBlank { source.groupID.orEmpty() }
            },
            avatarUrl = source.faceURL.orEmpty().ifEmpty { extensionAvatar.orEmpty() },
            userId = source.userID.orEmpty(),
            groupId = source.groupID.orEmpty(),
            draft = source.draftText.orEmpty(),
            unreadCount = source.unreadCount,
            isPinned = source.isPinned,
            isMuted = source.recvMsgOpt == RECEIVE_WITHOUT_NOTIFICATION,
            updatedAt = source.latestMsgSendTime,
            lastMessage = lastMessage,
            extension = notificationExtension
        ).also { conversation ->
            if (conversation.unreadCount > 0 && lastMessage != null) {
                // An unread conversation with a parsed last message feeds it to reminder tracking.
                // A conversation with unread count 0 or less clears its reminders. An unread one
                // without a parsable last message leaves the store untouched.
                OpenIMAtReminderStore.track(listOf(lastMessage))
            } else if (conversation.unreadCount <= 0) {
                OpenIMAtReminderStore.clear(conversation.id)
            }
        }
    }

    /**
     * Maps every conversation in the list; a null or empty list sends no event at all.
     */
    private fun dispatchConversationsChanged(
        conversations: List<ConversationInfo>?,
        eventSink: (IMEvent) -> Unit
    ) {
        val mapped = conversations.orEmpty().map { mapConversation(it) }
        if (mapped.isNotEmpty()) {
            eventSink(IMEvent.ConversationsChanged(mapped))
        }
    }

    private fun dispatchGroupUnavailable(
        groupId: String,
        reason: IMGroupUnavailableReason,
        eventSink: (IMEvent) -> Unit
    ) {
        // A blank group ID is dropped without any event.
        if (groupId.isBlank()) {
            return
        }
        // The conversation ID is always derived as a group conversation, and the user-facing text
        // depends only on the reason.
        val sessionId = makeConversationId(groupId, IMConversationType.GROUP)
        val message = when (reason) {
            IMGroupUnavailableReason.DISMISSED -> "该群聊已被解散"
            IMGroupUnavailableReason.REMOVED -> "您已被移出群聊"
        }
        eventSink(
            IMEvent.GroupUnavailable(
                groupId = groupId,
                conversationId = sessionId,
                reason = reason,
                message = message
            )
        )
    }

    private fun dispatchGroupAvailable(
        groupId: String,
        eventSink: (IMEvent) -> Unit
    ) {
        // A blank ID sends nothing. Otherwise the event carries the same derived group
        // conversation ID that dispatchGroupUnavailable uses.
        if (groupId.isBlank()) {
            return
        }
        eventSink(
            IMEvent.GroupAvailable(
                groupId = groupId,
                conversationId = makeConversationId(groupId, IMConversationType.GROUP)
            )
        )
    }

    /**
     * A second route to GroupUnavailable, triggered by a dismissal notification message. The group
     * listener's callbacks are another route, so one dismissal can produce more than one
     * GroupUnavailable event for the same group.
     */
    private fun dispatchGroupDismissNotificationIfNeeded(
        message: Message,
        eventSink: (IMEvent) -> Unit
    ) {
        if (message.contentType != NOTIF_GROUP_DISMISSED) {
            return
        }
        dispatchGroupUnavailable(
            groupId = message.groupID.orEmpty(),
            reason = IMGroupUnavailableReason.DISMISSED,
            eventSink = eventSink
        )
    }


    /**
     * A null group counts as not dismissed, and only status 2 counts as dismissed.
     */
    private fun GroupInfo?.isDismissed(): Boolean {
        return this?.status == 2
    }

    /**
     * The event's conversation ID is left empty; it identifies the message by client message ID
     * only. The revoke time is passed through as is.
     */
    private fun mapRevokedEvent(info: RevokedInfo): IMEvent.MessageRevoked {
        return IMEvent.MessageRevoked(
            conversationId = "",
            clientMessageId = info.clientMsgID.orEmpty(),
            revokerId = info.revokerID.orEmpty(),
            sourceMessageSenderId = info.sourceMessageSendID.orEmpty(),
            revokeAt = info.revokeTime,
        )
    }

    /**
     * Stores only non-blank fields, so a missing nickname is absent rather than empty.
     * isAdminRevoke is true only when both IDs are known and differ. The new map replaces any
     * entry that seedRevokedInfoForSelfRevoke stored for the same message. A blank client ID
     * stores nothing.
     */
    private fun cacheRevokedInfo(info: RevokedInfo) {
        val clientMsgId = info.clientMsgID.orEmpty()
        if (clientMsgId.isBlank()) {
            return
        }
        revokedInfoByClientMessageId[clientMsgId] = buildMap {
            info.revokerID?.takeIf(String::isNotBlank)?.let { put("revokerId", it) }
            info.revokerNickname?.takeIf(String::isNotBlank)?.let { put("revokerNickname", it) }
            info.sourceMessageSendID?.takeIf(String::isNotBlank)?.let { put("sourceMessageSenderId", it) }
            info.sourceMessageSenderNickname?.takeIf(String::isNotBlank)
                ?.let { put("sourceMessageSenderNickname", it) }
            // Revoked by someone other than the original sender.
            put(
                "isAdminRevoke",
                info.revokerID.orEmpty().isNotBlank() &&
                    info.sourceMessageSendID.orEmpty().isNotBlank() &&
                    info.revokerID.orEmpty() != info.sourceMessageSendID.orEmpty(),
            )
        }
    }

    /**
     * Central conversion from SDK message to app message. Custom messages whose data is a
     * top-message or group-system tip become NOTIFICATION with generated text, and other content
     * types keep their plain mapping. Text is chosen in order: generated tip text, notification
     * text, @ text, plain text, quote text, then an empty string.
     */
    internal fun mapMessage(source: Message): IMMessage {
        // Caching comes first, and it happens on every call, including calls made from listeners,
        // history and search. This is what makes later quote, forward, merge, revoke seeding and
        // local-only checks possible.
        source.clientMsgID?.takeIf(String::isNotBlank)?.let { messageCache[it] = source }

        val conversationType = mapConversationType(source.sessionType)
        val nativeType = mapMessageType(source.contentType)
        val notificationText = if (nativeType == IMMessageType.CUSTOM) {
            topMessageTipText(source) ?: groupSystemTipText(source)
        } else {
            null
        }
        val messageType = if (notificationText != null) {
            IMMessageType.NOTIFICATION
        } else {
            nativeType
        }
        // isRead overrides the send status, so any read message maps to READ whatever its status
        // code.
        val status = mapMessageStatus(source.status, source.isRead)
        val extension = mapMessageExtension(source).toMutableMap()
        // Revoke details are merged when the status is REVOKED or the content type is 2101.
        // mapNotificationText then reads revoker and sender names from those extension keys when
        // the notification detail itself lacks them.
        if (status == IMMessageStatus.REVOKED || source.contentType == 2101) {
            source.clientMsgID?.takeIf(String::isNotBlank)?.let { clientMsgId ->
                revokedInfoByClientMessageId[clientMsgId]?.let { extension.putAll(it) }
            }
        }
        // In a single chat the key is the side that is not the logged-in user. Example: with the
        // user logged in as me, sendID me and recvID u2 give u2, and an incoming message from u2
        // also gives u2, so both directions land in one conversation ID.
        val conversationKey = source.groupID
            .orEmpty()
            .ifBlank { if (source.sendID == client.loginUserID) source.recvID.orEmpty() else source.sendID.orEmpty() }
        // The id prefers the server message ID and falls back to the client ID for messages the
        // server has not assigned yet.
        return IMMessage(
            id = source.serverMsgID.orEmpty().ifBlank { source.clientMsgID.orEmpty() },
            clientMessageId = source.clientMsgID.orEmpty(),
            conversationId = client.conversationManager.getConversationIDBySessionType(
                conversationKey,
                source.sessionType,
            ),
            conversationType = conversationType,
            sender = IMUser(
                id = source.sendID.orEmpty(),
                nickname = source.senderNickname.orEmpty(),
                avatarUrl = source.senderFaceUrl.orEmpty(),
            ),
            receiverId = source.recvID.orEmpty(),
            groupId = source.groupID.orEmpty(),
            type = messageType,
            status = status,
            text = notificationText ?: mapNotificationText(source, extension) ?: source.atTextElem?.text ?: source.textElem?.content ?: source.quoteElem?.text.orEmpty(),
            attachment = mapAttachment(source),
            isOutgoing = source.sendID == client.loginUserID,
            isRead = source.isRead,
            createdAt = source.createTime,
            sentAt = source.sendTime,
            extension = extension,
        )
    }

    /**
     * Collects per-type details into one flat map: @ info, quote preview, merge records, location,
     * face, group read counts and notification detail. It then merges every JSON payload found on
     * the message. Later writes win, so payload keys from customElem data, extension and
     * description, then ex, ext and localEx, in that order, overwrite typed keys with the same
     * name.
     */
    private fun mapMessageExtension(source: Message): Map<String, Any?> {
        val extension = mutableMapOf<String, Any?>()
        source.atTextElem?.let { atText ->
            val atUserIds = atText.atUserList.orEmpty().filter(String::isNotBlank)
            // The @all tag is fetched from the SDK for every @ message and compared against the
            // target list.
            val openIMAtAllTag = openIMAtAllTag()
            val atAll = openIMAtAllTag in atUserIds
            val loginUserId: String = client.loginUserID
            val atMe = loginUserId.isNotBlank() && loginUserId in atUserIds
            // The logged-in user's own message is never at-me. Example: another member's @all
            // gives atAll true, isAtMe true and atType atAll. The same message sent by the
            // logged-in user gives isAtMe false and no atType.
            val isAtMe = source.sendID != loginUserId && (atText.isAtSelf || atAll || atMe)
            atText.text?.takeIf(String::isNotBlank)?.let { extension["atText"] = it }
            if (atUserIds.isNotEmpty()) {
                extension["atUserIds"] = atUserIds
            }
            atText.atUsersInfo
                ?.takeIf(List<AtUserInfo>::isNotEmpty)
                ?.map { info ->
                    mapOf(
                        "id" to info.atUserID.orEmpty(),
                        "nickname" to info.groupNickname.orEmpty(),
                    )
                }
                ?.let { extension["atUsersInfo"] = it }
            extension["atAll"] = atAll
            extension["isAtMe"] = isAtMe
            // hasAt holds for @all or any non-blank target, regardless of who the targets are.
            extension["hasAt"] = atAll || atUserIds.isNotEmpty()
            if (isAtMe) {
                extension["atType"] = if (atAll) "atAll" else "atMe"
            }
        }
        // quoteText comes from quotePreviewSummary, which calls mapMessageExtension on the quoted
        // message. The recursion is only as deep as the quotes are nested.
        source.quoteElem?.quoteMessage?.let { quoteMessage ->
            extension["quoteText"] = quoteMessage.quotePreviewSummary()
            extension["quoteType"] = mapMessageType(quoteMessage.contentType).name
            mapAttachment(quoteMessage)?.let { attachment ->
                if (attachment.type == IMMessageType.IMAGE || attachment.type == IMMessageType.VIDEO) {
                    extension["quoteAttachment"] = mapOf(
                        "localURL" to attachment.localUrl,
                        "remoteURL" to attachment.remoteUrl,
                        "thumbnailURL" to attachment.thumbnailUrl,
                        "name" to attachment.name,
                        "size" to attachment.size,
                        "width" to attachment.width,
                        "height" to attachment.height,
                        "duration" to attachment.duration,
                    )
                    // An image without a thumbnail falls back to its full remote URL. A video
                    // without a thumbnail gets no quoteThumbnailURL.
                    val thumbnailUrl = attachment.thumbnailUrl.ifBlank {
                        if (attachment.type == IMMessageType.IMAGE) attachment.remoteUrl else ""
                    }
                    thumbnailUrl.takeIf(String::isNotBlank)?.let { extension["quoteThumbnailURL"] = it }
                }
            }
            // The quoted sender's name falls back to their ID when the nickname is blank.
            quoteMessage.senderNickname?.takeIf(String::isNotBlank)
                ?.let { extension["quoteSenderName"] = it }
                ?: quoteMessage.sendID?.takeIf(String::isNotBlank)?.let { extension["quoteSenderName"] = it }
            quoteMessage.sendID?.takeIf(String::isNotBlank)?.let { extension["quoteSenderId"] = it }
            // The quote's message ID prefers the client ID. IMMessage.id does the opposite and
            // prefers the server ID, so the two may differ for the same message.
            quoteMessage.clientMsgID?.takeIf(String::isNotBlank)
                ?.let { extension["quoteMessageId"] = it }
                ?: quoteMessage.serverMsgID?.takeIf(String::isNotBlank)?.let { extension["quoteMessageId"] = it }
        }
        source.mergeElem?.let { merge ->
            merge.title?.takeIf(String::isNotBlank)?.let { extension["mergeTitle"] = it }
            merge.abstractList?.takeIf(List<String>::isNotEmpty)?.let { extension["mergeAbstractList"] = it }
            // Each message in a merged record becomes a detail row through mergeDetailMap. Its
            // text comes from messageSummary, which maps that message's extension again.
            merge.multiMessage?.takeIf(List<Message>::isNotEmpty)?.let { multi ->
                extension["mergeMessageCount"] = multi.size
                extension["mergeMessages"] = multi.map { it.mergeDetailMap() }
            }
        }
        source.locationElem?.let { location ->
            extension["latitude"] = location.latitude
            extension["longitude"] = location.longitude
            extension["locationDescription"] = location.description.orEmpty()
        }
        source.faceElem?.let { face ->
            extension["faceIndex"] = face.index
            extension["faceData"] = face.data.orEmpty()
        }
        // Group read and unread counts are copied only when the SDK attached group read info.
        source.attachedInfoElem?.groupHasReadInfo?.let { info ->
            extension["groupReadCount"] = info.hasReadCount
            extension["groupUnreadCount"] = info.unreadCount
        }
        source.notificationElem?.let { notification ->
            notification.detail?.takeIf(String::isNotBlank)?.let { detail ->
                extension["notificationDetail"] = detail
                val detailMap = mapExtension(detail)
                if (detailMap.isNotEmpty()) {
                    extension["notificationDetailMap"] = detailMap
                    // Detail keys are also copied to the top level. A detail key can overwrite an
                    // earlier typed key of the same name, and the payload merge below can
                    // overwrite it again.
                    extension.putAll(detailMap)
                }
            }
            notification.defaultTips?.takeIf(String::isNotBlank)?.let { extension["notificationDefaultTips"] = it }
        }
        val mergedExtension = mergeExtensionPayloads(
            source.customElem?.data,
            source.customElem?.extension,
            source.customElem?.description,
            source.ex,
            source.ext,
            source.localEx,
        )
        // Flattens nested payloads and marks mute payloads with teamEvent group_banned. For a
        // known group extension that has neither groupId nor teamId, both are filled from the
        // message's group.
        normalizeGroupExtension(mergedExtension, source.groupID.orEmpty())
        extension.putAll(mergedExtension)
        return extension
    }


    // Short display text for a message, e.g. "[图片]" or the message text itself.
    private fun Message.messageSummary(): String {
        // Group extension notices and notification text take priority over the type labels, so,
        // for example, a custom message carrying a mute payload is summarized as the mute notice.
        val extension = mapMessageExtension(this)
        extension.groupExtensionNotice()?.let { return it }
        mapNotificationText(this, extension)?.let { return it }
        return when (mapMessageType(contentType)) {
            IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> atTextElem?.text
                ?: textElem?.content
                ?: quoteElem?.text
                ?: "[消息]"
            IMMessageType.IMAGE -> "[图片]"
            IMMessageType.AUDIO -> "[语音]"
            IMMessageType.VIDEO -> "[视频]"
            IMMessageType.FILE -> fileElem?.fileName?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
            IMMessageType.LOCATION -> locationElem?.description?.takeIf { it.isNotBlank() }
                ?.let { "[位置] $it" }
                ?: "[位置]"
            IMMessageType.MERGE -> mergeElem?.title?.takeIf { it.isNotBlank() } ?: "[聊天记录]"
            // Face text is delegated to openIMFaceDisplayText with the face data and index.
            IMMessageType.FACE -> faceDisplayText(
                raw = faceElem?.data,
                index = faceElem?.index,
            )
            IMMessageType.NOTIFICATION -> atTextElem?.text
                ?: textElem?.content
                ?: quoteElem?.text
                ?: "[通知消息]"
        }
    }

    // Display text for a quoted message, with longer labels for media types.
    private fun Message.quotePreviewSummary(): String {
        // Same priority order as messageSummary. Only the media labels differ, and the file case
        // shows no file name.
        val extension = mapMessageExtension(this)
        extension.groupExtensionNotice()?.let { return it }
        mapNotificationText(this, extension)?.let { return it }
        return when (mapMessageType(contentType)) {
            IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> {
                atTextElem?.text
                    ?: textElem?.content
                    ?: quoteElem?.text
                    ?: "[消息]"
            }
            IMMessageType.IMAGE -> "[图片消息]"
            IMMessageType.AUDIO -> "[语音消息]"
            IMMessageType.VIDEO -> "[视频消息]"
            IMMessageType.FILE -> "[文件消息]"
            IMMessageType.LOCATION -> {
                locationElem?.description?.takeIf { it.isNotBlank() }?.let { "[地理位置] $it" }
                    ?: "[地理位置]"
            }
            IMMessageType.MERGE -> mergeElem?.title?.takeIf { it.isNotBlank() } ?: "[聊天记录]"
            IMMessageType.FACE -> faceDisplayText(
                raw = faceElem?.data,
                index = faceElem?.index,
            )
            IMMessageType.NOTIFICATION -> {
                atTextElem?.text
                    ?: textElem?.content
                    ?: quoteElem?.text
                    ?: "[通知消息]"
            }
        }
    }

    /**
     * One row inside a merged chat record. id prefers the server ID, senderName falls back to the
     * sender ID, and text is messageSummary, so a nested merged record shows its title or the
     * generic chat-record label.
     */
    private fun Message.mergeDetailMap(): Map<String, Any?> {
        val messageId = serverMsgID.orEmpty().ifBlank { clientMsgID.orEmpty() }
        val clientMessageId = clientMsgID.orEmpty()
        val senderId = sendID.orEmpty()
        val senderName = senderNickname.orEmpty().ifBlank { sendID.orEmpty() }
        val avatarUrl = senderFaceUrl.orEmpty()
        val createdAt = createTime
        val type = mapMessageType(contentType).name
        val text = messageSummary()
        return linkedMapOf(
            "id" to messageId,
            "clientMessageId" to clientMessageId,
            "senderId" to senderId,
            "senderName" to senderName,
            "avatarUrl" to avatarUrl,
            "createdAt" to createdAt,
            "type" to type,
            "text" to text,
        )
    }


    /**
     * Only messages whose content type maps to NOTIFICATION get text here, and group extension
     * notices come first. Known group notification types get a fixed or name-based sentence. Other
     * types use the first text-like detail key, or, in group sessions, an operator and target
     * sentence; otherwise the result is null. A blank result falls back to the default tips.
     */
    private fun mapNotificationText(source: Message, extension: Map<String, *>): String? {
        if (mapMessageType(source.contentType) != IMMessageType.NOTIFICATION) return null
        extension.groupExtensionNotice()?.let { return it }
        // The detail is parsed from notificationElem.detail. When that is missing or unparsable,
        // the message's whole extension is searched instead.
        val notifyDetail = mapExtension(source.notificationElem?.detail).ifEmpty { extension }
        val groupName = notifyDetail.notificationGroupName() ?: "群聊"
        // The fallback text prefers notificationDefaultTips in the extension over the element's
        // own defaultTips.
        val fallback = extension.stringValue("notificationDefaultTips")
            ?: source.notificationElem?.defaultTips?.takeIf { it.isNotBlank() }
        val detailText = firstStringValue(
            notifyDetail,
            listOf(
                "notificationDefaultTips",
                "defaultTips",
                "defaultTip",
                "notification",
                "summary",
                "tips",
                "tip",
                "text",
                "content",
                "description",
                "desc"
            )
        ) ?: fallback
        val isGroupNotification = mapConversationType(source.sessionType) == IMConversationType.GROUP
        val text = when (source.contentType) {
            // 消息撤回
            2101 -> {
                val myID = client.loginUserID.orEmpty()

                var revokerID = firstStringValue(notifyDetail, listOf("revokerID", "revokerId"))
                val sendID = firstStringValue(
                    notifyDetail,
                    listOf("sourceMessageSendID", "sourceMessageSenderID", "sourceMessageSendId")
                )
                val revokerNickname = firstStringValue(notifyDetail, listOf("revokerNickname"))
                val senderNickname = firstStringValue(
                    notifyDetail,
                    listOf("sourceMessageSenderNickname")
                )
                val revokerRole = firstIntValue(notifyDetail, listOf("revokerRole"))

                // The long form applies only when the revoker and the original sender are both
                // known and differ. Example: logged in as C, revokerID A with role 100 and no
                // nickname, sendID B with no nickname gives 群主 A 撤回了 B 的一条消息.
                if (!revokerID.isNullOrBlank() && !sendID.isNullOrBlank() && revokerID != sendID) {
                    val revokerName = when {
                        // The logged-in user is named 你 as revoker. Otherwise the nickname is
                        // preferred, then the ID.
                        revokerID == myID -> "你"

                        // 优先使用 nickname
                        !revokerNickname.isNullOrBlank() -> revokerNickname

                        // 其次使用 id
                        !revokerID.isNullOrBlank() -> revokerID
                        else -> ""
                    }

                    val roleText = when (revokerRole) {
                        100 -> "群主"
                        60 -> "管理员"
                        else -> ""
                    }

                    // The role prefix is added only for other users with role 100 or 60. The
                    // logged-in user is never prefixed.
                    val fullRevokerName =
                        if (revokerID != myID && roleText.isNotBlank()) "$roleText $revokerName" else revokerName

                    val senderName = when {
                        sendID == myID -> "你"
                        // 优先使用 nickname
                        !senderNickname.isNullOrBlank() -> senderNickname

                        // 其次 senderID
                        !sendID.isNullOrBlank() -> sendID

                        else -> ""
                    }

                    "$fullRevokerName 撤回了 $senderName 的一条消息"
                } else {

                    // Short form. If the sender is the logged-in user, 你 is used. Otherwise the
                    // sender nickname, then the revoker nickname, then 对方 names whoever revoked.
                    val senderName = when {
                        !sendID.isNullOrBlank() && sendID == myID -> "你"
                        // 优先使用 nickname
                        !senderNickname.isNullOrBlank() -> senderNickname
                        !revokerNickname.isNullOrBlank() -> revokerNickname
                        else -> "对方"
                    }
                    "${senderName}撤回了一条消息"
                }
            }

            // Fixed notices for group creation and info updates. SET_NAME inserts the name from
            // the detail, or 群聊 when none is found.
            NOTIF_GROUP_CREATED -> "群聊已创建"
            NOTIF_GROUP_INFO_UPDATED -> "群资料已更新"
            NOTIF_GROUP_INFO_SET_NAME -> "群名称修改为$groupName"
            NOTIF_GROUP_INFO_SET_ANNOUNCEMENT -> "群公告已更新"
            // The new owner is the first display name found across these keys. With none, the text
            // is null and the default tips are used.
            NOTIF_GROUP_OWNER_TRANSFERRED -> {
                val newOwner = notifyDetail.memberNames(
                    "newGroupOwner",
                    "groupNewOwner",
                    "ownerUser",
                    "member",
                    "user"
                ).firstOrNull()
                newOwner?.let { "群主已转让给$it" }
            }

            // Both entry types collect names from several keys, drop duplicates and join them with
            // 、. No names gives null, which then falls back to the default tips.
            NOTIF_MEMBER_ENTER, NOTIF_MEMBERS_ENTER -> {
                val users = notifyDetail.memberNames(
                    "entrantUser",
                    "invitedUserList",
                    "invitedUser",
                    "member",
                    "user"
                )
                users.takeIf { it.isNotEmpty() }?.let { "${it.joinToString("、")}加入群聊" }
            }

            NOTIF_MEMBER_QUIT -> {
                // The first name found is used; no name gives null and the default tips.
                val user = notifyDetail.memberNames("quitUser", "member", "user").firstOrNull()
                user?.let { "${it}退出了群聊" }
            }

            NOTIF_GROUP_DISMISSED -> "群聊已解散"
            NOTIF_GROUP_MEMBER_MUTED -> {
                // Mute and unmute read the same keys and differ only in the suffix; a missing name
                // falls back to the default tips.
                val user = notifyDetail.memberNames("mutedUser", "member", "user").firstOrNull()
                user?.let { "${it}被禁言" }
            }

            NOTIF_GROUP_MEMBER_CANCEL_MUTED -> {
                val user = notifyDetail.memberNames("mutedUser", "member", "user").firstOrNull()
                user?.let { "${it}被解除禁言" }
            }

            // Whole-group mute notices are fixed and do not depend on the detail.
            NOTIF_GROUP_MUTED -> "已开启全员禁言"
            NOTIF_GROUP_CANCEL_MUTED -> "已解除全员禁言"
            NOTIF_GROUP_MEMBER_KICKED -> {
                // Kicked users are read from list keys first, then single-member keys, with
                // duplicate names removed.
                val users = notifyDetail.memberNames("kickedUserList", "kickedUser", "memberList", "members")
                users.takeIf { it.isNotEmpty() }?.let { "${it.joinToString("、")}被移出群聊" }
            }

            NOTIF_GROUP_MEMBER_INVITED -> {
                val users = notifyDetail.memberNames(
                    "invitedUserList",
                    "invitedUser",
                    "invitedUsers",
                    "memberList",
                    "members"
                )
                // The sentence starts with the group name taken from the detail, or 群聊, followed
                // by the invited names joined with 、.
                users.takeIf { it.isNotEmpty() }?.let { "${groupName}邀请 ${it.joinToString("、")}加入群聊" }
            }

            // Info changes read the role from the detail. The admin and ordinary-user types force
            // roles 60 and 20, so the phrase is fixed while the name still comes from the detail.
            NOTIF_GROUP_MEMBER_INFO_CHANGED -> notifyDetail.memberRoleNotice()
            NOTIF_GROUP_MEMBER_SET_TO_ADMIN -> notifyDetail.memberRoleNotice(60)
            NOTIF_GROUP_MEMBER_SET_TO_ORDINARY_USER -> notifyDetail.memberRoleNotice(20)
            else -> if (!detailText.isNullOrBlank()) {
                detailText
            } else if (isGroupNotification) {
                // The operator's name comes from the first non-empty operator object; the target's
                // from the member keys.
                val operatorName =
                    notifyDetail.firstMapValue("opUser", "operator", "operatorUser", "operateUser").memberDisplayName()
                val targetName = notifyDetail.memberNames("mutedUser", "invitedUser", "member", "user").firstOrNull()
                when {
                    !operatorName.isNullOrBlank() && !targetName.isNullOrBlank() -> "${operatorName}处理了 $targetName"
                    !operatorName.isNullOrBlank() -> "${operatorName}更新了群资料"
                    else -> "${groupName}有新通知"
                }
            } else {
                null
            }
        }
        // A blank notice text falls back to the default tips
        return text?.takeIf { it.isNotBlank() } ?: fallback
    }

    /**
     * Only content types 102 to 105 carry attachments, matching the IMAGE, AUDIO, VIDEO and FILE
     * types in mapMessageType. A matching type whose element is null gives null. Image size and
     * dimensions default to 0 when the source picture is missing, and video width and height come
     * from the snapshot.
     */
    private fun mapAttachment(source: Message): IMAttachment? =
        when (source.contentType) {
            102 -> source.pictureElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.IMAGE,
                    localUrl = elem.sourcePath.orEmpty(),
                    remoteUrl = elem.sourcePicture?.url.orEmpty(),
                    thumbnailUrl = elem.snapshotPicture?.url.orEmpty(),
                    size = elem.sourcePicture?.size ?: 0,
                    width = elem.sourcePicture?.width ?: 0,
                    height = elem.sourcePicture?.height ?: 0
                )
            }

            103 -> source.soundElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.AUDIO,
                    localUrl = elem.soundPath.orEmpty(),
                    remoteUrl = elem.sourceUrl.orEmpty(),
                    size = elem.dataSize,
                    duration = elem.duration
                )
            }

            104 -> source.videoElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.VIDEO,
                    localUrl = elem.videoPath.orEmpty(),
                    remoteUrl = elem.videoUrl.orEmpty(),
                    thumbnailUrl = elem.snapshotUrl.orEmpty(),
                    size = elem.videoSize,
                    width = elem.snapshotWidth,
                    height = elem.snapshotHeight,
                    duration = elem.duration
                )
            }

            105 -> source.fileElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.FILE,
                    localUrl = elem.filePath.orEmpty(),
                    remoteUrl = elem.sourceUrl.orEmpty(),
                    name = elem.fileName.orEmpty(),
                    size = elem.fileSize
                )
            }

            else -> null
        }

    /**
     * Session types 2 and 3 both map to GROUP. Every value other than 1, 2 and 3 maps to
     * NOTIFICATION.
     */
    private fun mapConversationType(value: Int): IMConversationType =
        when (value) {
            1 -> IMConversationType.SINGLE
            2, 3 -> IMConversationType.GROUP
            else -> IMConversationType.NOTIFICATION
        }

    /**
     * GROUP always goes back as 3, so group conversation IDs derived here use 3 even when the SDK
     * object carried 2.
     */
    private fun mapOpenIMConversationType(value: IMConversationType): Int =
        when (value) {
            IMConversationType.SINGLE -> 1
            IMConversationType.GROUP -> 3
            // NOTIFICATION 会话没有直接对应的单会话/群会话发送类型。
            IMConversationType.NOTIFICATION -> 0
        }

    /**
     * 101, 106 and 117 all count as TEXT. Every unlisted content type, including the group
     * notification types from 1501 and 2101, falls to NOTIFICATION, which is what routes them to
     * mapNotificationText.
     */
    private fun mapMessageType(value: Int): IMMessageType =
        when (value) {
            101, 106, 117 -> IMMessageType.TEXT
            102 -> IMMessageType.IMAGE
            103 -> IMMessageType.AUDIO
            104 -> IMMessageType.VIDEO
            105 -> IMMessageType.FILE
            107 -> IMMessageType.MERGE
            109 -> IMMessageType.LOCATION
            110 -> IMMessageType.CUSTOM
            114 -> IMMessageType.QUOTE
            115 -> IMMessageType.FACE
            else -> IMMessageType.NOTIFICATION
        }

    /**
     * Used for the search type filter. NOTIFICATION becomes 0, since no single content type stands
     * for it.
     */
    private fun mapOpenIMMessageType(value: IMMessageType): Int =
        when (value) {
            IMMessageType.TEXT -> 101
            IMMessageType.IMAGE -> 102
            IMMessageType.AUDIO -> 103
            IMMessageType.VIDEO -> 104
            IMMessageType.FILE -> 105
            IMMessageType.CUSTOM -> 110
            IMMessageType.QUOTE -> 114
            IMMessageType.FACE -> 115
            IMMessageType.MERGE -> 107
            IMMessageType.LOCATION -> 109
            IMMessageType.NOTIFICATION -> 0
        }

    /**
     * Fields set on GroupInfo win, and empty ones fall back to the normalized ex JSON. memberCount
     * uses the SDK count when it is positive, else the first count-like key in ex, else 0. The
     * fallbacks use ifEmpty, so a name made only of spaces is kept.
     */
    internal fun mapGroup(source: GroupInfo): IMGroup {
        val extension = mapExtension(source.ex.orEmpty()).toMutableMap().apply {
            normalizeGroupExtension(this, source.groupID.orEmpty())
        }
        return IMGroup(
            id = source.groupID.orEmpty(),
            name = source.groupName.orEmpty().ifEmpty {
                firstStringValue(
                    extension,
                    listOf("groupName", "teamName", "name", "showName", "groupTitle", "title", "displayName", "conversationName")
                ).orEmpty()
            },
            avatarUrl = source.faceURL.orEmpty().ifEmpty {
                firstStringValue(
                    extension,
                    listOf(
                        "avatar",
                        "avatarUrl",
                        "avatarURL",
                        "avatar_url",
                        "avatarUri",
                        "avatarURI",
                        "faceURL",
                        "faceUrl",
                        "faceUrlSmall",
                        "teamAvatar",
                        "groupAvatar",
                        "icon",
                        "iconURL",
                        "iconUrl",
                        "iconURI",
                        "cover",
                        "coverUrl",
                        "coverURL",
                        "teamIcon",
                        "groupIcon",
                        "headUrl",
                        "url"
                    )
                ).orEmpty()
            },
            ownerId = source.ownerUserID.orEmpty(),
            memberCount = (source.memberCount ?: 0).takeIf { it > 0 }
                ?: firstIntValue(
                    extension,
                    listOf(
                        "memberCount",
                        "memberNum",
                        "teamMemberCount",
                        "member_count",
                        "memberTotal",
                        "count",
                        "totalMembers"
                    )
                )
                ?: 0,
            announcement = source.notification.orEmpty().ifEmpty {
                firstStringValue(
                    extension,
                    listOf(
                        "announcement",
                        "announcementText",
                        "notification",
                        "notice",
                        "groupNotice",
                        "noticeText",
                        "groupAnnouncement",
                        "description",
                        "desc",
                        "introduction",
                        "summary",
                        "groupIntro"
                    )
                ).orEmpty()
            },
            createdAt = source.createTime ?: 0L,
            extension = extension
        )
    }


    /**
     * The nickname is the member's group nickname when non-empty, else the first name-like key in
     * ex, else the user ID. The same extension map instance is shared by the IMUser and the
     * IMGroupMember, so a change through one is visible through the other.
     */
    internal fun mapGroupMember(source: GroupMembersInfo): IMGroupMember {
        val extension = mutableMapOf<String, Any?>()
        extension += mapExtension(source.ex.orEmpty())
        normalizeUserBusinessExtension(extension)
        val nickname = firstStringValue(
            extension,
            listOf("nickname", "nickName", "name", "showName", "userName", "userID", "userId", "accountId", "accountID", "username", "remark", "nameAlias", "userNickName", "realName", "cardName")
        ) ?: source.userID.orEmpty()
        val avatar = firstStringValue(
            extension,
            listOf("avatar", "avatarUrl", "avatarURL", "avatar_url", "avatarUri", "avatarURI", "faceURL", "faceUrl", "faceUrlSmall", "teamAvatar", "groupAvatar", "icon", "iconURL", "iconUrl", "iconURI", "cover", "coverUrl", "coverURL", "teamIcon", "groupIcon", "headUrl", "url")
        )
        return IMGroupMember(
            groupId = source.groupID.orEmpty(),
            user = IMUser(
                id = source.userID.orEmpty(),
                nickname = source.nickname?.takeIf { it.isNotEmpty() } ?: nickname,
                avatarUrl = source.faceURL?.takeIf { it.isNotEmpty() } ?: avatar.orEmpty(),
                extension = extension
            ),
            nickname = source.nickname?.takeIf { it.isNotEmpty() } ?: nickname,
            role = mapGroupMemberRole(source.roleLevel),
            mutedUntil = source.muteEndTime,
            joinedAt = source.joinTime,
            extension = extension
        )
    }

    /**
     * Unlike mapGroupMember, nickname and avatar come only from the SDK fields, with no fallback
     * to ex keys.
     */
    internal fun mapPublicUserInfo(source: PublicUserInfo): IMUser {
        val extension = mutableMapOf<String, Any?>()
        extension += mapExtension(source.ex.orEmpty())
        normalizeUserBusinessExtension(extension)
        return IMUser(
            id = source.userID.orEmpty(),
            nickname = source.nickname.orEmpty(),
            avatarUrl = source.faceURL.orEmpty(),
            extension = extension
        )
    }

    // OpenIM role levels: 100 = owner, 60 = admin.
    private fun mapGroupMemberRole(role: Int): IMGroupMemberRole {
        // Any other level, including 20, maps to MEMBER.
        return when (role) {
            100 -> IMGroupMemberRole.OWNER
            60 -> IMGroupMemberRole.ADMIN
            else -> IMGroupMemberRole.MEMBER
        }
    }

    // OpenIM message status: 1 = sending, 2 = sent, 3 = failed.
    private fun mapMessageStatus(status: Int, isRead: Boolean): IMMessageStatus {
        // A read message is READ whatever its status. Unknown status codes map to SENT.
        if (isRead) return IMMessageStatus.READ
        return when (status) {
            1 -> IMMessageStatus.SENDING
            2 -> IMMessageStatus.SENT
            3 -> IMMessageStatus.FAILED
            else -> IMMessageStatus.SENT
        }
    }

    /**
     * Summary line for a merge-forward preview, built from the app-side IMMessage rather than the
     * SDK object. Example: sender nickname blank, id u1 and an IMAGE message give u1: [图片]. With
     * both name and id blank, only the body is returned.
     */
    private fun IMMessage.mergeSummary(): String {
        val sender = this.sender.nickname.ifBlank { this.sender.id }
        val body = when (type) {
            IMMessageType.IMAGE -> "[图片]"
            IMMessageType.VIDEO -> "[视频]"
            IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
            IMMessageType.AUDIO -> "[语音]"
            IMMessageType.LOCATION -> extension["locationDescription"]?.toString()?.takeIf { it.isNotBlank() }?.let { "[位置] $it" } ?: "[位置]"
            IMMessageType.QUOTE -> text.ifBlank { "[消息]" }
            IMMessageType.MERGE -> "[聊天记录]"
            IMMessageType.FACE -> faceDisplayText(extension["faceData"]?.toString(), extension["faceIndex"])
            IMMessageType.TEXT,
            IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
            IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        }
        return if (sender.isBlank()) body else "$sender: $body"
    }

    /**
     * Parses a JSON string leniently into a map. Only a top-level object yields entries; arrays,
     * scalars, blank and malformed input all give an empty map. Numbers come back as strings,
     * which is why readers go through intValue and stringValue conversions.
     */
    private fun mapExtension(value: String?): Map<String, Any?> {
        if (value.isNullOrBlank()) return emptyMap()
        return runCatching {
            val reader = JsonReader(StringReader(value)).use { json ->
                json.isLenient = true
                val payload = readJsonValue(json) as? Map<String, Any?>
                payload ?: emptyMap()
            }
            reader
        }.getOrElse { emptyMap() }
    }

    /**
     * Recursive reader for any JSON value. Numbers are kept as their text, so 3 becomes "3", which
     * intValue parses, while 1.5 stays "1.5", for which intValue returns null. Objects become
     * mutable maps and arrays mutable lists, and any other token is skipped as null.
     */
    private fun readJsonValue(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject()
                val values = mutableMapOf<String, Any?>()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    values[key] = readJsonValue(reader)
                }
                reader.endObject()
                values
            }
            JsonToken.BEGIN_ARRAY -> {
                reader.beginArray()
                val values = mutableListOf<Any?>()
                while (reader.hasNext()) {
                    values.add(readJsonValue(reader))
                }
                reader.endArray()
                values
            }
            JsonToken.STRING -> reader.nextString()
            JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }

    /**
     * Thin wrapper so the quote, merge and summary paths share one call into
     * openIMFaceDisplayText.
     */
    private fun faceDisplayText(raw: String?, index: Any? = null): String {
        return openIMFaceDisplayText(raw = raw, faceIndex = index)
    }

    /**
     * Merges the parsed maps in argument order, so later payloads overwrite keys from earlier
     * ones. Null, blank and unparsable payloads add nothing.
     */
    private fun mergeExtensionPayloads(vararg values: String?): MutableMap<String, Any?> {
        val merged = mutableMapOf<String, Any?>()
        values.forEach { merged += mapExtension(it) }
        return merged
    }

    /**
     * The steps run in order: flatten wrappers, flatten once more through the profile step, detect
     * mute payloads, then fill groupId and teamId. The IDs are filled only for known group
     * extensions where both are absent.
     */
    private fun normalizeGroupExtension(extension: MutableMap<String, Any?>, fallbackGroupId: String = "") {
        expandNestedExtensionPayloads(extension)
        normalizeGroupProfileExtension(extension)
        normalizeGroupMuteExtension(extension, fallbackGroupId)
        if (fallbackGroupId.isNotBlank() &&
            extension.isKnownGroupExtension() &&
            extension["groupId"] == null &&
            extension["teamId"] == null
        ) {
            extension["groupId"] = fallbackGroupId
            extension["teamId"] = fallbackGroupId
        }
    }

    /**
     * Runs the same flattening as expandNestedExtensionPayloads. A second pass can pick up wrapper
     * keys that the first pass brought to the top level after their turn in the key list had
     * passed.
     */
    private fun normalizeGroupProfileExtension(extension: MutableMap<String, Any?>) {
        expandNestedExtensionPayloads(extension)
    }

    private fun normalizeUserBusinessExtension(extension: MutableMap<String, Any?>) {
        expandNestedExtensionPayloads(extension)
    }

    /**
     * Detects mute payloads by a numeric mode under one of five keys, or by a marker or event
     * value. A match gets teamEvent group_banned, keeps bannedMode, and gets group IDs when both
     * are absent. Because intValue also reads booleans, a payload with only isBanned true gets
     * bannedMode 1.
     */
    private fun normalizeGroupMuteExtension(extension: MutableMap<String, Any?>, fallbackGroupId: String = "") {
        val bannedMode = extension.intValue("bannedMode")
            ?: extension.intValue("bannedType")
            ?: extension.intValue("muteType")
            ?: extension.intValue("banned")
            ?: extension.intValue("isBanned")
        val bannedLikeMarker = extension.stringValue("lastOptType")
            ?: extension.stringValue("lastOpt")
            ?: extension.stringValue("optType")
        val bannedGroupEvent = extension.stringValue("teamEvent")
            ?: extension.stringValue("event")
            ?: extension.stringValue("type")
            ?: extension.stringValue("action")
        // The marker and event comparisons ignore case, so TEAM_MUTE and team_mute both count as
        // mute events.
        if (
            bannedMode == null &&
            !bannedLikeMarker.equals("bannedType", ignoreCase = true) &&
            !bannedLikeMarker.equals("banned", ignoreCase = true) &&
            !bannedLikeMarker.equals("mute", ignoreCase = true) &&
            !bannedGroupEvent.equals("group_banned", ignoreCase = true) &&
            !bannedGroupEvent.equals("team_banned", ignoreCase = true) &&
            !bannedGroupEvent.equals("team_mute", ignoreCase = true) &&
            !bannedGroupEvent.equals("bannedType", ignoreCase = true)
        ) {
            return
        }
        extension["teamEvent"] = "group_banned"
        if (bannedMode != null) extension["bannedMode"] = bannedMode
        if (fallbackGroupId.isNotBlank() &&
            extension["groupId"] == null &&
            extension["teamId"] == null
        ) {
            extension["groupId"] = fallbackGroupId
            extension["teamId"] = fallbackGroupId
        }
    }

    /**
     * After normalization, the payload must be a group_banned event with a group ID. Members are
     * taken from the first non-empty list among accountIds, members and userIds. A missing
     * operator becomes an empty string. The whole normalized map travels as raw.
     */
    private fun mapGroupMuteEvent(raw: String): IMEvent.GroupMuteChanged? {
        val extension = mergeExtensionPayloads(raw)
        normalizeGroupExtension(extension)
        if (extension.stringValue("teamEvent") != "group_banned") return null
        val groupId = extension.groupIdValue() ?: return null
        val bannedMode = extension.intValue("bannedMode") ?: extension.intValue("bannedType")
        val isBanned = extension.optionalBooleanValue("isBanned") ?: extension.optionalBooleanValue("banned")
        val accountIds = extension.stringListValue("accountIds")
            .ifEmpty { extension.stringListValue("members") }
            .ifEmpty { extension.stringListValue("userIds") }
        val operatorId = extension.stringValue("operatorId")
            ?: extension.stringValue("operatorID")
            ?: ""
        return IMEvent.GroupMuteChanged(
            groupId = groupId,
            bannedMode = bannedMode,
            isBanned = isBanned,
            accountIds = accountIds,
            operatorId = operatorId,
            raw = extension
        )
    }

    /**
     * Anything that isKnownGroupExtension accepts and that has a group ID becomes an event.
     * lastOpt may be empty when the payload has only value keys.
     */
    private fun mapGroupExtensionEvent(raw: String): IMEvent.GroupExtensionChanged? {
        val extension = mergeExtensionPayloads(raw)
        normalizeGroupExtension(extension)
        if (!extension.isKnownGroupExtension()) return null
        val groupId = extension.groupIdValue() ?: return null
        val lastOpt = extension.lastOptValue().orEmpty()
        return IMEvent.GroupExtensionChanged(groupId, lastOpt, extension)
    }

    /**
     * For each wrapper key in order, an object value, or a string holding a JSON object, is merged
     * into the top level, overwriting same-named keys. The wrapper key itself stays. Example:
     * {data: "{\"yxAllowAt\":\"all\"}"} gains yxAllowAt all. Later wrappers overwrite earlier
     * ones.
     */
    private fun expandNestedExtensionPayloads(extension: MutableMap<String, Any?>) {
        listOf("data", "extension", "description", "payload", "businessMessage", "content", "detail", "group", "team", "groupInfo", "groupProfile", "teamInfo", "baseInfo", "profile", "ext").forEach { key ->
            extension.mapValue(key).takeIf { it.isNotEmpty() }?.let {
                extension += it
                return@forEach
            }
            extension.stringValue(key)
                ?.takeIf { it.trim().startsWith("{") }
                ?.let { extension += mapExtension(it) }
        }
    }

    private fun Map<String, Any?>.groupExtensionNotice(): String? {
        groupMuteNotice()?.let { return it }
        val lastOpt = lastOptValue()
        return when (lastOpt) {
            "yxMessageTop" -> if (topMessagePayload().intValue("operation") == TYPE_EXTENSION_STICKY_REMOVE) "移除了置顶消息" else "置顶了一条消息"
            "yxAllowAt" -> if (permissionValue("yxAllowAt") == "manager") {
                "@所有人权限更新为群主和管理员"
            } else {
                "@所有人权限更新为所有人"
            }
            "yxAllowTop" -> if (permissionValue("yxAllowTop") == "all") {
                "置顶消息权限更新为所有人"
            } else {
                "置顶消息权限更新为群主和管理员"
            }
            else -> null
        }
    }

    /**
     * Checks run in order, and the first match wins. Example: bannedMode 4, or any member list,
     * gives the member-mute notice. A bare isBanned true with no mode gives the enable notice.
     * Mode 0 or isBanned false gives the lift notice even if members are listed.
     */
    private fun Map<String, Any?>.groupMuteNotice(): String? {
        val isGroupMuteEvent = stringValue("teamEvent") == "group_banned" ||
            lastOptValue() == "bannedType"
        if (!isGroupMuteEvent) return null
        val bannedMode = intValue("bannedMode") ?: intValue("bannedType")
        val legacyBanned = optionalBooleanValue("isBanned") ?: optionalBooleanValue("banned")
        val members = stringListValue("accountIds")
            .ifEmpty { stringListValue("members") }
            .ifEmpty { stringListValue("userIds") }
        return when {
            bannedMode == 0 || legacyBanned == false -> "已解除群禁言"
            bannedMode == 1 -> "已禁言全部家长"
            bannedMode == 3 -> "已开启全员禁言"
            bannedMode == 4 || members.isNotEmpty() -> "已更新成员禁言"
            legacyBanned == true -> "已开启成员禁言"
            else -> "群禁言设置已更新"
        }
    }

    /**
     * The first non-blank value among lastOpt, lastOptType and optType.
     */
    private fun Map<String, Any?>.lastOptValue(): String? {
        return stringValue("lastOpt")
            ?: stringValue("lastOptType")
            ?: stringValue("optType")
    }

    /**
     * The value under the key itself is preferred, then the generic value key, then all.
     */
    private fun Map<String, Any?>.permissionValue(key: String): String {
        val value = stringValue(key)
            ?: stringValue("value")
            ?: "all"
        return value
    }

    /**
     * Accepts a payload that names a known option as lastOpt, carries one of the option keys
     * directly, or is marked as a mute event.
     */
    private fun Map<String, Any?>.isKnownGroupExtension(): Boolean {
        val lastOpt = lastOptValue()
        return lastOpt == "yxAllowAt" ||
            lastOpt == "yxAllowTop" ||
            lastOpt == "yxMessageTop" ||
            lastOpt == "bannedType" ||
            containsKey("yxAllowAt") ||
            containsKey("yxAllowTop") ||
            containsKey("yxMessageTop") ||
            containsKey("bannedType") ||
            stringValue("teamEvent") == "group_banned"
    }

    // Helpers that read typed values out of loosely typed maps, pick display names
    // for members and groups, build SDK completion callbacks, and look up the @all
    // tag from the SDK.

    private fun Map<String, Any?>.stringValue(key: String): String? {
        // Blank strings read as null. Numbers use toString, so Int 3 gives "3" and Double 3.0
        // gives "3.0". Booleans give "1" or "0". Maps and lists give null.
        val value = this[key] ?: return null
        return when (value) {
            is String -> value.takeIf { it.isNotBlank() }
            is Number -> value.toString()
            is Boolean -> if (value) "1" else "0"
            else -> null
        }
    }

    /**
     * Numbers are truncated, so 2.7 gives 2. Strings must parse as whole integers or be true or
     * false, so "2.7" gives null.
     */
    private fun Map<String, Any?>.intValue(key: String): Int? {
        val value = this[key] ?: return null
        return when (value) {
            is Number -> value.toInt()
            is Boolean -> if (value) 1 else 0
            is String -> value.toIntOrNull() ?: when {
                value.equals("true", ignoreCase = true) -> 1
                value.equals("false", ignoreCase = true) -> 0
                else -> null
            }
            else -> null
        }
    }

    /**
     * Non-zero numbers are true. Strings accept true, false, 1 and 0, with the words compared
     * ignoring case; anything else gives null.
     */
    private fun Map<String, Any?>.optionalBooleanValue(key: String): Boolean? {
        val value = this[key] ?: return null
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when {
                value.equals("true", ignoreCase = true) || value == "1" -> true
                value.equals("false", ignoreCase = true) || value == "0" -> false
                else -> null
            }
            else -> null
        }
    }

    /**
     * A string is split on commas and semicolons. Example: "a, b;c" gives [a, b, c]. Blank items
     * are dropped in every form.
     */
    private fun Map<String, Any?>.stringListValue(key: String): List<String> {
        val value = this[key]
        return when (value) {
            is List<*> -> value.mapNotNull { item -> item?.toString()?.takeIf { it.isNotBlank() } }
            is Array<*> -> value.mapNotNull { item -> item?.toString()?.takeIf { it.isNotBlank() } }
            is String -> value.split(",", ";").map { it.trim() }.filter { it.isNotBlank() }
            else -> emptyList()
        }
    }

    /**
     * A name nested under group is preferred over the top-level name keys.
     */
    private fun Map<String, Any?>.notificationGroupName(): String? {
        return mapValue("group").stringValue("groupName")
            ?: stringValue("groupName")
            ?: stringValue("teamName")
            ?: stringValue("name")
            ?: stringValue("groupTitle")
            ?: stringValue("title")
            ?: stringValue("displayName")
            ?: stringValue("notificationElemGroupName")
            ?: stringValue("group_name")
    }

    /**
     * fallbackRole overrides any role in the payload. An unknown role appends the generic
     * group-update phrase to the name, and without a name the result is null, so
     * mapNotificationText uses the default tips.
     */
    private fun Map<String, Any?>.memberRoleNotice(fallbackRole: Int? = null): String? {
        val targetMember = firstMapValue("mutedUser", "changedUser", "changeUser", "groupMember", "member", "user", "entrantUser")
        val displayName = targetMember.memberDisplayName()
            ?: memberNames("mutedUser", "changedUser", "changeUser", "groupMember", "member", "user").firstOrNull()
        val role = if (fallbackRole != null) {
            fallbackRole
        } else {
            targetMember.intValue("roleLevel")
                ?: targetMember.intValue("role")
                ?: intValue("roleLevel")
                ?: intValue("role")
        }
        val action = when (role) {
            60 -> "被任命为群管理员"
            20 -> "被取消群管理员"
            100 -> "成为群主"
            else -> "群资料已更新"
        }
        return displayName?.let { "$it$action" }
    }

    /**
     * For each key, names from list entries come before the name of a single map value. Duplicates
     * across all keys are removed, and the order of first appearance is kept.
     */
    private fun Map<String, Any?>.memberNames(vararg keys: String): List<String> {
        return keys.flatMap { key ->
            mapListValue(key)
                .mapNotNull { it.memberDisplayName() }
                .plus(listOfNotNull(mapValue(key).memberDisplayName()))
        }.distinct()
    }

    /**
     * Returns the first non-blank value among the name-like keys. The ID keys come after the
     * nickname keys, so an ID is used only when no name is present.
     */
    private fun Map<String, Any?>.memberDisplayName(): String? {
        return stringValue("nickname")
            ?: stringValue("nickName")
            ?: stringValue("name")
            ?: stringValue("userName")
            ?: stringValue("showName")
            ?: stringValue("username")
            ?: stringValue("userNickName")
            ?: stringValue("nameAlias")
            ?: stringValue("userID")
            ?: stringValue("userId")
            ?: stringValue("accountId")
            ?: stringValue("accountID")
            ?: stringValue("remark")
            ?: stringValue("realName")
            ?: stringValue("displayName")
    }

    /**
     * Returns the first non-empty map among the keys, or an empty map, so callers can chain reads
     * without null checks.
     */
    private fun Map<String, Any?>.firstMapValue(vararg keys: String): Map<String, Any?> {
        keys.forEach { key ->
            val value = mapValue(key)
            if (value.isNotEmpty()) return value
        }
        return emptyMap()
    }

    /**
     * Unlike stringValue, a blank string is skipped and the next key is tried, while a number or
     * boolean returns at once. Values of other types are skipped.
     */
    private fun firstStringValue(from: Map<String, Any?>, keys: List<String>): String? {
        keys.forEach { key ->
            val value = from[key]
            when (value) {
                is String -> if (value.isNotBlank()) return value
                is Number -> {
                    val text = value.toString()
                    return text.takeIf { it.isNotBlank() }
                }
                is Boolean -> return if (value) "1" else "0"
            }
        }
        return null
    }

    /**
     * The first key holding a non-null value decides. If that value is an unparsable string, the
     * result is null and later keys are not tried. Example: {memberCount: "abc", count: 5} gives
     * null.
     */
    private fun firstIntValue(from: Map<String, Any?>, keys: List<String>): Int? {
        keys.forEach { key ->
            val value = from[key] ?: return@forEach
            when (value) {
                is Int -> return value
                is Long -> return value.toInt()
                is Double -> return value.toInt()
                is Float -> return value.toInt()
                is Number -> return value.toInt()
                is Boolean -> return if (value) 1 else 0
                is String -> return value.toIntOrNull() ?: when {
                    value.equals("true", ignoreCase = true) -> 1
                    value.equals("false", ignoreCase = true) -> 0
                    else -> null
                }
            }
        }
        return null
    }

    /**
     * Map entries are kept, and string entries are parsed as JSON objects. Any other scalar
     * becomes {nickname: value}, so memberDisplayName can still name it. A JSON-object string as
     * the whole value gives a one-item list.
     */
    private fun Map<String, Any?>.mapListValue(key: String): List<Map<String, Any?>> {
        val value = this[key]
        return when (value) {
            is List<*> -> value.mapNotNull { entry ->
                when (entry) {
                    is Map<*, *> -> entry as? Map<String, Any?>
                    is String -> mapExtension(entry).takeIf { it.isNotEmpty() }
                    null -> null
                    else -> entry.toString().takeIf { it.isNotBlank() }?.let { mapOf("nickname" to it) }
                }
            }
            is Array<*> -> value.mapNotNull { entry ->
                when (entry) {
                    is Map<*, *> -> entry as? Map<String, Any?>
                    is String -> mapExtension(entry).takeIf { it.isNotEmpty() }
                    null -> null
                    else -> entry.toString().takeIf { it.isNotBlank() }?.let { mapOf("nickname" to it) }
                }
            }
            is String -> listOfNotNull(mapExtension(value).takeIf { it.isNotEmpty() })
            else -> emptyList()
        }
    }

    /**
     * An actual map is returned as is. A string starting with { is parsed. Anything else gives an
     * empty map.
     */
    private fun Map<String, Any?>.mapValue(key: String): Map<String, Any?> {
        (this[key] as? Map<String, Any?>)?.let { return it }
        val text = stringValue(key)
        if (!text.isNullOrBlank() && text.trim().startsWith("{")) {
            return mapExtension(text)
        }
        return emptyMap()
    }

    /**
     * The top-message payload is read from yxMessageTop itself, else from value when lastOpt names
     * yxMessageTop.
     */
    private fun Map<String, Any?>.topMessagePayload(): Map<String, Any?> {
        val top = mapValue("yxMessageTop")
        if (top.isNotEmpty()) return top
        return if (lastOptValue() == "yxMessageTop") mapValue("value") else emptyMap()
    }

    /**
     * The team ID keys are checked before the group ID keys, and gid comes last.
     */
    private fun Map<String, Any?>.groupIdValue(): String? {
        return stringValue("teamId")
            ?: stringValue("teamID")
            ?: stringValue("groupId")
            ?: stringValue("groupID")
            ?: stringValue("gid")
    }

    /**
     * Success data is ignored and reported as Unit; errors become provider errors.
     */
    private fun unitCallback(completion: (Result<Unit>) -> Unit) =
        callback<String>(
            onSuccess = { completion(Result.success(Unit)) },
            onError = { code, message ->
                completion(Result.failure(providerError(code, message)))
            }
        )

    /**
     * Adapts a pair of lambdas to the SDK's Callback interface. Because T is erased at runtime, a
     * null payload reaches onSuccess unchanged, which is why the handlers in this class use
     * orEmpty or safe calls on their data.
     */
    internal fun <T> callback(
        onSuccess: (T) -> Unit,
        onError: (Int, String?) -> Unit
    ) = object : Callback<T> {
        override fun onSuccess(data: T?) {
            // A ClassCastException from the unchecked cast goes to onError with the UNKNOWN code.
            // An exception thrown by the handler is kept from escaping into the SDK callback and
            // is not reported a second time.
            val value = runCatching { data as T }
                .getOrElse {
                    onError(IMProviderErrorCode.UNKNOWN.value, it.message ?: "SDK 回调解析失败")
                    return
                }
            runCatching { onSuccess.invoke(value) }
        }

        override fun onError(code: Int, message: String?) {
            onError.invoke(code, message)
        }
    }

    /**
     * The code is embedded in brackets ahead of the message. Example: code -10 with message X
     * gives OpenIM 操作失败[-10]: X, and a null message leaves the text after the colon empty.
     */
    internal fun providerError(code: Int, message: String?): IllegalStateException {
        return IllegalStateException("OpenIM 操作失败[$code]: ${message.orEmpty()}")
    }

    /**
     * 从 SDK 获取 @所有人 的 AtTag，获取失败或为空时回退为 "AtAllTag"。
     */
    private fun openIMAtAllTag(): String {
        // The returned string is trimmed of spaces, then of double quotes at either end, and then
        // every backslash is removed. Example: a value wrapped in quotes comes back without them.
        return runCatching { Open_im_sdk.getAtAllTag("") }
            .getOrNull()
            ?.trim()
            ?.trim('"')
            ?.replace("\\", "")
            ?.takeIf { it.isNotBlank() }
            ?: "AtAllTag"
    }
}
