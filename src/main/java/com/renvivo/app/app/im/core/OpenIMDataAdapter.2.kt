package com.renvivo.app.app.im.core

import com.google.gson.Gson
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.AtUserInfo
import io.openim.android.sdk.models.ConversationReq
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.OfflinePushInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Maps the conversation, message and group services onto the OpenIM SDK. Failures
 * are reported through the completion callbacks, and custom tip messages are turned
 * into display text.
 */
internal class OpenIMDataAdapter(
    private val client: OpenIMClient,
    private val gson: Gson,
    private val messageCache: ConcurrentHashMap<String, Message>
) : IMConversationService, IMMessageService, IMGroupService {

    private companion object

    override fun markAsRead(conversationId: String, completion: (Result<Unit>) -> Unit) {
        client.messageManager.markConversationMessageAsRead(
            conversationId,
            callback<String>(
                onSuccess = { completion(Result.success(Unit)) },
                onError = { errCode, errMsg -> completion(Result.failure(providerError(errCode, errMsg))) }
            )
        )
    }

    override fun setPinned(conversationId: String, pinned: Boolean, completion: (Result<Unit>) -> Unit) {
        client.conversationManager.setConversation(
            unitCallback(completion),
            conversationId,
            ConversationReq().apply { setPinned(pinned) }
        )
    }

    override fun setMuted(conversationId: String, muted: Boolean, completion: (Result<Unit>) -> Unit) {
        // Muted maps to receive option 2 and unmuted to 0.
        client.conversationManager.setConversation(
            unitCallback(completion),
            conversationId,
            ConversationReq().apply { setRecvMsgOpt(if (muted) 2 else 0) }
        )
    }

    override fun saveDraft(conversationId: String, draft: String, completion: (Result<Unit>) -> Unit) {
        client.conversationManager.setConversationDraft(unitCallback(completion), conversationId, draft)
    }

    override fun deleteConversation(conversationId: String, completion: (Result<Unit>) -> Unit) {
        client.conversationManager.deleteConversationAndDeleteAllMsg(
            unitCallback(completion),
            conversationId
        )
    }

    override fun sendText(request: IMSendTextRequest, completion: (Result<IMMessage>) -> Unit) {
        sendMessage(client.messageManager.createTextMessage(request.text), request.receiverId, request.groupId, completion)
    }

    override fun sendAtText(request: IMSendAtTextRequest, completion: (Result<IMMessage>) -> Unit) {
        // @ messages are group-only, so a blank group ID fails with -10 before any message is
        // built.
        if (request.groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送 @ 消息缺少群 ID")))
            return
        }
        val atInfos = request.atUsers.map { user ->
            AtUserInfo().apply {
                atUserID = user.id
                // A blank nickname falls back to the user ID so the @ text is never empty.
                groupNickname = user.nickname.ifBlank { user.id }
            }
        }.toMutableList()
        val atUserIds = request.atUsers.map { it.id }.toMutableList()
        // With atAll set, the per-user targets are dropped and the at list holds only the at-all
        // tag, shown with atAllDisplayText.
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
        // Quoting and forwarding need the SDK Message itself, so the original is looked up by
        // clientMessageId in messageCache.
        val quoteMessage = request.quoteMessage?.let { messageCache[it.clientMessageId] }
        // A requested quote whose original is not cached fails with -12 instead of sending the
        // text without its quote.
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
        if (receiverId.isBlank() && groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 发送引用消息缺少接收人或群 ID")))
            return
        }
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
        val originals = messages.mapNotNull { messageCache[it.clientMessageId] }
        // Fails if any message is missing from the cache, so a merge never silently drops items;
        // an empty list also fails because nothing is left to send.
        if (originals.size != messages.size || originals.isEmpty()) {
            completion(Result.failure(providerError(-12, "OpenIM 原始消息不存在，无法合并转发")))
            return
        }
        sendMessage(
            client.messageManager.createMergerMessage(
                originals,
                title,
                messages.take(4).map { mergeSummary(it) }
            ),
            receiverId,
            groupId,
            completion
        )
    }

    override fun sendAttachment(request: IMSendAttachmentRequest, completion: (Result<IMMessage>) -> Unit) {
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
        // A blank receiverId completes with success without calling the SDK.
        if (receiverId.isBlank()) {
            completion(Result.success(Unit))
            return
        }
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
     * Shared send path: converts the SDK result to IMMessage on success and wraps the code and
     * text as a provider error on failure.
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
                    completion(Result.success(toIMMessage(data)))
                }

                override fun onError(code: Int, error: String?) {
                    // A null SDK error text becomes an empty message, so the failure always
                    // carries a string.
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

    override fun sendGroupSignal(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit) {
        // Signals are sent online-only, while tip messages pass false so they are stored like
        // normal messages.
        sendGroupCustom(groupId, data, true, completion)
    }

    override fun sendGroupTipMessage(groupId: String, data: Map<String, Any?>, completion: (Result<Unit>) -> Unit) {
        sendGroupCustom(groupId, data, false, completion)
    }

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
        // The map is sent as the JSON body of a custom message.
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

    private fun topMessageTipText(source: Message): String? {
        // Returns null unless the custom data is non-blank and its pbType is topMessageTip, so
        // other messages fall through.
        val data = source.customElem?.data?.takeIf(String::isNotBlank) ?: return null
        val info = mapExtension(data)
        if (stringValue(info, "pbType") != "topMessageTip") return null
        // A missing operation counts as 0, so only operation 1 reads as removal and any other
        // value reads as pinning.
        val operation = intValue(info, "operation") ?: 0
        val action = if (operation == 1) "移除了置顶消息" else "置顶了一条消息"
        // The sender nickname wins over operatorName; when both are blank the text is the action
        // alone, with no leading space.
        val sender = source.senderNickname.orEmpty().ifBlank {
            stringValue(info, "operatorName").orEmpty()
        }
        return if (sender.isBlank()) action else "$sender $action"
    }

    private fun groupSystemTipText(source: Message): String? {
        val data = source.customElem?.data?.takeIf(String::isNotBlank) ?: return null
        val info = mapExtension(data)
        if (stringValue(info, "pbType") != "groupSystemTip") return null
        // A groupSystemTip whose action cannot be mapped yields null rather than a partial text.
        val action = groupSystemTipAction(info) ?: return null
        val sender = source.senderNickname.orEmpty().ifBlank {
            stringValue(info, "operatorName").orEmpty()
        }
        return if (sender.isBlank()) action else "$sender $action"
    }
}
