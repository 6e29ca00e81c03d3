package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.icu.text.BreakIterator
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.FileProvider
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.image.albumStyle
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.view.OpenIMChatInputActionType
import com.renvivo.app.ui.im.view.OpenIMChatInputPanel
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.view.openIMEmojiText
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    lateinit var conversationType: String
    @JvmField var conversationId: String? = null
    @JvmField var sourceId: String? = null
    @JvmField var chatTitle: String? = null
    @JvmField var avatarUrl: String? = null
    private var groupUnavailable = false
    private var morePanelBound = false
    private var emojiPanelBound = false
    private var pendingCameraFile: File? = null
    private var pendingVideoFile: File? = null

    /**
     * 判断当前登录人是否可撤回该消息。
     */
    fun canRevokeMessage(message: IMMessage): Boolean {
        // Only messages in the SENT or READ state can be revoked.
        if (message.status != IMMessageStatus.SENT && message.status != IMMessageStatus.READ) return false
        val currentUserId = SchoolIMCore.currentUserID
        // Without a current user id, no message can be matched to the sender.
        if (currentUserId.isBlank()) return false
        val isSelf = message.isOutgoing && message.sender.id == currentUserId
        return when (parseConversationType(conversationType)) {
            IMConversationType.SINGLE -> isSelf
            // In a usable group, a manager may revoke anyone's message. Other members may revoke
            // only their own.
            IMConversationType.GROUP -> !groupUnavailable && (canManageGroup() || isSelf)
            else -> false
        }
    }

    private fun showSearchDialog() {
        startActivity(
            Intent(this, OpenIMChatSearchActivity::class.java).apply {
                putExtra("conversationId", conversationId.orEmpty())
                putExtra("sourceId", sourceId.orEmpty())
                putExtra("conversationType", parseConversationType(conversationType).name)
                // A blank title falls back to the source id.
                putExtra("title", chatTitle.orEmpty().ifBlank { sourceId.orEmpty() })
                putExtra("avatarUrl", avatarUrl.orEmpty())
            }
        )
    }

    /**
     * 更多面板处理相册、拍摄和文件发送。
     */
    private fun showInputMoreMenu() {
        // Actions are bound once, and later opens only show the panel.
        if (!morePanelBound) {
            OpenIMChatInputPanel.bindActions(mBind.morePanel) { action ->
                when (action) {
                    OpenIMChatInputActionType.ALBUM -> {
                        hideInputPanel()
                        openAlbumPicker()
                    }
                    OpenIMChatInputActionType.CAMERA -> {
                        hideInputPanel()
                        showCaptureOptions()
                    }
                    OpenIMChatInputActionType.FILE -> {
                        hideInputPanel()
                        filePicker.launch(arrayOf("image/*", "video/*", "audio/*", "application/*", "text/*"))
                    }
                    else -> Unit
                }
            }
            morePanelBound = true
        }
        showPanel(mBind.morePanel, OpenIMInputPanelMode.MORE)
    }

    /**
     * 拍摄入口提供拍照和摄像两个选项。
     */
    private fun showCaptureOptions() {
        OpenIMPanelPageHelper.showListPage(
            context = this,
            title = "",
            items = listOf("拍照", "摄像"),
            emptyText = "暂无可用操作",
        ) { index ->
            requestCameraPermission { if (index == 0) openCamera() else openVideoCapture() }
        }
    }

    /**
     * 打开相册选择图片或视频，选中后逐个发送。
     */
    private fun openAlbumPicker() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(9)
            .setImageSpanCount(4)
            .setRecordVideoMaxSecond(appViewModel.mediaRules.value?.im?.videoMaxDuration ?: 60)
            .setSelectMaxDurationSecond(appViewModel.mediaRules.value?.im?.videoMaxDuration ?: 60)
            .isDirectReturnSingle(true)
            .isSelectZoomAnim(true)
            .isPageStrategy(true, 50)
            .isMaxSelectEnabledMask(true)
            .setSelectorUIStyle(albumStyle)
            .isPreviewImage(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result sends nothing. Each picked item is sent separately, in the
                    // order returned.
                    result.orEmpty().forEach { sendPickedFile(Uri.parse(it.availablePath)) }
                }

                override fun onCancel() = Unit
            })
    }

    /** 申请相机权限，授权后执行回调。 */
    private fun requestCameraPermission(onGranted: () -> Unit) {
        XXPermissions.with(this).permission(Permission.CAMERA).interceptor(RequestPermissionInterceptor(PermissionScene.CAMERA)).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                // A partial grant counts as a failure.
                if (allGranted) onGranted() else showToast("拍摄失败！请检查权限")
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // After a permanent denial, the system permission settings page is opened.
                if (doNotAskAgain) XXPermissions.startPermissionActivity(this@OpenIMChatShellActivity, permissions) else showToast("拍摄失败！请检查权限")
            }
        })
    }

    /** 拍照结果写入应用缓存目录。 */
    fun openCamera() {
        // The parent directory is created before the URI is built. The file is kept so the capture
        // result can find it.
        val file = File(cacheDir, "openim/camera_${System.currentTimeMillis()}.jpg").also { it.parentFile?.mkdirs() }
        pendingCameraFile = file
        cameraLauncher.launch(FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file))
    }

    /**
     * 调起系统相机录制视频，结果写入应用缓存目录。
     */
    fun openVideoCapture() {
        val file = File(cacheDir, "openim/video_${System.currentTimeMillis()}.mp4").also { it.parentFile?.mkdirs() }
        pendingVideoFile = file
        val uri = FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file)
        // The capturing app needs read and write grants on the provider URI to write the video.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply { putExtra(MediaStore.EXTRA_OUTPUT, uri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) }
        // If no app handles video capture, the pending file is cleared so no later result is tied
        // to it.
        runCatching { videoCaptureLauncher.launch(intent) }.onFailure { pendingVideoFile = null; showToast("无法打开摄像") }
    }

    /**
     * 懒加载表情面板，选中的表情插入输入框。
     */
    private fun showEmojiPanel() {
        if (!emojiPanelBound) {
            OpenIMChatInputPanel.bindEmoji(
                container = mBind.emojiPanel,
                onEmojiSelected = { insertTextToInput(it) },
                onDeleteSelected = { deleteTextFromInput() },
                onSendSelected = { mBind.sendTv.performClick() },
            )
            emojiPanelBound = true
        }
        showPanel(mBind.emojiPanel, OpenIMInputPanelMode.EMOJI)
    }

    fun insertTextToInput(text: String) {
        val editable = mBind.messageEt.text ?: return
        val start = mBind.messageEt.selectionStart.coerceAtLeast(0)
        val end = mBind.messageEt.selectionEnd.coerceAtLeast(0)
        // A backward selection has start after end, so the two are ordered before replacing.
        val replaceStart = minOf(start, end)
        val replaceEnd = maxOf(start, end)
        val inserted = openIMEmojiText(this@OpenIMChatShellActivity, text)
        editable.replace(replaceStart, replaceEnd, inserted)
        // The offset uses the converted text's length, since the emoji conversion can change it.
        // The cursor lands right after the insertion.
        mBind.messageEt.setSelection((replaceStart + inserted.length).coerceAtMost(editable.length))
    }

    /**
     * 删除输入框光标前一个可见字符或表情。
     *
     * 表情可能由多个码元组成，这里按图片 span 和字素簇确定删除范围，
     * 并保持删除后的光标始终限制在文本范围内。
     */
    fun deleteTextFromInput() {
        val editable = mBind.messageEt.text ?: return
        val start = mBind.messageEt.selectionStart.coerceAtLeast(0)
        val end = mBind.messageEt.selectionEnd.coerceAtLeast(0)
        if (start != end) {
            val deleteStart = minOf(start, end)
            val deleteEnd = maxOf(start, end)
            editable.delete(deleteStart, deleteEnd)
            mBind.messageEt.setSelection(deleteStart.coerceAtMost(editable.length))
            return
        }
        // With the cursor at the start, there is nothing to delete.
        if (start <= 0) return
        val previous = previousInputCharacterStart(editable, start)
        editable.delete(previous, start)
        mBind.messageEt.setSelection(previous.coerceAtMost(editable.length))
    }

    /**
     * 计算删除开始位置，优先覆盖 IMAGE span，再考虑普通组合字素。
     */
    private fun previousInputCharacterStart(text: CharSequence, cursor: Int): Int {
        // Clamping keeps an out-of-range cursor from reaching the span and iterator lookups.
        val safeCursor = cursor.coerceIn(0, text.length)
        if (safeCursor <= 0) return 0
        if (text is Spanned) {
            // A cursor inside an image span or at its end removes the whole span from its start.
            // For a span at 3..7 with the cursor at 7, the range 3..7 is deleted. A cursor at 3 is
            // before the span and does not match.
            text.getSpans(0, text.length, ImageSpan::class.java)
                .map { span -> text.getSpanStart(span) to text.getSpanEnd(span) }
                .firstOrNull { (start, end) -> start in 0..safeCursor && end >= start && safeCursor in (start + 1)..end }
                ?.let { return it.first }
        }
        // offsetByCodePoints steps back over a surrogate pair as one unit. If it throws, one
        // UTF-16 unit before the cursor is used instead.
        val codePointStart = runCatching { Character.offsetByCodePoints(text, safeCursor, -1) }.getOrDefault(safeCursor - 1)
        val graphemeStart = runCatching {
            val iterator = BreakIterator.getCharacterInstance()
            iterator.setText(text.toString())
            iterator.preceding(safeCursor)
        }.getOrDefault(BreakIterator.DONE)
        // The grapheme start is preferred only when it lies before the cursor. For a flag made of
        // two regional indicators (4 units) with the cursor at 4, the grapheme start is 0 while
        // the code point start is 2.
        return graphemeStart.takeIf { it != BreakIterator.DONE && it < safeCursor } ?: codePointStart.coerceAtLeast(0)
    }

    /**
     * 用转换后的文本重置输入框，并将光标限制在新文本范围。
     */
    private fun setMessageInputText(text: String, selection: Int = text.length) {
        val displayText = openIMEmojiText(this, text, pendingMentionTokens = mViewModel.pendingAtMentionTokens())
        mBind.messageEt.setText(displayText)
        // The display text may differ in length from the raw text, so the requested selection is
        // clamped to it.
        mBind.messageEt.setSelection(selection.coerceIn(0, displayText.length))
    }

}
