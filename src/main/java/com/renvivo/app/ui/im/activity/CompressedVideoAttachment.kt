/*
 * Turns a video file and its prepared attachment data into an attachment via
 * createVideoAttachment, which may return null.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMAttachment
import java.io.File

private fun OpenIMChatShellActivity.compressedVideoAttachment(
    videoFile: File,
    original: PreparedOpenIMAttachment
): IMAttachment? {
    return createVideoAttachment(videoFile, original)
}
