/*
 * Builds an outgoing attachment from a prepared picked file by copying its type, path, name, size
 * and duration, and only video attachments get a generated thumbnail.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMMessageType

internal fun OpenIMChatShellActivity.pickedFileAttachment(prepared: PreparedOpenIMAttachment): IMAttachment {
    val thumbnail = if (prepared.type == IMMessageType.VIDEO) {
        createVideoThumbnail(prepared.file)
    } else {
        null
    }
    return IMAttachment(
        type = prepared.type,
        localUrl = prepared.file.absolutePath,
        thumbnailUrl = thumbnail?.absolutePath.orEmpty(),
        name = prepared.name,
        size = prepared.size,
        duration = prepared.durationSeconds
    )
}
