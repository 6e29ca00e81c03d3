package com.renvivo.app.ui.im.activity

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.netease.yunxin.kit.chatkit.ui.`fun`.FunAudioRecordDialog
import java.io.File

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    private val voiceRecordTimeoutHandler = Handler(Looper.getMainLooper())

    // Ends the recording once the allowed voice duration has elapsed.
    private val voiceRecordTimeoutRunnable = Runnable { stopVoiceRecordAtMaxDuration() }

    private var recorder: MediaRecorder? = null

    private var recordFile: File? = null

    private var recordDialog: FunAudioRecordDialog? = null

    private var recordStartAt: Long = 0

    private var activeVoiceMaxDurationSeconds: Long = 0L

    private var voiceRecordShouldCancel: Boolean = false

    internal var isVoiceTouching: Boolean = false

    private fun readImageRotationDegree(path: String): Int {
        // Unreadable EXIF data and mirrored or transposed orientations count as 0.
        return runCatching {
            val exif = ExifInterface(path)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }.getOrDefault(0)
    }

    private fun mediaDurationSeconds(file: File): Long {
        return runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()
                    ?: 0L
                // Rounds up to whole seconds, e.g. 1500 ms -> 2 s. A missing, unparsable or zero
                // duration gives 0.
                if (durationMs <= 0L) 0L else (durationMs + 999L) / 1000L
            } finally {
                retriever.release()
            }
        }.getOrDefault(0L)
    }

    private fun validateAttachmentBeforeSend(type: IMMessageType, size: Long, durationSeconds: Long): Boolean {
        val policy = appViewModel.mediaRules.value?.im
        if (type == IMMessageType.FILE) {
            val maxSize = policy?.fileMaxSize ?: DEFAULT_FILE_MAX_SIZE_MB
            // Converts MB to bytes, e.g. 20 -> 20971520. A limit of 0 or less turns the check off.
            if (maxSize > 0 && size > maxSize * 1024 * 1024) {
                showToast("文件大小不能超过${maxSize}MB")
                return false
            }
        }
        if (type == IMMessageType.VIDEO) {
            val maxDuration = policy?.videoMaxDuration?.toLong() ?: DEFAULT_VIDEO_MAX_DURATION_SECONDS
            // Equal to the limit passes; only a longer duration is rejected.
            if (maxDuration > 0 && durationSeconds > maxDuration) {
                showToast("视频时长不能超过${durationLimitText(maxDuration)}")
                return false
            }
        }
        if (type == IMMessageType.AUDIO) {
            val maxDuration = policy?.voiceMaxDuration?.toLong() ?: DEFAULT_VOICE_MAX_DURATION_SECONDS
            if (maxDuration > 0 && durationSeconds > maxDuration) {
                showToast("语音时长不能超过${durationLimitText(maxDuration)}")
                return false
            }
        }
        return true
    }

    private fun createVideoThumbnail(videoFile: File): File? {
        return runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoFile.absolutePath)
                // Takes the sync frame nearest 0.1 s (the time is in microseconds). A null frame
                // returns null, and finally still releases the retriever.
                val bitmap = retriever.getFrameAtTime(100_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: return null
                val thumbFile = File(cacheDir, "openim/${System.currentTimeMillis()}_video_thumb.jpg")
                thumbFile.parentFile?.mkdirs()
                thumbFile.outputStream().use { output ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 82, output)
                }
                // The bitmap is freed only after the JPEG is fully written.
                bitmap.recycle()
                thumbFile
            } finally {
                retriever.release()
            }
        }.getOrNull()
    }

    private fun requestAudioPermission(onGranted: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant does nothing.
                    if (allGranted) {
                        onGranted.invoke()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    showToast("未获得录音权限")
                }
            })
    }

    private fun startVoiceRecord() {
        val file = File(cacheDir, "openim/voice_${System.currentTimeMillis()}.m4a")
        val maxDurationSeconds = voiceRecordMaxDurationSeconds()
        file.parentFile?.mkdirs()
        runCatching {
            // The dialog opens before the recorder, so the failure branch dismisses it as well.
            showVoiceRecordDialog()
            val mediaRecorder = MediaRecorder()
            mediaRecorder.apply {
                // MediaRecorder needs this order: source, then format, then encoder and output,
                // then prepare before start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(44_100)
                setAudioEncodingBitRate(96_000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            recorder = mediaRecorder
            recordFile = file
            recordStartAt = System.currentTimeMillis()
            // Kept for this recording, so the stop path uses the limit that was in force at start.
            activeVoiceMaxDurationSeconds = maxDurationSeconds
            // Removing first leaves at most one timeout pending.
            voiceRecordTimeoutHandler.removeCallbacks(voiceRecordTimeoutRunnable)
            // The timer fires at the limit, e.g. 60 s -> 60000 ms.
            voiceRecordTimeoutHandler.postDelayed(voiceRecordTimeoutRunnable, maxDurationSeconds * 1000L)
            mBind.voiceTv.isSelected = true
        }.onFailure {
            dismissVoiceRecordDialog()
            releaseRecorder()
            mBind.voiceTv.isSelected = false
            showToast("录音启动失败")
        }
    }

    private fun showVoiceRecordDialog() {
        val maxDurationSeconds = voiceRecordMaxDurationSeconds().toInt()
        recordDialog?.takeIf { it.isShowing }?.dismiss()
        recordDialog = FunAudioRecordDialog(this).also { dialog ->
            dialog.show(maxDurationSeconds)
            dialog.showRecordingView()
        }
        // Keeps the screen on while recording. Cleared when the dialog is dismissed.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun updateVoiceRecordCancelState(event: MotionEvent) {
        val dialog = recordDialog ?: return
        if (!dialog.isShowing) {
            return
        }
        // The touch is compared in raw screen coordinates. Being inside the op view marks the
        // recording for cancel.
        voiceRecordShouldCancel = dialog.getOpViewRect().contains(event.rawX.toInt(), event.rawY.toInt())
        if (voiceRecordShouldCancel) {
            dialog.showCancelView()
        } else {
            dialog.showRecordingView()
        }
    }

    private fun dismissVoiceRecordDialog() {
        recordDialog?.takeIf { it.isShowing }?.dismiss()
        recordDialog = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * A rules value of 0 or less is floored to 1 s, so the timeout never has a zero delay.
     */
    private fun voiceRecordMaxDurationSeconds(): Long =
        (appViewModel.mediaRules.value?.im?.voiceMaxDuration?.toLong() ?: DEFAULT_VOICE_MAX_DURATION_SECONDS)
            .coerceAtLeast(1L)

    private fun stopVoiceRecordAtMaxDuration() {
        // A timer that fires after the recording has already ended does nothing.
        if (recorder == null) {
            return
        }
        // The recording ends without the finger lifting, so touch and cancel state are cleared
        // here.
        isVoiceTouching = false
        voiceRecordShouldCancel = false
        stopVoiceRecord(send = true, forcedDurationMs = activeVoiceMaxDurationSeconds.coerceAtLeast(1L) * 1000L)
    }

    private fun stopVoiceRecord(send: Boolean, forcedDurationMs: Long? = null) {
        // Captured before releaseRecorder() nulls recordFile, so the file is still known after the
        // recorder is torn down.
        val file = recordFile
        val durationMs = forcedDurationMs ?: (System.currentTimeMillis() - recordStartAt)
        // Read before releaseRecorder() resets the limit to 0. The coerce keeps it in step with
        // the 1 s floor applied when recording started.
        val maxDurationSeconds = activeVoiceMaxDurationSeconds.coerceAtLeast(1L)
        voiceRecordTimeoutHandler.removeCallbacks(voiceRecordTimeoutRunnable)
        dismissVoiceRecordDialog()
        // MediaRecorder.stop() throws when no data was captured. The unusable file is deleted, so
        // the exists() check below skips sending.
        runCatching {
            recorder?.stop()
        }.onFailure {
            file?.delete()
        }
        releaseRecorder()
        mBind.voiceTv.isSelected = false
        voiceRecordShouldCancel = false
        if (send && file != null && file.exists()) {
            // Anything under one second is discarded, not sent.
            if (durationMs < 1000L) {
                file.delete()
                showToast("录音时间太短")
                return
            }
            // A forced stop reports exactly the limit, so the check against the same limit passes.
            // Otherwise milliseconds round up, e.g. 1001 ms -> 2 s.
            val durationSeconds = forcedDurationMs?.let { maxDurationSeconds } ?: ((durationMs + 999L) / 1000L)
            if (!validateAttachmentBeforeSend(IMMessageType.AUDIO, file.length(), durationSeconds)) {
                file.delete()
                return
            }
            mViewModel.sendAttachment(
                IMAttachment(
                    type = IMMessageType.AUDIO,
                    localPath = file.absolutePath,
                    fileName = file.name,
                    fileSize = file.length(),
                    durationSeconds = durationSeconds
                )
            )
        }
    }

    private fun releaseRecorder() {
        // Release errors are ignored. The fields are still reset so the next recording starts
        // clean.
        runCatching {
            recorder?.release()
        }
        recorder = null
        recordFile = null
        recordStartAt = 0
        activeVoiceMaxDurationSeconds = 0L
    }

    private fun copyUriToCache(uri: Uri, displayName: String): File? {
        return runCatching {
            // The timestamp prefix keeps copies of files with the same name apart.
            val fileName = "${System.currentTimeMillis()}_${sanitizeFileName(displayName)}"
            val outputFile = File(cacheDir, "openim/$fileName")
            outputFile.parentFile?.mkdirs()
            // A null stream or any I/O error yields null.
            contentResolver.openInputStream(uri)?.use { input ->
                outputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            outputFile
        }.getOrNull()
    }

    private fun queryDisplayName(uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // A blank display name falls back to a name built from the MIME type.
                return cursor.getString(0).orEmpty().ifBlank { fallbackFileName(uri) }
            }
        }
        return fallbackFileName(uri)
    }

    private fun fallbackFileName(uri: Uri): String {
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(contentResolver.getType(uri).orEmpty())
        // For example, "image/png" gives "openim_file.png". An unknown type gives the bare name.
        return if (extension.isNullOrBlank()) "openim_file" else "openim_file.$extension"
    }

}

/**
 * Seconds, used when no media rules are loaded.
 */
private const val DEFAULT_VOICE_MAX_DURATION_SECONDS = 60L
private const val DEFAULT_VIDEO_MAX_DURATION_SECONDS = 360L
/**
 * Megabytes.
 */
private const val DEFAULT_FILE_MAX_SIZE_MB = 20L
