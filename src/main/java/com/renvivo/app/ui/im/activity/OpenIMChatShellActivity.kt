package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.isParentApp
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.netease.yunxin.kit.chatkit.ui.`fun`.FunAudioRecordDialog
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File

/**
 * 使用 OpenIM 仓库/VM 层的独立聊天页。
 */
class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    var activeVideoCompressionToken: Int = 0
        private set

    var activeVideoTranscoder: PLShortVideoTranscoder? = null
        private set

    private var audioPlayer: MediaPlayer? = null

    private var autoClearedRevokedTopId: String? = null

    private var isVoiceInputMode: Boolean = false

    var isVoiceTouching: Boolean = false
        private set

    private var inputPanelMode: OpenIMInputPanelMode = OpenIMInputPanelMode.NONE

    private var keyboardGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var morePanelBound: Boolean = false

    private var emojiPanelBound: Boolean = false

    private var pendingCameraFile: File? = null

    private var pendingVideoFile: File? = null

    private var currentConversation: IMConversation? = null

    lateinit var conversationId: String

    lateinit var sourceId: String

    lateinit var chatTitle: String

    lateinit var avatarUrl: String

    lateinit var conversationType: String

    lateinit var classId: String

    lateinit var draft: String

    var currentGroup: IMGroup? = null
        private set

    var currentGroupRole: IMGroupMemberRole? = null
        private set

    var currentMemberMutedUntil: Long = 0L
        private set

    var backendBannedMode: Int? = null
        private set

    private var groupUnavailable: Boolean = false

    private var latestGroupExtensionEvent: IMEvent.GroupExtensionChanged? = null

    var latestGroupMuteEvent: IMEvent.GroupMuteChanged? = null
        private set

    private var inputBlocked: Boolean = false

    private var inputBlockedMessage: String = ""

    private var locatingQuotedMessage: Boolean = false

    private var pendingAnchorMessageId: String? = null

    private var pendingAtTriggerStart: Int? = null

    private var pinnedMessageId: String? = null

    private var playingAudioMessageId: String? = null

    private var preserveTopAfterLoadMore: Boolean = false

    private var recordDialog: FunAudioRecordDialog? = null

    private var recordFile: File? = null

    private var recordStartAt: Long = 0L

    private var recorder: MediaRecorder? = null

    var selectingMessages: Boolean = false
        private set

    private var voiceRecordShouldCancel: Boolean = false

    private var activeVoiceMaxDurationSeconds: Long = 0L

    /**
     * Launchers are created in property initializers because registerForActivityResult must run
     * before the activity is started. OpenDocument returns a null uri when the user cancels.
     */
    private val filePicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                sendPickedFile(uri)
            }
        }

    private val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val capturedFile = pendingCameraFile
            // The pending file is cleared before the result is checked, so a cancelled or failed
            // capture never leaves a stale file for the next launch.
            pendingCameraFile = null
            if (success && capturedFile != null && capturedFile.exists()) {
                // The image is compressed before validation, so the size limit applies to the
                // bytes actually sent. Images pass 0 as the duration.
                val imageFile = compressImageIfNeeded(capturedFile)
                if (validateAttachmentBeforeSend(IMMessageType.IMAGE, imageFile.length(), 0L)) {
                    mViewModel.sendAttachment(
                        IMAttachment(
                            IMMessageType.IMAGE,
                            imageFile.absolutePath,
                            name = imageFile.name,
                            size = imageFile.length()
                        )
                    )
                }
            }
        }

    private val videoCaptureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val videoFile = pendingVideoFile
            // This mirrors the camera flow: the pending video file is consumed before the result
            // check, and only an existing file on RESULT_OK is sent.
            pendingVideoFile = null
            if (result.resultCode == Activity.RESULT_OK && videoFile != null && videoFile.exists()) {
                sendCapturedVideo(videoFile)
            }
        }

    private val settingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // If settings reports that the group was closed or the conversation was deleted, the
            // page finishes and skips the refresh. Any other return, including a cancel, refreshes
            // the page.
            if (result.resultCode == Activity.RESULT_OK &&
                (data?.getBooleanExtra("openim_group_closed", false) == true ||
                        data?.getBooleanExtra("openim_conversation_deleted", false) == true)
            ) {
                finish()
                return@registerForActivityResult
            }
            refreshAfterSettingReturn()
        }

    private var pendingForwardMessages: List<IMMessage> = emptyList()

    /**
     * Each forward sets this before the target picker opens and the result callback reads it back.
     * Its initial value is merged.
     */
    private var pendingForwardMerge: Boolean = true

    private val forwardTargetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The pending messages are read before they are cleared. The list is reset on
                // every RESULT_OK, even when no targets come back, so a later forward cannot
                // resend them.
                val messages = pendingForwardMessages
                val targets = parseForwardTargets(result.data)
                pendingForwardMessages = emptyList()
                if (messages.isNotEmpty() && targets.isNotEmpty()) {
                    confirmForwardMessages(messages, targets, pendingForwardMerge)
                }
            }
        }

    private val aitSelectorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            handleAitSelectorResult(result.data)
        }

    /**
     * The handler is bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private val voiceRecordTimeoutHandler: Handler = Handler(Looper.getMainLooper())

    // Stops recording once the voice message reaches its maximum duration
    private val voiceRecordTimeoutRunnable: Runnable = Runnable {
        stopVoiceRecordAtMaxDuration()
    }

    /**
     * A LinkedHashSet keeps the selected messages in the order they were picked.
     */
    private val selectedMessageIds: LinkedHashSet<String> = LinkedHashSet()

    var currentMessages: List<IMMessage> = emptyList()
        private set

    /**
     * This is read from isParentApp once, when the activity is constructed.
     */
    var currentUserIsParent: Boolean = isParentApp()
        private set

    private val adapter: OpenIMMessageAdapter = OpenIMMessageAdapter(
        { message: IMMessage ->
            when {
                // Only attachment messages open a preview, and merged forwards open their detail
                // view. Taps on other message types do nothing.
                message.messageType == IMMessageType.FILE ||
                        message.messageType == IMMessageType.VIDEO ||
                        message.messageType == IMMessageType.AUDIO ||
                        message.messageType == IMMessageType.IMAGE -> {
                    previewAttachment(message)
                }

                message.messageType == IMMessageType.MERGED_FORWARD ->
                    showMergedForwardDetail(message)
                else -> Unit
            }
        },
        { message: IMMessage ->
            if (canAtCurrentSender(message)) {
                showGroupAitSelector()
            }
        },
        { message: IMMessage ->
            playVoiceMessage(message)
        },
        { _: IMMessage ->
            updatePlayingAudioMessageId(null)
        },
        { message: IMMessage ->
            message.messageId == playingAudioMessageId
        },
        { message: IMMessage -> enterMessageSelection(message) },
        { message: IMMessage ->
            showListPage(
                "",
                listOf("定位到原消息"),
                "",
                listener = { _ ->
                    scrollToMessage(message)
                }
            )
        },
        { message: IMMessage ->
            if (canSendMessage(showToast = true)) {
                // Quoting opens the input bar in mode 1, and only when sending is allowed.
                // Otherwise a toast explains why.
                displayInputBar(mode = 1, message = message)
            }
        },
        { message: IMMessage -> forwardMessage(message, merge = false) },
        { message: IMMessage -> forwardMessage(message, merge = true) },
        { message: IMMessage ->
            updateMessageSelection(message.messageId, message.messageId !in selectedMessageIds)
        },
        { message: IMMessage -> mViewModel.retryMessage(message) },
        { message: IMMessage, isTop: Boolean ->
            if (!canPinMessage()) {
                showToast("无权限置顶消息")
            } else {
                // pinnedMessageId changes only inside the view model's callback, not when the
                // request is sent.
                mViewModel.setGroupTopMessage(message, isTop) {
                    pinnedMessageId = if (isTop) message.messageId else null
                }
            }
        },
        {
            // Clearing the playing id makes the adapter's playing check return false for every
            // message.
            stopVoicePlayback()
            updatePlayingAudioMessageId(null)
        },
        { message: IMMessage -> showSenderProfile(message) }
    )
}
