package com.renvivo.app.app.im.core

import io.openim.android.sdk.models.Message

class OpenIMDataAdapter : IMConversationService, IMMessageService, IMGroupService {
    // Short display text for a message, e.g. "[图片]" or the message text itself.
    private fun Message.messageSummary(): String {
        // Extension notices win over notification text, and both win over content type, so a
        // message carrying either never shows its element text.
        val extension = mapMessageExtension(this)
        extension.groupExtensionNotice()?.let { return it }
        mapNotificationText(this, extension)?.let { return it }
        // This `when` has no else branch, so adding an IMMessageType value will not compile until
        // every summary handles it.
        return when (mapMessageType(contentType)) {
            // Mention text comes first, then plain text, then quoted text. "[消息]" is used only
            // when all three are null.
            IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> atTextElem?.text
                ?: textElem?.content
                ?: quoteElem?.text
                ?: "[消息]"
            IMMessageType.IMAGE -> "[图片]"
            IMMessageType.AUDIO -> "[语音]"
            IMMessageType.VIDEO -> "[视频]"
            // A blank file name falls back to the bare label rather than "[文件] " with a trailing
            // space.
            IMMessageType.FILE -> fileElem?.fileName?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
            IMMessageType.LOCATION -> locationElem?.description?.takeIf { it.isNotBlank() }
                ?.let { "[位置] $it" }
                ?: "[位置]"
            IMMessageType.MERGE -> mergeElem?.title?.takeIf { it.isNotBlank() } ?: "[聊天记录]"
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

    private fun Message.mergeDetailMap(): Map<String, Any> {
        // Until a server ID exists (null or blank), the client ID stands in, so "id" is never
        // null.
        val messageId = serverMsgID.orEmpty().ifBlank { clientMsgID.orEmpty() }
        val clientMessageId = clientMsgID.orEmpty()
        val senderId = sendID.orEmpty()
        // A blank nickname shows the sender ID instead.
        val senderName = senderNickname.orEmpty().ifBlank { sendID.orEmpty() }
        val avatarUrl = senderFaceUrl.orEmpty()
        val createdAt = createTime
        val type = mapMessageType(contentType).name
        val text = messageSummary()
        // linkedMapOf keeps keys in insertion order for consumers that read them in sequence.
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

}
