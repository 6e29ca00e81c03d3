package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.net.URL
import java.util.Locale

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    private val adapter = OpenIMMessageAdapter()

    private var audioPlayer: MediaPlayer? = null
    private var playingAudioMessageId: String? = null
    private var activeVideoTranscoder: PLShortVideoTranscoder? = null
    private var activeVideoCompressionToken = 0
    private var keyboardGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun openLocationMessage(message: IMMessage) {
        // Accepts either key spelling; the full name is tried first.
        val latitude = doubleValue(message.extension, "latitude") ?: doubleValue(message.extension, "lat")
        val longitude = doubleValue(message.extension, "longitude") ?: doubleValue(message.extension, "lng") ?: doubleValue(message.extension, "lon")
        val title = stringValue(message.extension, "locationDescription")
            ?: message.text.takeIf { it.isNotBlank() }
            ?: "\u4f4d\u7f6e"
        // Treat 0.0, 0.0 as missing coordinates and show only the title.
        if (latitude == null || longitude == null || (latitude == 0.0 && longitude == 0.0)) {
            showInfoPage("\u4f4d\u7f6e", title)
            return
        }
        // Encoded so spaces or parentheses in the title cannot break the query, e.g.
        // geo:31.2,121.5?q=31.2,121.5(label).
        val label = Uri.encode(title)
        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($label)")
        // Without a map app, show the coordinates as text instead
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            .onFailure { showInfoPage("\u4f4d\u7f6e", "$title\n$latitude, $longitude") }
    }

    private fun showMergeMessage(message: IMMessage) {
        val title = stringValue(message.extension, "mergeTitle") ?: "\u804a\u5929\u8bb0\u5f55"
        val items = mergeMessageItems(message.extension)
        // Structured items open the merge screen; only without them are the plain abstracts shown.
        if (items.isNotEmpty()) {
            OpenIMMergeMessageActivity.open(this, title, items)
            return
        }
        val abstracts = asStringList(message.extension["mergeAbstractList"]).ifEmpty { listOf("\u6682\u65e0\u6458\u8981") }
        showInfoPage(title, abstracts.joinToString("\n"))
    }

    private fun playAudio(message: IMMessage) {
        val attachment = message.attachment ?: return
        val player = audioPlayer
        if (player != null) {
            // Tapping the message that is already playing only stops it
            val wasSameMessage = playingAudioMessageId == message.clientMessageId
            if (player.isPlaying) player.stop()
            player.release()
            audioPlayer = null
            clearPlayingAudio()
            if (wasSameMessage) return
        }
        val local = attachment.localUrl?.takeIf { it.isNotBlank() }?.let { File(it) }
        val remote = attachment.remoteUrl?.takeIf { it.isNotBlank() }
        // Playback needs an existing local file or a non-blank remote URL; the local file wins
        // when both exist.
        if ((local == null || !local.exists()) && remote == null) {
            showToast("\u9644\u4ef6\u5730\u5740\u4e0d\u5b58\u5728")
            return
        }
        runCatching {
            val next = MediaPlayer()
            if (local != null && local.exists()) {
                next.setDataSource(local.absolutePath)
            } else {
                next.setDataSource(this, Uri.parse(remote))
            }
            next.setOnCompletionListener {
                it.release()
                // Check identity so a late callback from a replaced player cannot clear the state
                // of the one now playing.
                if (audioPlayer === it) {
                    audioPlayer = null
                    clearPlayingAudio()
                }
            }
            next.setOnErrorListener { mediaPlayer, _, _ ->
                mediaPlayer.release()
                if (audioPlayer === mediaPlayer) {
                    audioPlayer = null
                    clearPlayingAudio()
                }
                showToast("\u8bed\u97f3\u64ad\u653e\u5931\u8d25")
                true
            }
            next.setOnPreparedListener {
                it.start()
                // Only the current player marks its message as playing; a superseded player that
                // still prepares does not.
                if (audioPlayer === it) {
                    playingAudioMessageId = message.clientMessageId
                    adapter.setPlayingAudioMessageId(message.clientMessageId)
                }
            }
            // Stored before preparing, so a tap during preparation finds this player and releases
            // it.
            audioPlayer = next
            next.prepareAsync()
        }.onFailure {
            clearPlayingAudio()
            showToast("\u8bed\u97f3\u64ad\u653e\u5931\u8d25")
        }
    }

    private fun clearPlayingAudio() {
        playingAudioMessageId = null
        adapter.setPlayingAudioMessageId(null)
    }

    private fun openLocalFile(file: File) {
        // The authority must match the app's FileProvider and the file must lie in one of its
        // configured paths.
        val uri = FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file)
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT))
            ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // Without this grant the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        runCatching { startActivity(Intent.createChooser(intent, "\u6253\u5f00\u9644\u4ef6")) }
            .onFailure { showToast("\u6ca1\u6709\u53ef\u6253\u5f00\u8be5\u9644\u4ef6\u7684\u5e94\u7528") }
    }

    private fun downloadRemoteAttachment(remoteUrl: String, fileName: String): File? = runCatching {
        val name = remoteAttachmentFileName(remoteUrl, fileName)
        // The millisecond prefix keeps repeated downloads of the same name from overwriting each
        // other.
        val outputFile = File(cacheDir, "openim/preview_${System.currentTimeMillis()}_${sanitizeFileName(name)}")
        outputFile.parentFile?.mkdirs()
        val connection = URL(remoteUrl).openConnection().apply {
            // Timeouts are in milliseconds: 15 s to connect, 30 s between reads.
            connectTimeout = 15_000
            readTimeout = 30_000
        }
        connection.getInputStream().use { input ->
            outputFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        // An empty or missing file gives null, as does any exception in the block through
        // getOrNull.
        outputFile.takeIf { it.exists() && it.length() > 0L }
    }.getOrNull()

    private fun remoteAttachmentFileName(remoteUrl: String, fileName: String): String {
        // Name order: the given name, then the URL's last path segment, then a fixed default.
        return fileName.takeIf { it.isNotBlank() }
            ?: Uri.parse(remoteUrl).lastPathSegment?.takeIf { it.isNotBlank() }
            ?: "openim_attachment"
    }

    private fun showInfoPage(title: String, message: String) {
        OpenIMPanelPageHelper.showInfoPage(this, title, message)
    }

    private fun showConfirmPage(title: String, message: String, positive: String, onPositive: () -> Unit) {
        OpenIMPanelPageHelper.showConfirmPage(this, title, message, positive, onPositive)
    }

    private fun showTextInputPage(
        title: String,
        hint: String,
        positive: String,
        singleLine: Boolean = true,
        neutral: String? = null,
        onNeutral: (() -> Unit)? = null,
        onPositive: (String) -> Unit
    ) {
        OpenIMPanelPageHelper.showTextInputPage(this, title, hint, positive, singleLine, neutral, onNeutral = onNeutral, onPositive = onPositive)
    }

    private fun showListPage(
        title: String,
        items: List<String>,
        emptyText: String,
        neutral: String? = null,
        onNeutral: (() -> Unit)? = null,
        onItem: (Int) -> Unit
    ) {
        OpenIMPanelPageHelper.showListPage(this, title, items, emptyText, neutral, onNeutral, onItem)
    }

    override fun onDestroy() {
        // Removing the listener keeps the view tree from holding this activity after destroy.
        keyboardGlobalLayoutListener?.let { mBind.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keyboardGlobalLayoutListener = null
        activeVideoCompressionToken++
        activeVideoTranscoder?.cancelTranscode()
        activeVideoTranscoder = null
        dismissLoadingDialog()
        stopVoiceRecord(false)
        audioPlayer?.release()
        audioPlayer = null
        clearPlayingAudio()
        mViewModel.stop()
        // Called last, after every player, transcoder and listener above has been released.
        super.onDestroy()
    }

    private fun parseConversationType(value: String?): IMConversationType {
        // Root locale keeps the uppercase match stable under any device language; null or unknown
        // values become SINGLE.
        return when (value?.uppercase(Locale.ROOT)) {
            "GROUP", "TEAM", "SUPER_GROUP", "SUPERGROUP" -> IMConversationType.GROUP
            else -> IMConversationType.SINGLE
        }
    }
}
