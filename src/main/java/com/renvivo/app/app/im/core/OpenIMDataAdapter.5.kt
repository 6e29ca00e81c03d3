package com.renvivo.app.app.im.core

import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.models.AtUserInfo
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.RevokedInfo
import java.util.concurrent.ConcurrentHashMap

class OpenIMDataAdapter :
    IMConversationService,
    IMMessageService,
    IMGroupService {
    private val client: OpenIMClient = OpenIMClient.getInstance()
    private val messageCache = ConcurrentHashMap<String, Message>()
    private val revokedInfoByClientMessageId = ConcurrentHashMap<String, Map<String, Any>>()

    private fun GroupInfo?.isDismissed(): Boolean {
        return this?.status == 2
    }

    /**
     * conversationId is always blank here, and missing ids become empty strings, so receivers
     * cannot match the event to a conversation from this object alone.
     */
    private fun mapRevokedEvent(info: RevokedInfo): IMEvent.MessageRevoked {
        return IMEvent.MessageRevoked(
            conversationId = "",
            messageId = info.clientMsgID.orEmpty(),
            operatorId = info.revokerID.orEmpty(),
            originalSenderId = info.sourceMessageSendID.orEmpty(),
            revokeTime = info.revokeTime,
        )
    }

    /**
     * A blank client message id caches nothing, because lookups in mapMessage are keyed by that
     * id. A later revoke for the same id replaces the earlier entry.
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

    private fun mapMessage(source: Message): IMMessage {
        // Every mapped message is cached under its non-blank client id. Mapping the same id again
        // replaces the earlier entry.
        source.clientMsgID?.takeIf(String::isNotBlank)?.let { messageCache[it] = source }

        val conversationType = mapConversationType(source.sessionType)
        val nativeType = mapMessageType(source.contentType)
        // Only CUSTOM messages are checked for tips, and the top-message tip wins over the group
        // system tip. Any tip text turns the type into NOTIFICATION.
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
        val status = mapMessageStatus(source.status, source.isRead)
        val extension = mapMessageExtension(source).toMutableMap()
        // Revoke details are merged only if cacheRevokedInfo already ran for this client id.
        // Otherwise the revoked message has no revoker fields. These keys override same-named
        // extension keys.
        if (status == IMMessageStatus.REVOKED) {
            source.clientMsgID?.takeIf(String::isNotBlank)?.let { clientMsgId ->
                revokedInfoByClientMessageId[clientMsgId]?.let { extension.putAll(it) }
            }
        }
        // Group messages key on the group id. Single chats key on the peer: recvID when the login
        // user sent it, otherwise sendID.
        val conversationKey = source.groupID
            .orEmpty()
            .ifBlank { if (source.sendID == client.loginUserID) source.recvID.orEmpty() else source.sendID.orEmpty() }
        return IMMessage(
            id = source.serverMsgID.orEmpty().ifBlank { source.clientMsgID.orEmpty() },
            clientMsgId = source.clientMsgID.orEmpty(),
            conversationId = client.conversationManager.getConversationIDBySessionType(
                conversationKey,
                source.sessionType,
            ),
            conversationType = conversationType,
            sender = IMUser(
                id = source.sendID.orEmpty(),
                name = source.senderNickname.orEmpty(),
                avatarUrl = source.senderFaceUrl.orEmpty(),
            ),
            recipientId = source.recvID.orEmpty(),
            groupId = source.groupID.orEmpty(),
            type = messageType,
            status = status,
            text = notificationText ?: mapNotificationText(source, extension) ?: source.atTextElem?.text ?: source.textElem?.content ?: source.quoteElem?.text.orEmpty(),
            attachment = mapAttachment(source),
            isSelf = source.sendID == client.loginUserID,
            isRead = source.isRead,
            createdAt = source.createTime,
            sentAt = source.sendTime,
            extension = extension,
        )
    }

    private fun mapMessageExtension(source: Message): Map<String, Any> {
        val extension = mutableMapOf<String, Any>()
        source.atTextElem?.let { atText ->
            val atUserIds = atText.atUserList.orEmpty().filter(String::isNotBlank)
            val openIMAtAllTag = openIMAtAllTag()
            val atAll = openIMAtAllTag in atUserIds
            val loginUserId: String = client.loginUserID
            val atMe = loginUserId.isNotBlank() && loginUserId in atUserIds
            // The login user's own messages are never "at me", even when they @ everyone.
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
            extension["hasAt"] = atAll || atUserIds.isNotEmpty()
            if (isAtMe) {
                extension["atType"] = if (atAll) "atAll" else "atMe"
            }
        }
        source.quoteElem?.quoteMessage?.let { quoteMessage ->
            extension["quoteText"] = quotePreviewSummary(quoteMessage)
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
                    // Images fall back to the remote URL for a thumbnail. A video without a
                    // thumbnail gets no quoteThumbnailURL.
                    val thumbnailUrl = attachment.thumbnailUrl.ifBlank {
                        if (attachment.type == IMMessageType.IMAGE) attachment.remoteUrl else ""
                    }
                    thumbnailUrl.takeIf(String::isNotBlank)?.let { extension["quoteThumbnailURL"] = it }
                }
            }
            // The quoted sender's id stands in for a blank nickname.
            quoteMessage.senderNickname?.takeIf(String::isNotBlank)
                ?.let { extension["quoteSenderName"] = it }
                ?: quoteMessage.sendID?.takeIf(String::isNotBlank)?.let { extension["quoteSenderName"] = it }
            quoteMessage.sendID?.takeIf(String::isNotBlank)?.let { extension["quoteSenderId"] = it }
            // For the quote, the client id is preferred over the server id, the reverse of the
            // message id above.
            quoteMessage.clientMsgID?.takeIf(String::isNotBlank)
                ?.let { extension["quoteMessageId"] = it }
                ?: quoteMessage.serverMsgID?.takeIf(String::isNotBlank)?.let { extension["quoteMessageId"] = it }
        }
        source.mergeElem?.let { merge ->
            merge.title?.takeIf(String::isNotBlank)?.let { extension["mergeTitle"] = it }
            merge.abstractList?.takeIf(List<String>::isNotEmpty)?.let { extension["mergeAbstractList"] = it }
            merge.multiMessage?.takeIf(List<Message>::isNotEmpty)?.let { multi ->
                extension["mergeMessageCount"] = multi.size
                extension["mergeMessages"] = multi.map(::mergeDetailMap)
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
                    // Detail keys are also spread to the top level, so they can overwrite the keys
                    // set above.
                    extension.putAll(detailMap)
                }
            }
            notification.defaultTips?.takeIf(String::isNotBlank)?.let { extension["notificationDefaultTips"] = it }
        }
        val mergedExtension = mergeExtensionPayloads(
            source.customElem?.data,
            source.customElem?.extension,
            source.customElem?.description,
            source.ex?.toString(),
            source.ext?.toString(),
            source.localEx?.toString(),
        )
        normalizeGroupExtension(mergedExtension, source.groupID.orEmpty())
        // Merged custom payloads go in last and override any earlier key with the same name.
        extension.putAll(mergedExtension)
        return extension
    }

}
