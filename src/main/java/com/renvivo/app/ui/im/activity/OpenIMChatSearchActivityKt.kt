@file:JvmName("OpenIMChatSearchActivityKt")

package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun IMMessage.searchPreview(): String {
    // A group extension notice overrides the preview for every message type.
    extension.groupExtensionNotice()?.let { return it }
    return when (type) {
        IMMessageType.TEXT,
        IMMessageType.QUOTE,
        IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
        IMMessageType.LOCATION -> extension["locationDescription"]?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.let { "[位置] $it" }
            ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(
            raw = extension["faceData"]?.toString(),
            faceIndex = extension["faceIndex"],
        )
        IMMessageType.MERGE -> extension["mergeTitle"]?.toString()?.takeIf { it.isNotBlank() } ?: "[聊天记录]"
    }
}

internal fun Long.formatSearchTime(): String {
    // Zero or negative timestamps show no time.
    if (this <= 0L) return ""
    // Values up to 10^10 are taken as seconds.
    val millis = if (this <= 10_000_000_000L) this * 1000 else this
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
