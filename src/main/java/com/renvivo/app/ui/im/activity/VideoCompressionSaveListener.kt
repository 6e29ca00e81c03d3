/*
 * Receives the outcome of one video compression run and decides which file is sent. Each terminal
 * callback checks the shared finished flag and checks that its token still matches the activity's
 * active compression token, so a repeated callback or a superseded run is ignored. It then sets
 * the flag. UI work is posted to the main thread: clearing the active transcoder, then sending a
 * file or dismissing the loading dialog.
 */
package com.renvivo.app.ui.im.activity

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import kotlin.jvm.internal.Ref
import razerdp.widget.QuickPopup
import java.io.File

class VideoCompressionSaveListener(
    private val finished: Ref.BooleanRef,
    private val token: Int,
    private val activity: OpenIMChatShellActivity,
    private val prepared: PreparedOpenIMAttachment,
    private val popup: QuickPopup
) : VideoSaveListener {
    override fun onSaveVideoSuccess(data: VideoFileData) {
        if (finished.element || token != activity.activeVideoCompressionToken) return
        finished.element = true
        val compressed = data.compressFilePath
            .let(::File)
            .takeIf { it.exists() && it.length() > 0L }
        // The compressed copy is used only when it exists, is non-empty and is no larger than the
        // original; for example, a 12 MB result against a 10 MB original sends the original.
        val sourceForSend = if (compressed != null && compressed.length() <= prepared.file.length()) {
            compressed
        } else {
            prepared.file
        }
        // The original is smaller, so the unused compressed copy is removed.
        if (sourceForSend === prepared.file && compressed != null && compressed != prepared.file) {
            compressed.delete()
        }
        activity.runOnUiThread {
            activity.activeVideoTranscoder = null
            activity.sendCompressedVideoFile(sourceForSend, prepared)
        }
    }

    /**
     * On failure the uncompressed original is sent instead.
     */
    override fun onSaveVideoFailed(errorCode: Int) {
        if (finished.element || token != activity.activeVideoCompressionToken) return
        finished.element = true
        activity.runOnUiThread {
            activity.activeVideoTranscoder = null
            activity.sendCompressedVideoFile(prepared.file, prepared)
        }
    }

    override fun onSaveVideoCanceled() {
        if (finished.element || token != activity.activeVideoCompressionToken) return
        finished.element = true
        activity.runOnUiThread {
            activity.activeVideoTranscoder = null
            dismissLoadingDialog()
        }
    }

    /**
     * Progress updates skip the finished check but still ignore stale tokens; a percent of 0.42 is
     * shown as 42.
     */
    override fun onProgressUpdate(percent: Float) {
        if (token != activity.activeVideoCompressionToken) return
        activity.runOnUiThread {
            popup.contentView?.findViewById<TextView>(R.id.loading_tips)?.text =
                activity.getString(R.string.im_send_video_loading, (percent * 100).toInt())
        }
    }
}
