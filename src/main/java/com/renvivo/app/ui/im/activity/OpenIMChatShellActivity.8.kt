package com.renvivo.app.ui.im.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.max
import kotlin.math.min

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    // Incremented for every new compression so that callbacks of an outdated one are ignored
    var activeVideoCompressionToken = 0
    var activeVideoTranscoder: PLShortVideoTranscoder? = null

    private fun sendPickedFile(uri: Uri) {
        lifecycleScope.launch {
            val prepared = withContext(Dispatchers.IO) {
                preparePickedAttachment(uri)
            }
            if (prepared == null) {
                showToast("文件读取失败")
                return@launch
            }
            if (prepared.type == IMMessageType.VIDEO) {
                sendVideoAfterCompression(prepared)
                return@launch
            }
            if (!validateAttachmentBeforeSend(prepared.type, prepared.size, prepared.durationSeconds)) {
                return@launch
            }
            val attachment = withContext(Dispatchers.IO) {
                createAttachment(prepared, this@OpenIMChatShellActivity)
            }
            mViewModel.sendAttachment(attachment)
        }
    }

    private fun sendCapturedVideo(file: File) {
        lifecycleScope.launch {
            val duration = withContext(Dispatchers.IO) {
                mediaDurationSeconds(file)
            }
            if (!validateAttachmentBeforeSend(IMMessageType.VIDEO, file.length(), duration)) {
                // A rejected captured video is deleted, since nothing else will use it.
                file.delete()
                return@launch
            }
            sendVideoAfterCompression(
                PreparedOpenIMAttachment(
                    type = IMMessageType.VIDEO,
                    file = file,
                    name = file.name,
                    size = file.length(),
                    durationSeconds = duration
                )
            )
        }
    }

    private fun sendVideoAfterCompression(prepared: PreparedOpenIMAttachment) {
        // Picked videos reach this point without the check at the call site, so validation must
        // happen here.
        if (!validateAttachmentBeforeSend(IMMessageType.VIDEO, prepared.size, prepared.durationSeconds)) {
            return
        }
        activeVideoTranscoder?.cancelTranscode()
        // The token is taken after cancelling the previous transcoder, so any late callback from
        // that run no longer matches and is dropped.
        val token = ++activeVideoCompressionToken
        val loadingView = showLoadingDialog(this, getString(R.string.im_send_video_loading, 0))
        var handled = false
        val rule = appViewModel.mediaRules.value?.im
        // Falls back to 2 when no rule is loaded, and is clamped to the range 1 to 3.
        val quality = (rule?.videoCompressQuality ?: 2).coerceIn(1, 3)

        activeVideoTranscoder = VideoCompressUtil.compress(
            prepared.file,
            VideoCompressUtil.getVideoDestPath(),
            quality,
            true,
            object : VideoSaveListener {
                override fun onFileSaved(file: File?) {
                    // The handled flag makes only the first callback of this run act. Once the
                    // activity is finishing or destroyed, results are dropped rather than touching
                    // the UI.
                    if (handled || token != activeVideoCompressionToken || isFinishing || isDestroyed) {
                        return
                    }
                    handled = true
                    activeVideoTranscoder = null
                    // A null result file falls back to the uncompressed original. The loading
                    // dialog stays open until the send completes.
                    sendCompressedVideoFile(file ?: prepared.file, prepared)
                }
                override fun onFileSaveFailed(message: String?) {
                    if (handled || token != activeVideoCompressionToken || isFinishing || isDestroyed) {
                        return
                    }
                    handled = true
                    // Only the failure path dismisses the dialog here. On success it is dismissed
                    // by the send callback or by the read-failure branch.
                    loadingView.dismiss()
                    activeVideoTranscoder = null
                    if (!message.isNullOrEmpty()) {
                        showToast(message)
                    }
                }
                override fun onProgress(progress: Float, message: String?) = Unit
            }
        )
    }

    fun sendCompressedVideoFile(
        videoFile: File,
        original: PreparedOpenIMAttachment
    ) {
        lifecycleScope.launch {
            val attachment = withContext(Dispatchers.IO) {
                createVideoAttachment(videoFile, original)
            }
            if (attachment == null) {
                dismissLoadingDialog()
                showToast("视频读取失败")
                return@launch
            }
            mViewModel.sendAttachment(attachment) { dismissLoadingDialog() }
        }
    }

    fun createVideoAttachment(
        videoFile: File,
        original: PreparedOpenIMAttachment
    ): IMAttachment? {
        // A missing or empty output file makes the caller show a read failure.
        if (!videoFile.exists() || videoFile.length() <= 0L) {
            return null
        }
        // A zero duration read from the compressed file falls back to the duration measured before
        // compression.
        val compressedDuration = mediaDurationSeconds(videoFile).takeIf { it > 0L } ?: original.durationSeconds
        val thumbFile = createVideoThumbnail(videoFile)
        return IMAttachment(
            type = IMMessageType.VIDEO,
            filePath = videoFile.absolutePath,
            thumbPath = thumbFile?.absolutePath.orEmpty(),
            name = original.name.ifBlank { videoFile.name },
            size = videoFile.length(),
            duration = compressedDuration
        )
    }

    fun preparePickedAttachment(uri: Uri): PreparedOpenIMAttachment? {
        return runCatching {
            val name = queryDisplayName(uri)
            // This returns null from the whole function, and any thrown exception also becomes
            // null through getOrNull.
            val file = copyUriToCache(uri, name) ?: return null
            val mimeType = contentResolver.getType(uri).orEmpty()
            val type = resolveAttachmentType(name, mimeType)
            val outputFile = if (type == IMMessageType.IMAGE) {
                compressImageIfNeeded(file)
            } else {
                file
            }
            val duration = when (type) {
                IMMessageType.AUDIO, IMMessageType.VIDEO -> mediaDurationSeconds(outputFile)
                else -> 0L
            }
            PreparedOpenIMAttachment(
                type = type,
                file = outputFile,
                name = name,
                size = outputFile.length(),
                durationSeconds = duration
            )
        }.getOrNull()
    }

    private fun resolveAttachmentType(name: String, mimeType: String): IMMessageType {
        val extension = name.substringAfterLast('.', "").lowercase()
        return when {
            // Images are checked before videos. Either the MIME type or the extension is enough to
            // match.
            mimeType.startsWith("image/") || extension in OPENIM_IMAGE_EXTENSIONS -> IMMessageType.IMAGE
            mimeType.startsWith("video/") || extension in OPENIM_VIDEO_EXTENSIONS -> IMMessageType.VIDEO
            else -> IMMessageType.FILE
        }
    }

    private fun compressImageIfNeeded(source: File): File {
        val extension = source.extension.lowercase()
        if (extension in OPENIM_SKIP_IMAGE_COMPRESSION_EXTENSIONS) {
            return source
        }
        val quality = (appViewModel.mediaRules.value?.im?.imageCompressRate ?: 80).coerceIn(1, 100)
        // The rotation is applied to the pixels by the matrix below, because the JPEG written here
        // carries none of the source's metadata.
        val orientationDegree = readImageRotationDegree(source.absolutePath)
        return runCatching {
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(source.absolutePath, bounds)
            // The bounds cannot be read, so the file is sent unchanged.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return@runCatching source
            }

            // Largest power-of-two sample size that keeps the long edge at 1080 px or more
            var sampleSize = 1
            // For example, a 4000x3000 image: 4000/2=2000 is at least 1080, so the size becomes 2.
            // Then 4000/4=1000 is below 1080, so decoding uses 2 and gives about 2000x1500.
            while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= 1080) {
                sampleSize *= 2
            }
            val sampled = BitmapFactory.decodeFile(
                source.absolutePath,
                BitmapFactory.Options().apply {
                    inSampleSize = sampleSize
                }
            ) ?: return@runCatching source

            // The scale is never above 1, so images are only shrunk. For 2000x1500 it is 0.54,
            // giving 1080x810.
            val scale = min(1f, 1080f / max(sampled.width, sampled.height))
            val matrix = Matrix().apply {
                postScale(scale, scale)
                if (orientationDegree != 0) {
                    postRotate(orientationDegree.toFloat())
                }
            }
            // A new bitmap is made only when scaling or rotation is needed.
            var bitmap = if (scale < 1f || orientationDegree != 0) {
                val transformed = Bitmap.createBitmap(sampled, 0, 0, sampled.width, sampled.height, matrix, true)
                // createBitmap may return the same instance, which must not be recycled while it
                // is still used.
                if (transformed != sampled) {
                    sampled.recycle()
                }
                transformed
            } else {
                sampled
            }

            // The timestamp keeps successive outputs from overwriting each other.
            val output = File(cacheDir, "openim/${System.currentTimeMillis()}_image.jpg")
            output.parentFile?.mkdirs()
            output.outputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            }
            bitmap.recycle()
            // Keep the original when the output is unusable or, without rotation, larger than the source
            if (!output.exists() || output.length() <= 0L || orientationDegree == 0 && output.length() > source.length()) {
                output.delete()
                source
            } else {
                output
            }
        }.getOrDefault(source)
    }

}
