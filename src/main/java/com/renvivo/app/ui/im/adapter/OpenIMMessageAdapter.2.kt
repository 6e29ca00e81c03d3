package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.netease.yunxin.kit.chatkit.ui.common.ChatUtils
import com.netease.yunxin.kit.chatkit.ui.common.ThumbHelper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A revoked status wins over the group notice, and the notice wins over type text. Previews pass
 * false, so they never carry the re-edit suffix.
 */
private fun IMMessage.displayText(): String {
    if (status == IMMessageStatus.REVOKED) return revokedText(false)
    groupExtensionNotice(extension)?.let { notice -> return notice }
    return when (type) {
        IMMessageType.TEXT -> text
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        // A missing or blank file name falls back to the bare tag instead of leaving a trailing
        // space.
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }
            ?.let { fileName -> "[文件] $fileName" }
            ?: "[文件]"
        // stringValue already drops blank strings, so a description is appended only when it has
        // content.
        IMMessageType.LOCATION -> extension.stringValue("locationDescription")
            ?.let { description -> "[位置] $description" }
            ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(
            extension.stringValue("faceData"),
            text.takeIf { it.isNotBlank() } ?: "[表情]",
            extension["faceIndex"]
        )
        IMMessageType.QUOTE -> text.takeIf { it.isNotBlank() } ?: "[消息]"
        IMMessageType.MERGE -> extension.stringValue("mergeTitle") ?: "[聊天记录]"
        IMMessageType.CUSTOM -> text.takeIf { it.isNotBlank() } ?: "[消息]"
        IMMessageType.NOTIFICATION -> text.takeIf { it.isNotBlank() } ?: "[通知消息]"
    }
}

/**
 * Returns "" for revoked messages or when there is no quote text. Sender keys are tried in order,
 * names before ids, and the first non-blank one gives "name: text".
 */
internal fun IMMessage.quotePreviewText(): String {
    if (status == IMMessageStatus.REVOKED) return ""
    val quoteText = extension.stringValue("quoteText").orEmpty()
    if (quoteText.isBlank()) return ""
    val senderName = extension.firstStringValue(
        "quoteSenderName",
        "quoteSenderNickname",
        "quoteNickname",
        "quoteSenderId",
        "quoteSendID",
        "quoteUserId"
    )
    return senderName?.takeIf { it.isNotBlank() }?.let { "$it: $quoteText" } ?: quoteText
}

private fun IMMessage.isPinned(localPinnedMessageId: String?): Boolean {
    val pinnedMessageId = localPinnedMessageId?.takeIf { it.isNotBlank() }
    // Pinned when a non-blank local pinned id matches either the client or server id, or when the
    // extension flag is set.
    return (pinnedMessageId != null && (clientMessageId == pinnedMessageId || id == pinnedMessageId)) ||
        extension.booleanValue("openimPinned")
}

private fun IMMessage.isSelectableForMultiSelect(): Boolean {
    return type != IMMessageType.NOTIFICATION && status != IMMessageStatus.REVOKED
}

private fun IMMessage.statusText(): String {
    return when (status) {
        IMMessageStatus.FAILED -> "发送失败"
        IMMessageStatus.SENDING -> ""
        else -> ""
    }
}

private fun IMAttachment.displayUrl(): String? {
    // A local path is used only if the file still exists. Otherwise the order is remote, then
    // thumbnail, then the raw local path as a last resort.
    val localPath = localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
    if (localPath != null) return localPath
    return remoteUrl?.takeIf { it.isNotBlank() }
        ?: thumbnailUrl?.takeIf { it.isNotBlank() }
        ?: localUrl
}

private fun IMAttachment.previewImageUrl(): String? {
    val localPath = localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
    if (localPath != null) return localPath
    return remoteUrl?.takeIf { it.isNotBlank() }
        ?: thumbnailUrl?.takeIf { it.isNotBlank() }
        ?: localUrl
}

private fun IMAttachment.thumbnailDisplayUrl(): String {
    // Videos with no thumbnail try the local file, then a thumbnail URL built from the remote one.
    // Images fall back to the remote URL, and other types give "".
    thumbnailUrl?.takeIf { it.isNotBlank() }?.let { return it }
    if (type == IMMessageType.VIDEO) {
        localUrl?.takeIf { it.isNotBlank() && File(it).exists() }?.let { return it }
        remoteUrl?.takeIf { it.isNotBlank() }?.let { return ThumbHelper.makeVideoThumbUrl(it) }
    }
    val source = remoteUrl.takeIf { type == IMMessageType.IMAGE } ?: return ""
    return source
}

private fun IMAttachment.videoDisplayUrl(): String? {
    return localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
        ?: remoteUrl
}

private fun IMAttachment.fileSizeText(): String {
    return if (size > 0) {
        ChatUtils.formatFileSize(size)
    } else {
        ""
    }
}

// Durations above 1000 are taken as milliseconds, smaller ones as seconds.
private fun IMAttachment.durationSeconds(): Int {
    // 4500 becomes 4 s, but 1000 itself stays 1000 s. Zero or negative values show as 1 s.
    val durationMillis = if (duration > 1000L) duration / 1000L else duration
    return durationMillis.coerceAtLeast(1).toInt()
}

private fun IMAttachment.audioDurationText(): String {
    return "${durationSeconds()}\""
}

private fun IMAttachment.videoDurationText(): String {
    val seconds = durationSeconds()
    // 125 s gives minutes 2 and remain 5, which formats as "02:05".
    val minutes = seconds / 60
    val remain = seconds % 60
    return String.format(Locale.CHINA, "%02d:%02d", minutes, remain)
}

/**
 * Blank strings count as absent, numbers become text and booleans become "1" or "0". Any other
 * type gives null.
 */
private fun Map<String, Any?>.stringValue(key: String): String? {
    return when (val value = this[key]) {
        null -> null
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> if (value) "1" else "0"
        else -> null
    }
}

/**
 * A missing key or any unrecognised value is false. Strings are true only for "true" in any case,
 * or for "1".
 */
private fun Map<String, Any?>.booleanValue(key: String): Boolean {
    return when (val value = this[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> false
    }
}

private fun Map<String, Any?>.firstStringValue(vararg keys: String): String? {
    keys.forEach { key ->
        stringValue(key)?.takeIf { it.isNotBlank() }?.let { return it }
    }
    return null
}

private fun Long.displayMessageTime(): String {
    val millis = toMillis()
    // A seconds value such as 1_700_000_000 becomes 1_700_000_000_000 ms. Zero or less means there
    // is no time, so nothing is shown.
    if (millis <= 0L) return ""
    return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}

// Timestamps up to 10^10 are treated as seconds and converted to milliseconds.
private fun Long.toMillis(): Long {
    return if (this > 10_000_000_000L) this else this * 1000L
}

/**
 * Only the sender's own revoked text, quote or custom messages with non-blank text can be edited
 * again.
 */
private fun IMMessage.canReedit(): Boolean {
    return isOutgoing &&
        status == IMMessageStatus.REVOKED &&
        !text.isNullOrBlank() &&
        (type == IMMessageType.TEXT || type == IMMessageType.QUOTE || type == IMMessageType.CUSTOM)
}

private fun IMMessage.revokedText(showReedit: Boolean): String {
    val editSuffix = if (showReedit && canReedit()) " 重新编辑" else ""
    val isAdminRevoke = extension.booleanValue("isAdminRevoke")
    val revokerId = extension.stringValue("revokerId").orEmpty()
    val revokerName = extension.stringValue("revokerNickname").orEmpty()
    val senderId = extension.stringValue("sourceMessageSenderId") ?: sender.id
    val senderName = extension.stringValue("sourceMessageSenderNickname")
        ?: sender.nickname.takeIf { it.isNotBlank() }
    return when {
        // Admin wording applies only when a revoker id is present and differs from the original
        // sender. Otherwise the self or sender wording below is used.
        isAdminRevoke && revokerId.isNotBlank() && revokerId != senderId -> {
            val operatorName = revokerName.ifBlank { revokerId.ifBlank { "管理员" } }
            val targetName = senderName?.takeIf { it.isNotBlank() } ?: senderId.ifBlank { "对方" }
            "${operatorName}撤回了${targetName}发的一条消息$editSuffix"
        }
        // Outgoing messages always read as revoked by "you", whatever the extension says.
        isOutgoing -> "你撤回了一条消息$editSuffix"
        !senderName.isNullOrBlank() -> "${senderName}撤回了一条消息$editSuffix"
        sender.nickname.isNotBlank() -> "${sender.nickname}撤回了一条消息$editSuffix"
        sender.id.isNotBlank() -> "${sender.id}撤回了一条消息$editSuffix"
        else -> "对方撤回了一条消息$editSuffix"
    }
}
