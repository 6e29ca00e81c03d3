package com.renvivo.app.app.im.core

import com.google.gson.Gson
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.enums.ViewType
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.SearchResult
import java.util.concurrent.ConcurrentHashMap

/**
 * Adapts OpenIM SDK calls to the app's conversation, message and group service interfaces.
 */
class OpenIMDataAdapter : IMConversationService, IMMessageService, IMGroupService {

    private companion object

    private val client: OpenIMClient = OpenIMClient.getInstance()
    private val gson = Gson()
    private val messageCache = ConcurrentHashMap<String, Message>()
    private val revokedInfoByClientMessageId = ConcurrentHashMap<String, Map<String, Any?>>()

    override fun getGroup(
        groupId: String,
        completion: (Result<IMGroup>) -> Unit
    ) {
        client.groupManager.getGroupsInfo(
            callback(
                { groups: List<GroupInfo>? ->
                    val group = groups?.firstOrNull()
                    if (group == null) {
                        // An empty or null group list is reported as a missing group with code -1.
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
        // A blank ID fails with -10 without calling the SDK.
        if (groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 群 ID 为空")))
            return
        }
        client.groupManager.getGroupsInfo(
            callback(
                { groups: List<GroupInfo>? ->
                    val current = groups?.firstOrNull()
                    if (current == null) {
                        completion(Result.failure(providerError(-1, "OpenIM 群不存在")))
                    } else {
                        // Null arguments keep the current values, so the fetched group is needed
                        // to avoid clearing fields the caller did not pass.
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

    private fun groupSystemTipAction(info: Map<String, Any?>): String? {
        return when (info.stringValue("event")) {
            "mute" -> when (info.intValue("mode")) {
                3 -> "开启了全员禁言"
                1 -> "开启了禁言全部家长"
                0 -> "关闭了群禁言"
                else -> null
            }
            "permission" -> {
                // Any value other than "all" is shown as owner-and-admin permission.
                val roleText = if (info.stringValue("value") == "all") "所有人" else "群主和管理员"
                when (info.stringValue("key")) {
                    "yxAllowAt" -> "将@所有人权限改为$roleText"
                    "yxAllowTop" -> "将置顶消息权限改为$roleText"
                    else -> null
                }
            }
            "manager" -> {
                // When both targetName and targetId are missing, the whole function returns null,
                // so no tip is shown.
                val targetName = info.stringValue("targetName") ?: info.stringValue("targetId") ?: return null
                // Only an explicit false removes the admin. A missing flag means the member was
                // added.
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

    private fun mapGroupSignalEvent(message: String?): IMEvent.GroupExtensionChanged? {
        if (message.isNullOrBlank()) return null

        val payload = runCatching {
            gson.fromJson(message, Message::class.java)?.customElem?.data
        }.getOrNull().orEmpty().ifBlank { message }
        val signal = mapExtension(payload)
        // Only the top-message signal becomes an event. The payload is the custom element data
        // when the message parses as a Message, and otherwise the raw string.
        if (signal.stringValue("pbSignal") != "topMessageChanged") return null
        val groupId = signal.stringValue("groupID")
        if (groupId.isNullOrBlank()) return null

        var optionKey = ""
        val value = linkedMapOf<String, Any?>()
        // Every present key is copied into the value map, but optionKey ends up as the last
        // present key in this list order. For example, with yxAllowAt and bannedType both present,
        // optionKey is bannedType.
        listOf("yxMessageTop", "yxAllowTop", "yxAllowAt", "bannedType").forEach { key ->
            signal[key]?.let {
                optionKey = key
                value[key] = it
            }
        }
        // A signal that carries none of the listed keys produces no event.
        if (optionKey.isBlank()) return null
        value["lastOpt"] = optionKey
        value["value"] = value[optionKey]
        return IMEvent.GroupExtensionChanged(groupId, optionKey, value)
    }

    private fun makeAttachmentMessage(attachment: IMAttachment): Message? {
        // The result is null when localUrl is null or blank, or when the type is not one of these
        // four.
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
                    client.messageManager.createFileMessageFromFullPath(
                        it,
                        attachment.name?.takeIf { name -> name.isNotBlank() } ?: it.substringAfterLast('/')
                    )
                }

            else -> null
        }
    }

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
     * onComplete is called exactly once on every path, including a failed member lookup, so the
     * revoke completion always fires.
     */
    private fun seedRevokedInfoForSelfRevoke(clientMessageId: String, onComplete: () -> Unit) {
        val sourceMessage = clientMessageId.takeIf { it.isNotBlank() }?.let(messageCache::get)
        val loginUserId = client.loginUserID.orEmpty()
        val sourceSenderId = sourceMessage?.sendID.orEmpty()
        // Without a cached source message, a login user or a sender ID, nothing is recorded,
        // because the revoker and the sender cannot be compared.
        if (clientMessageId.isBlank() || loginUserId.isBlank() || sourceSenderId.isBlank()) {
            onComplete()
            return
        }

        val info = linkedMapOf<String, Any?>(
            "revokerId" to loginUserId,
            "sourceMessageSenderId" to sourceSenderId
        )
        sourceMessage?.senderNickname?.takeIf { it.isNotBlank() }?.let {
            info["sourceMessageSenderNickname"] = it
        }
        // A revoke counts as an admin revoke when the current user is not the sender of the
        // message.
        val isAdminRevoke = loginUserId != sourceSenderId
        info["isAdminRevoke"] = isAdminRevoke
        // The info is stored before the member lookup, so it stays recorded even if the lookup
        // fails.
        revokedInfoByClientMessageId[clientMessageId] = info

        val groupId = sourceMessage?.groupID.orEmpty()
        if (!isAdminRevoke || groupId.isBlank()) {
            onComplete()
            return
        }

        // Look up the revoking member in the group to enrich the revoke info.
        client.groupManager.getGroupMembersInfo(
            callback(
                { members: List<GroupMembersInfo>? ->
                    members?.firstOrNull()?.nickname?.takeIf { it.isNotBlank() }?.let {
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

    private fun isLocalOnlyMessage(clientMessageId: String): Boolean {
        if (clientMessageId.isBlank()) return false
        val message = messageCache[clientMessageId] ?: return false
        // Messages in the sending (1) or failed (3) status, or with no server ID or a server ID of
        // "0", are deleted locally only. A message missing from the cache counts as a server
        // message.
        return message.status == 1 || // sending
            message.status == 3 || // failed
            message.serverMsgID.isNullOrBlank() ||
            message.serverMsgID == "0"
    }

    override fun searchMessages(
        request: IMMessageSearchRequest,
        completion: (Result<IMPage<IMMessage>>) -> Unit
    ) {
        if (request.keyword.isBlank()) {
            // A blank keyword skips the SDK call and returns an empty last page at the same index.
            completion(Result.success(IMPage(emptyList(), request.pageIndex, hasMore = false)))
            return
        }

        // The SDK gets a page of at least 1, but nextPageIndex is built from the caller's raw
        // pageIndex.
        val page = request.pageIndex.coerceAtLeast(1)
        client.messageManager.searchLocalMessages(
            callback(
                onSuccess = { response: SearchResult? ->
                    val rawMessages = response?.searchResultItems.orEmpty().flatMap { it.messageList.orEmpty() }
                    val messages = rawMessages.map(::mapMessage)
                    completion(Result.success(
                        IMPage(
                            messages,
                            nextPageIndex = request.pageIndex + 1,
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
        client.messageManager.clearConversationAndDeleteAllMsg(
            conversationId,
            unitCallback(completion)
        )
    }

}
