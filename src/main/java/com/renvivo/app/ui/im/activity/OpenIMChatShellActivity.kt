/*
 * Runs one chat screen, single or group, on top of OpenIMChatViewModel. initView reads the
 * router-injected extras, wires the input bar, the voice button, emoji and more panels, and the
 * selection bar, then starts the view model. createObserver renders what the view model emits: the
 * message list, conversation and group changes, mute state and group availability. From those it
 * redraws the list, the pinned-message bar and the input permission. Outgoing media goes from a
 * picker or capture launcher to IO-thread preparation, then validation against the media rules,
 * then optional compression, then sendAttachment. Mutable flags such as inputBlocked,
 * groupUnavailable, selectingMessages, pendingAnchorMessageId and the recorder fields are shared
 * across these paths, and onDestroy releases them.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.icu.text.BreakIterator
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.yunxin.kit.chatkit.ui.`fun`.FunAudioRecordDialog
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.setImageFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.im.core.quotedAttachment
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.image.albumStyle
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.view.OpenIMChatInputActionType
import com.renvivo.app.ui.im.view.OpenIMChatInputPanel
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.view.openIMEmojiText
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.data.model.bean.VideoFileData
import com.therouter.router.Autowired
import com.therouter.router.Route
import java.io.File
import java.net.URL
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 使用 OpenIM 仓库/VM 层的独立聊天页。
 */
@Route(path = "app/im/openim/chat")
class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    /**
     * Generation counter for video compression. It is incremented for every new compression and
     * again in onDestroy. Each listener captures its own value and ignores callbacks once the
     * counter has moved on, so a superseded or torn-down compression cannot send or show a toast.
     */
    var activeVideoCompressionToken: Int = 0
        private set

    /**
     * The transcoder currently running, if any. It is cancelled before a new compression starts
     * and in onDestroy, and set back to null when its success or failure callback is handled.
     */
    var activeVideoTranscoder: PLShortVideoTranscoder? = null

    /**
     * At most one player exists at a time: playAudio releases the existing player before it
     * creates another, and the completion and error listeners null this field only if they belong
     * to the current player.
     */
    private var audioPlayer: MediaPlayer? = null

    /**
     * Id of a revoked pinned message whose clear request was already sent. renderPinnedMessage
     * runs on every list update, so this stops the same clear request from being sent again and
     * again.
     */
    private var autoClearedRevokedTopId: String? = null

    /**
     * When true, the hold-to-talk view replaces the text field. setVoiceInputMode forces it to
     * false while input is blocked.
     */
    private var isVoiceInputMode: Boolean = false

    /**
     * True from ACTION_DOWN on the record button until release. The permission callback checks it
     * again, so recording does not start if the finger was lifted while the permission prompt was
     * up. It also stops a touch on the list from collapsing the input area.
     */
    var isVoiceTouching: Boolean = false
        private set

    /**
     * Which bottom panel is open. showPanel compares it with the requested mode so that a second
     * tap on the same button closes the panel.
     */
    private var inputPanelMode: OpenIMInputPanelMode = OpenIMInputPanelMode.NONE

    /**
     * Kept only so onDestroy can remove the layout listener that setupKeyboardInsets added.
     */
    private var keyboardGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The more panel's action callbacks are bound on first open only; this flag prevents binding
     * them twice.
     */
    private var morePanelBound: Boolean = false

    /**
     * Same lazy one-time binding guard for the emoji panel.
     */
    private var emojiPanelBound: Boolean = false

    /**
     * Output file handed to the camera. The TakePicture callback reads it and clears it, because
     * the contract result is only a success flag.
     */
    private var pendingCameraFile: File? = null

    /**
     * Output file for system video capture. The capture callback reads and clears it;
     * openVideoCapture also clears it when the intent cannot be launched.
     */
    private var pendingVideoFile: File? = null

    private var currentConversation: IMConversation? = null

    /**
     * Injected by the router; passed to the view model and to the setting, search and forward
     * pages.
     */
    @Autowired
    @JvmField
    var conversationId: String? = null

    /**
     * The peer user id in single chats and the group id in group chats. All group lookups, mute
     * checks and the @ picker use it as the group id.
     */
    @Autowired
    @JvmField
    var sourceId: String? = null

    /**
     * Injected under the route key "title". It is later overwritten when a conversation title, a
     * group name or a peer nickname is resolved.
     */
    @Autowired(name = "title")
    @JvmField
    var chatTitle: String? = null

    @Autowired
    @JvmField
    var avatarUrl: String? = null

    /**
     * Raw type string from the route. Every decision reads it through parseConversationType, which
     * maps the known group aliases to GROUP and anything else, including null, to SINGLE.
     */
    @Autowired
    @JvmField
    var conversationType: String? = null

    /**
     * Forwarded to the view model's start call as adShareTaskClassId.
     */
    @Autowired
    @JvmField
    var classId: String? = null

    /**
     * Initial input text, applied in initView only when it is not blank.
     */
    @Autowired
    @JvmField
    var draft: String? = null

    /**
     * Latest group from groupInfoChangedLiveData. It is used for the owner-id check and as the
     * middle source for the pin permission rule.
     */
    var currentGroup: IMGroup? = null
        private set

    /**
     * Filled by refreshInputPermission through loadCurrentGroupRole. It stays null until that
     * lookup returns, or when the lookup fails, so owner and admin checks deny until then.
     */
    var currentGroupRole: IMGroupMemberRole? = null
        private set

    var currentMemberMutedUntil: Long = 0L
        private set

    /**
     * Stored from teamBannedModeLiveData; every change also triggers refreshInputPermission.
     */
    var backendBannedMode: Int? = null
        private set

    /**
     * Set by handleGroupUnavailable and cleared only by handleGroupAvailable. While it is set,
     * renderInputBlocked keeps input blocked whatever argument it receives.
     */
    private var groupUnavailable: Boolean = false

    /**
     * Most recent extension change. It comes either from the view model or is built locally by
     * applyTopMessageLocalState. It has the highest priority in currentGroupExtensionInfo and in
     * both permission lookups.
     */
    private var latestGroupExtensionEvent: IMEvent.GroupExtensionChanged? = null

    var latestGroupMuteEvent: IMEvent.GroupMuteChanged? = null
        private set

    /**
     * Written only by renderInputBlocked. Every send, voice, emoji and attach handler checks it
     * first.
     */
    private var inputBlocked: Boolean = false

    /**
     * Text of the current block reason. renderInputBlocked empties it when input is not blocked,
     * so the toast and banner fall back to default wording.
     */
    private var inputBlockedMessage: String = ""

    /**
     * True while jumping to the original of a quoted message. It makes the anchor scroll align the
     * target to the top and enables the not-found toast.
     */
    private var locatingQuotedMessage: Boolean = false

    /**
     * Id of a message to scroll to once it appears in the list. It is set from the intent extra, a
     * tap on the pin bar, or a quote locate, and cleared when found or when history runs out.
     */
    private var pendingAnchorMessageId: String? = null

    /**
     * Index of the '@' whose typing opened the member picker, so appendMention can replace that
     * character. It is cleared on send, on re-edit and after a mention is inserted.
     */
    private var pendingAtTriggerStart: Int? = null

    /**
     * Client id of the pinned message, or the id from the top-message payload when that message is
     * not loaded. The adapter highlight and scrollToPinnedMessage both use it.
     */
    private var pinnedMessageId: String? = null

    /**
     * Client id of the voice message now playing. It is mirrored into the adapter so the row can
     * show its playing state.
     */
    private var playingAudioMessageId: String? = null

    /**
     * Set when scrolling near the top requests older history. The next list update then keeps the
     * former first message in view instead of jumping to the bottom.
     */
    private var preserveTopAfterLoadMore: Boolean = false

    /**
     * Dialog showing recording and cancel state. It is replaced on each start and nulled when
     * dismissed.
     */
    private var recordDialog: FunAudioRecordDialog? = null

    /**
     * Output file of the current recording; reset with the recorder in releaseRecorder.
     */
    private var recordFile: File? = null

    /**
     * Wall-clock start of the recording. stopVoiceRecord measures the elapsed duration from it
     * unless a forced duration is passed.
     */
    private var recordStartAt: Long = 0L

    /**
     * Active MediaRecorder; null when not recording. stopVoiceRecordAtMaxDuration uses null to
     * mean the recording has already ended.
     */
    private var recorder: MediaRecorder? = null

    /**
     * Multi-select mode. It swaps the input bar for the selection bar and changes the title bar
     * actions.
     */
    var selectingMessages: Boolean = false
        private set

    /**
     * True while the finger is over the dialog's cancel area. The release then discards the
     * recording instead of sending it.
     */
    private var voiceRecordShouldCancel: Boolean = false

    /**
     * Limit captured when recording starts. The timeout and the forced duration then both use the
     * same value even if the media rules change during the recording.
     */
    private var activeVoiceMaxDurationSeconds: Long = 0L

    /**
     * System document picker. A null uri means the user cancelled, and nothing happens.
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
            // Cleared before the checks so a later callback can never reuse an old file.
            pendingCameraFile = null
            if (success && capturedFile != null && capturedFile.exists()) {
                // Images may be scaled or rotated before sending. validateAttachmentBeforeSend has
                // no rule for IMAGE, so the size check passes for every photo.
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
            pendingVideoFile = null
            // Sends only on RESULT_OK with a file that the camera app actually wrote.
            if (result.resultCode == Activity.RESULT_OK && videoFile != null && videoFile.exists()) {
                sendCapturedVideo(videoFile)
            }
        }

    private val settingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // The setting pages can report that the group was closed or the conversation deleted.
            // The chat then closes instead of refreshing a conversation that no longer exists.
            if (result.resultCode == Activity.RESULT_OK &&
                (data?.getBooleanExtra("openim_group_closed", false) == true ||
                        data?.getBooleanExtra("openim_conversation_deleted", false) == true)
            ) {
                finish()
                return@registerForActivityResult
            }
            // Any other return, including a cancel, reloads conversation, mute and title state,
            // because the settings may have changed them.
            refreshAfterSettingReturn()
        }

    /**
     * Messages chosen for forwarding, held while the target selector is open.
     */
    private var pendingForwardMessages: List<IMMessage> = emptyList()

    /**
     * Whether the pending forward is merged into one record (true) or sent as separate messages.
     */
    private var pendingForwardMerge: Boolean = true

    private val forwardTargetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Read and then cleared, so a second result cannot forward the same messages
                // again.
                val messages = pendingForwardMessages
                val targets = parseForwardTargets(result.data)
                pendingForwardMessages = emptyList()
                if (messages.isNotEmpty() && targets.isNotEmpty()) {
                    confirmForwardMessages(messages, targets, pendingForwardMerge)
                }
            }
        }

    /**
     * Member-picker result. Anything other than RESULT_OK leaves the input unchanged.
     */
    private val aitSelectorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            handleAitSelectorResult(result.data)
        }

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread and can touch views
     * and the recorder state.
     */
    private val voiceRecordTimeoutHandler: Handler = Handler(Looper.getMainLooper())

    // Stops recording once the voice message reaches its maximum duration
    private val voiceRecordTimeoutRunnable: Runnable = Runnable {
        stopVoiceRecordAtMaxDuration()
    }

    /**
     * Selected messages keyed by clientMessageId. A set ignores duplicate taps, and LinkedHashSet
     * keeps the order in which messages were tapped.
     */
    private val selectedMessageIds: LinkedHashSet<String> = LinkedHashSet()

    /**
     * Last list from the view model. Every lookup by id, every history scan and every selection
     * resolves against it.
     */
    var currentMessages: List<IMMessage> = emptyList()
        private set

    var currentUserIsParent: Boolean = isParentApp()
        private set

    /**
     * The adapter takes its callbacks positionally, so their order must match
     * OpenIMMessageAdapter's parameter list. Putting a reference in the wrong slot would wire a
     * menu action to the wrong handler.
     */
    private val adapter: OpenIMMessageAdapter = OpenIMMessageAdapter(
        ::openMessageAttachment,
        ::confirmRevokeMessage,
        ::confirmDeleteMessage,
        ::copyMessage,
        ::quoteMessage,
        ::openQuotedMessage,
        { message: IMMessage ->
            showListPage("", listOf("定位到原消息"), "", onItem = LocateQuotedMessageAction(message, this))
        },
        ::forwardMessage,
        ::enterMessageSelection,
        ::toggleMessageSelection,
        ::reeditMessage,
        { message: IMMessage -> mViewModel.retryMessage(message) },
        { message: IMMessage, isCancel: Boolean ->
            if (!canPinMessage()) {
                // The same permission rule as the pin bar's close button; no request is sent
                // without it.
                showToast("无权限置顶消息")
            } else {
                // The local pin state is applied only inside the view model's success callback,
                // not when the request is sent.
                mViewModel.setGroupTopMessage(message, !isCancel, PinMessageAction(message, !isCancel, this))
            }
        },
        ::canPinMessage,
        ::canRevokeMessage
    )

    // Title shown in the title bar: explicit chat title, then conversation title, then the source id.
    private fun currentDisplayTitle(): String =
        chatTitle?.takeIf { it.isNotBlank() }
            ?: currentConversation?.title?.takeIf { it.isNotBlank() }
            ?: sourceId.orEmpty()

    /**
     * Wiring order matters: the list and its adapter come first, then the input listeners, the
     * insets listener, and finally the view model start. LiveData emitted by start therefore finds
     * the views ready.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The conversation is not loaded yet, so only the injected title or the source id is
        // available here.
        mBind.titleBar.setTitle(currentDisplayTitle())

        // Lets an opener jump straight to a message. createObserver pages history until that
        // message is found.
        pendingAnchorMessageId = intent.getStringExtra("openim_anchor_message_id")?.takeIf { it.isNotBlank() }
        setupTitleBar()
        mBind.pinnedMessageLayout.setOnClickListener {
            scrollToPinnedMessage()
        }
        mBind.pinnedCloseIv.setOnClickListener {
            unpinPinnedMessage()
        }


        // stackFromEnd stays off; scrolling to the newest message is done explicitly by the
        // messages observer.
        mBind.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            stackFromEnd = false
        }
        mBind.recyclerView.adapter = adapter
        mBind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads older history when the first or second row is visible while scrolling
                // upward (dy < 0).
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                if (firstVisible <= 1 && dy < 0) {
                    // The flag takes loadMoreHistory's result, so the next list update keeps its
                    // position only when that call returned true.
                    preserveTopAfterLoadMore = mViewModel.loadMoreHistory()
                }
            }
        })
        // Any touch on the list collapses the keyboard and panels, except while the voice button
        // is held. Returning false lets the list still scroll.
        mBind.recyclerView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isVoiceTouching) collapseInputArea()
            false
        }
        draft?.takeIf { it.isNotBlank() }?.let {
            // Goes through setMessageInputText so emoji and mention tokens in the draft are
            // rendered.
            setMessageInputText(it)
        }
        mBind.messageEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // On every edit the draft is saved, typing status follows whether the text is blank,
            // pending mentions are synced against the new text, and send and attach are swapped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewModel.saveDraft(s?.toString().orEmpty())
                mViewModel.sendTypingStatus(!s.isNullOrBlank())
                mViewModel.syncPendingAtMentions(s?.toString().orEmpty())
                updateInputActionState()
                // Opens the member picker only for one newly typed '@': before == 0 and count == 1
                // mean exactly one character was inserted. A pasted string containing '@'
                // therefore does not trigger it; typing '@' at index 5 gives start = 5 and s[5] ==
                // '@'.
                if (before == 0 && count == 1 && s != null && start in s.indices && s[start] == '@') {
                    handleAtTyped(start)
                }
            }
            override fun afterTextChanged(s: Editable?) {
                // Multi-line text is aligned to the top; a single line stays vertically centred.
                mBind.messageEt.gravity = if (mBind.messageEt.lineCount > 1) {
                    android.view.Gravity.TOP or android.view.Gravity.START
                } else {
                    android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.START
                }
            }
        })
        mBind.messageEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The keyboard's send key goes through the send button, so the blocked and blank
                // checks apply to both.
                mBind.sendTv.performClick()
                true
            } else false
        }
        // Sets the initial send/attach visibility for an injected draft.
        updateInputActionState()
        mBind.sendTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            val content = mBind.messageEt.text?.toString().orEmpty()
            if (content.isBlank()) return@setOnClickListener
            // A sent text consumes the pending '@' trigger and hides the quote bar.
            pendingAtTriggerStart = null
            mBind.quoteTv.isVisible = false
            mViewModel.sendText(content)
            // Clearing the field fires the watcher, which saves an empty draft, stops the typing
            // status and shows the attach button again.
            mBind.messageEt.setText("")
        }

        mBind.attachTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            // Leaves voice mode and closes the keyboard before showing the more panel, so only one
            // input surface is visible.
            setVoiceInputMode(false)
            hideSoftKeyboard()
            showInputMoreMenu()
        }
        mBind.emojiTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            setVoiceInputMode(false)
            hideSoftKeyboard()
            showEmojiPanel()
        }

        // Focusing the text field ends voice mode and closes any panel, leaving the keyboard as
        // the only input surface.
        mBind.messageEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setVoiceInputMode(false)
                hideInputPanel()
            }
        }
        mBind.messageEt.setHorizontallyScrolling(false)
        // Multi-line text with sentence capitalization. Horizontal scrolling is turned off above
        // so long text wraps.
        mBind.messageEt.inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        mBind.voiceTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            // Toggles voice mode. When leaving it, the keyboard is opened so the user can type at
            // once.
            val nextVoiceInputMode = !isVoiceInputMode
            setVoiceInputMode(nextVoiceInputMode)
            if (!nextVoiceInputMode) {
                hideInputPanel()
                showSoftKeyboard()
            }
        }
        // Always returns true so the record button keeps the whole gesture, including MOVE and UP.
        mBind.voiceRecordTv.setOnTouchListener { _, event ->
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnTouchListener true
            }
            // Touches are swallowed when not in voice mode, so the hidden button cannot start a
            // recording.
            if (!isVoiceInputMode) return@setOnTouchListener true
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isVoiceTouching = true
                    voiceRecordShouldCancel = false
                    // The permission result may come after the finger is lifted. The labelled
                    // return checks isVoiceTouching again and skips recording in that case.
                    requestAudioPermission(startVoiceRecord@{
                        if (!isVoiceTouching) return@startVoiceRecord
                        startVoiceRecord()
                    })
                }

                // MOVE only updates whether the finger is over the cancel area; the recording
                // keeps running.
                MotionEvent.ACTION_MOVE -> updateVoiceRecordCancelState(event)

                // On release the recording is sent unless the finger ended over the cancel area.
                MotionEvent.ACTION_UP -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = !voiceRecordShouldCancel)
                }

                // A cancelled gesture is treated like a release and uses the same cancel-area
                // decision.
                MotionEvent.ACTION_CANCEL -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = !voiceRecordShouldCancel)
                }

                // A touch outside the view always discards the recording.
                MotionEvent.ACTION_OUTSIDE -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = false)
                }
            }
            true
        }

        // Single forward sends each message separately; merge forward bundles them and needs at
        // least two.
        mBind.selectionSingleForward.setOnClickListener { forwardSelectedMessages(false) }
        mBind.selectionMergeForward.setOnClickListener { forwardSelectedMessages(true) }
        mBind.selectionDelete.setOnClickListener { deleteSelectedMessages() }

        // Must run before messages arrive, because it scrolls to the newest message when the
        // keyboard opens.
        setupKeyboardInsets()

        // Starts loading with the parsed type. Empty strings stand in for absent extras.
        mViewModel.start(
            conversationId = conversationId.orEmpty(),
            sourceId = sourceId.orEmpty(),
            conversationType = parseConversationType(conversationType),
            adShareTaskClassId = classId.orEmpty()
        )
        // May replace a placeholder title with the peer's nickname in single chats.
        refreshSingleChatTitleIfNeeded()
        // Computes the initial blocked state before any group event arrives.
        refreshInputPermission()

    }

    /**
     * Looks up the peer's nickname only when the chat has no real title: a blank title, or one
     * equal to the user id. For example, title "u1" with user id "u1" triggers the lookup, while
     * title "Ann" does not.
     */
    private fun refreshSingleChatTitleIfNeeded() {
        // Group chats take their names from group events instead.
        if (parseConversationType(conversationType) != IMConversationType.SINGLE) return
        val userId = currentConversation?.userId?.takeIf { it.isNotBlank() }
            ?: sourceId?.takeIf { it.isNotBlank() }
            ?: return
        val currentTitle = chatTitle?.ifBlank { null }
            ?: currentConversation?.title?.ifBlank { null }
            ?: ""
        if (currentTitle.isNotBlank() && currentTitle != userId) return
        SchoolIMCore.groups.getUsersInfo(listOf(userId)) { value ->
            val user = value.getOrNull()?.firstOrNull() ?: return@getUsersInfo
            val name = user.nickname?.takeIf { it.isNotBlank() }
                ?: return@getUsersInfo
            // The user lookup callback's thread is not guaranteed, so the title is applied on the
            // UI thread.
            runOnUiThread {
                chatTitle = name
                mBind.titleBar.setTitle(name)
            }
        }
    }

    /**
     * Gets the keyboard height as the root view's height minus the bottom of the visible frame.
     * Heights of 15% of the root or less are treated as system bars. For example, a 2400 px root
     * with visible bottom 1500 gives 900 > 360, so the padding is 900; a visible bottom of 2300
     * gives 100, so the padding is 0.
     */
    private fun setupKeyboardInsets() {
        val root = mBind.root
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val rootHeight = root.rootView.height
            val keyboardHeight = rootHeight - visibleFrame.bottom
            val bottomInset = if (keyboardHeight > rootHeight * 0.15f) keyboardHeight else 0
            // Padding changes only when the value differs, which avoids a re-layout on every
            // global layout pass. When the keyboard opens, the list jumps to the newest message.
            if (root.paddingBottom != bottomInset) {
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)
                if (bottomInset > 0 && currentMessages.isNotEmpty()) {
                    mBind.recyclerView.scrollToPosition(currentMessages.lastIndex)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        keyboardGlobalLayoutListener = listener
    }


    /**
     * All observers are bound to the activity lifecycle. Each group event re-runs
     * refreshInputPermission, because mute, role and availability all feed into the blocked state.
     */
    override fun createObserver() {
        mViewModel.messagesLiveData.observe(this) { messages ->
            val previousCount = adapter.itemCount
            currentMessages = messages
            adapter.submitList(messages)
            // Re-applies the selection state so the new rows draw their checkboxes correctly.
            adapter.setSelectionState(selectingMessages, selectedMessageIds)
            renderPinnedMessage(messages)
            // A pending anchor wins over all other scrolling. scrollToPendingAnchorIfNeeded
            // returns true whenever an anchor is pending, even one not yet found, so paging toward
            // it never jumps to the bottom.
            if (scrollToPendingAnchorIfNeeded(messages)) {
                preserveTopAfterLoadMore = false
            } else if (preserveTopAfterLoadMore) {
                // Keep the previously first message in view after older messages were prepended
                val insertedCount = (messages.size - previousCount).coerceAtLeast(0)
                if (insertedCount > 0) mBind.recyclerView.scrollToPosition(insertedCount)
                preserveTopAfterLoadMore = false
            } else if (messages.isNotEmpty()) {
                // With no anchor and no history paging, the list follows the newest message.
                mBind.recyclerView.scrollToPosition(messages.lastIndex)
            }
        }
        mViewModel.errorLiveData.observe(this) { error ->
            if (error.isNotBlank()) {
                // An error during a quote jump ends the jump, so the stale anchor cannot capture a
                // later list update.
                if (locatingQuotedMessage) {
                    pendingAnchorMessageId = null
                    locatingQuotedMessage = false
                }
                showToast(error)
            }
        }
        mViewModel.conversationLiveData.observe(this) { conversation ->
            currentConversation = conversation
            // Falls back to the source id. The title is not changed during selection, because the
            // title bar then shows the selected count.
            val conversationTitle = conversation.title.ifBlank { conversation.sourceId }
            if (conversationTitle.isNotBlank() && !selectingMessages) {
                chatTitle = conversationTitle
                mBind.titleBar.setTitle(conversationTitle)
            }
            // The conversation may now carry a user id or a title that equals the id, so the
            // nickname lookup is retried.
            refreshSingleChatTitleIfNeeded()
            // Conversation extensions are one source of the top-message payload, so the pin bar is
            // redrawn.
            renderPinnedMessage(currentMessages)
        }
        mViewModel.groupMuteChangedLiveData.observe(this) { event ->
            latestGroupMuteEvent = event
            // Stores the event and re-evaluates the blocked state.
            refreshInputPermission()
        }
        mViewModel.teamBannedModeLiveData.observe(this) { mode ->
            backendBannedMode = mode
            refreshInputPermission()
        }
        mViewModel.groupMemberChangedLiveData.observe(this) {
            refreshInputPermission()
        }
        mViewModel.groupExtensionChangedLiveData.observe(this) { event ->
            latestGroupExtensionEvent = event
            renderPinnedMessage(currentMessages)
            refreshInputPermission()
        }
        mViewModel.groupInfoChangedLiveData.observe(this) { group ->
            currentGroup = group
            // Falls back to the group id. Unlike a conversation update, this changes only the
            // shown title, not chatTitle.
            val groupName = group.name.ifBlank { group.id }
            if (groupName.isNotBlank() && !selectingMessages) {
                mBind.titleBar.setTitle(groupName)
            }
            renderPinnedMessage(currentMessages)
            refreshInputPermission()
        }
        mViewModel.groupUnavailableLiveData.observe(this) {
            // Repeated emissions are ignored inside handleGroupUnavailable.
            handleGroupUnavailable()
        }
        mViewModel.groupAvailableLiveData.observe(this) {
            handleGroupAvailable()
        }
    }

    /**
     * Merges the three extension sources. Later putAll calls overwrite earlier keys, so the latest
     * event beats the group, which beats the conversation. For example, a conversation with
     * yxAllowTop=manager and an event with yxAllowTop=all merge to "all".
     */
    private fun currentGroupExtensionInfo(): Map<String, Any?> {
        val merged = linkedMapOf<String, Any?>()
        currentConversation?.extension?.let { merged.putAll(it) }
        currentGroup?.extension?.let { merged.putAll(it) }
        latestGroupExtensionEvent?.raw?.let { merged.putAll(it) }
        return merged
    }

    /**
     * The newest top-message payload found in loaded messages wins over the merged extensions. An
     * empty payload, or one whose operation is the remove value, means nothing is pinned.
     */
    private fun currentTopMessageInfo(): Map<String, Any?>? {
        val eventTop = latestTopMessagePayloadFromHistory() ?: topMessagePayload(currentGroupExtensionInfo())
        if (eventTop.isEmpty()) return null
        return if (intValue(eventTop, "operation") == TOP_MESSAGE_OPERATION_REMOVE) null else eventTop
    }

    /**
     * Scans from the end of the list, so the newest message carrying a top payload decides; null
     * when none does.
     */
    private fun latestTopMessagePayloadFromHistory(): Map<String, Any?>? {
        for (index in currentMessages.lastIndex downTo 0) {
            val metadata = topMessagePayload(currentMessages[index].extension)
            if (metadata.isNotEmpty()) {
                return metadata
            }
        }
        return null
    }

    /**
     * Client-id keys are tried before server-id keys, under their different spellings. The empty
     * string means the payload names no message.
     */
    private fun topMessageId(info: Map<String, Any?>): String {
        return stringValue(info, "idClient")
            ?: stringValue(info, "clientMsgID")
            ?: stringValue(info, "clientMessageID")
            ?: stringValue(info, "idServer")
            ?: stringValue(info, "serverMsgID")
            ?: stringValue(info, "serverMessageID")
            ?: ""
    }

    /**
     * A message matches when either the payload's client id or its server id is non-blank and
     * equal to the message's own id, so either kind of id can identify the pin.
     */
    private fun IMMessage.matchesTopInfo(info: Map<String, Any?>): Boolean {
        val clientId = stringValue(info, "idClient")
            ?: stringValue(info, "clientMsgID")
            ?: stringValue(info, "clientMessageID")
        val serverId = stringValue(info, "idServer")
            ?: stringValue(info, "serverMsgID")
            ?: stringValue(info, "serverMessageID")
        return (!clientId.isNullOrBlank() && clientMessageId == clientId) ||
            (!serverId.isNullOrBlank() && id == serverId)
    }


    /**
     * Pins exist only in groups. Single chats always clear the bar and the adapter highlight.
     */
    private fun renderPinnedMessage(messages: List<IMMessage>) {
        val isGroup = parseConversationType(conversationType) == IMConversationType.GROUP
        if (!isGroup) {
            pinnedMessageId = null
            adapter.setPinnedMessageId(null)
            mBind.pinnedMessageLayout.visibility = View.GONE
            mBind.pinnedThumbIv.setImageDrawable(null)
            return
        }
        val topInfo = currentTopMessageInfo()
        // The pinned message was revoked and no live copy of it is left: hide the bar and clear the pin.
        if (topInfo != null &&
            messages.any { it.status == IMMessageStatus.REVOKED && it.matchesTopInfo(topInfo) } &&
            messages.none { it.status != IMMessageStatus.REVOKED && it.matchesTopInfo(topInfo) }
        ) {
            pinnedMessageId = null
            adapter.setPinnedMessageId(null)
            mBind.pinnedMessageLayout.visibility = View.GONE
            mBind.pinnedThumbIv.setImageDrawable(null)
            autoClearRevokedTopMessage(topInfo)
            return
        }
        // With a payload, the first non-revoked loaded match is shown. Without one, the newest
        // non-revoked message flagged as pinned by createdAt is used.
        val top = if (topInfo != null) {
            messages.firstOrNull { it.status != IMMessageStatus.REVOKED && it.matchesTopInfo(topInfo) }
        } else {
            messages
                .filter { it.status != IMMessageStatus.REVOKED && it.isPinnedForOpenIM() }
                .maxByOrNull { it.createdAt }
        }
        // The id from the payload is kept, so the bar can show and scroll even when the pinned
        // message is not loaded yet.
        val topId = if (topInfo != null) topMessageId(topInfo) else null
        val displayTopId = topId?.takeIf { it.isNotBlank() }
        // A loaded message's clientMessageId is preferred, because the adapter and scroll lookups
        // compare against it first.
        pinnedMessageId = top?.clientMessageId ?: displayTopId
        adapter.setPinnedMessageId(pinnedMessageId)
        // The bar stays visible when only an id is known. The content then comes from the
        // payload's snapshot.
        val hasPinned = top != null || !displayTopId.isNullOrBlank()
        mBind.pinnedMessageLayout.visibility = if (hasPinned) View.VISIBLE else View.GONE
        if (top == null) {
            renderPinnedSnapshot(topInfo?.topMessageSnapshot(), hasPinned)
            return
        }
        // Nickname, then sender id, then a placeholder, so the bar never shows an empty sender.
        val senderName = top.sender.nickname.ifBlank { top.sender.id }.ifBlank { "未知" }
        val thumbUrl = top.topPreviewUrl()
        mBind.pinnedNicknameTv.text = "$senderName:"
        mBind.pinnedContentTv.text = top.pinnedPreviewText()
        // The close button appears only for users allowed to pin, under the same rule as
        // unpinPinnedMessage.
        mBind.pinnedCloseIv.visibility = if (canPinMessage()) View.VISIBLE else View.GONE
        mBind.pinnedThumbLayout.visibility = if (thumbUrl.isNotBlank()) View.VISIBLE else View.GONE
        mBind.pinnedVideoIv.visibility = if (top.type == IMMessageType.VIDEO && thumbUrl.isNotBlank()) View.VISIBLE else View.GONE
        // A path that exists on disk is loaded as a file; anything else is treated as a URL. A
        // blank value clears the thumbnail.
        if (thumbUrl.isBlank()) {
            mBind.pinnedThumbIv.setImageDrawable(null)
        } else if (File(thumbUrl).exists()) {
            mBind.pinnedThumbIv.setImageFile(
                thumbUrl,
                errorDrawableRes = R.drawable.bg_error_image
            )
        } else {
            mBind.pinnedThumbIv.setImageUrl(
                thumbUrl,
                errorDrawableRes = R.drawable.bg_error_image
            )
        }
    }

    /**
     * Fills the bar from the snapshot stored in the payload. A missing snapshot with a known pin
     * shows a generic label, and the thumbnail is always loaded as a URL.
     */
    private fun renderPinnedSnapshot(snapshot: Map<String, Any?>?, hasPinnedMessage: Boolean) {
        val senderName = snapshot?.let { stringValue(it, "senderName") }
        val summary = snapshot?.let { stringValue(it, "summary") }
        val type = snapshot?.let { stringValue(it, "type") }
        val thumb = snapshot?.let { stringValue(it, "thumbnail") }
        mBind.pinnedNicknameTv.text = if (!senderName.isNullOrBlank()) "$senderName:" else ""
        mBind.pinnedContentTv.text = summary ?: if (hasPinnedMessage) "置顶消息" else ""
        mBind.pinnedCloseIv.visibility = if (hasPinnedMessage && canPinMessage()) View.VISIBLE else View.GONE
        val hasThumb = !thumb.isNullOrBlank()
        mBind.pinnedThumbLayout.visibility = if (hasThumb) View.VISIBLE else View.GONE
        // The video badge is shown only for the snapshot type string "video" with a thumbnail
        // present.
        mBind.pinnedVideoIv.visibility = if (hasThumb && type == "video") View.VISIBLE else View.GONE
        if (hasThumb) {
            mBind.pinnedThumbIv.setImageUrl(
                thumb!!,
                errorDrawableRes = R.drawable.bg_error_image
            )
        } else {
            mBind.pinnedThumbIv.setImageDrawable(null)
        }
    }

    /**
     * Clears a revoked pin from the server once per id. Only users who may pin send the request,
     * and a blank id or an id already cleared is skipped.
     */
    private fun autoClearRevokedTopMessage(topInfo: Map<String, Any?>) {
        if (!canPinMessage()) return
        val id = topMessageId(topInfo)
        if (id.isBlank() || autoClearedRevokedTopId == id) return
        autoClearedRevokedTopId = id
        mViewModel.clearGroupTopMessage(id, false) {
            // The local state is updated only after the request succeeds, so a failed clear leaves
            // the bar to the next render.
            applyTopMessageLocalState(null, false, id)
        }
    }

    /**
     * A pin jump never highlights, so any quote jump in progress is cancelled first.
     */
    private fun scrollToPinnedMessage() {
        locatingQuotedMessage = false
        pendingAnchorMessageId = null
        val targetId = pinnedMessageId ?: return
        val index = currentMessages.indexOfFirst {
            it.clientMessageId == targetId || it.id == targetId
        }
        // A loaded message is scrolled to directly. Otherwise it becomes the anchor and history is
        // paged until it appears or runs out.
        if (index >= 0) {
            mBind.recyclerView.scrollToPosition(index)
        } else {
            pendingAnchorMessageId = targetId
            scrollToPendingAnchorIfNeeded(currentMessages)
        }
    }

    /**
     * Unlike renderPinnedMessage, this match also accepts revoked messages. Without a payload or a
     * pinned id, it falls back to the newest message flagged as pinned.
     */
    private fun currentPinnedMessage(): IMMessage? {
        val topInfo = currentTopMessageInfo()
        if (topInfo != null) {
            return currentMessages.firstOrNull { it.matchesTopInfo(topInfo) }
        }
        val targetId = pinnedMessageId ?: return currentMessages
            .filter { it.isPinnedForOpenIM() }
            .maxByOrNull { it.createdAt }
        return currentMessages.firstOrNull { it.clientMessageId == targetId || it.id == targetId }
    }

    /**
     * Requires pin permission. When the pinned message is not loaded, the pin is cleared by id
     * alone; otherwise it is unset through the message.
     */
    private fun unpinPinnedMessage() {
        if (!canPinMessage()) {
            showToast("无权限置顶消息")
            return
        }
        val target = currentPinnedMessage()
        if (target == null) {
            // pinnedMessageId may be the id from the payload when no message is loaded, so that id
            // is what the clear request and the local update use.
            mViewModel.clearGroupTopMessage(pinnedMessageId) {
                applyTopMessageLocalState(null, false, pinnedMessageId)
                showToast("已取消置顶")
            }
            return
        }
        mViewModel.setGroupTopMessage(target, false) {
            applyTopMessageLocalState(target, false)
            showToast("已取消置顶")
        }
    }

    /**
     * Builds a top-message payload in the same shape as the extension data (idClient, idServer,
     * operator, operation 0 pin / 1 unpin) and stores it as a local event so the bar updates at
     * once. latestTopMessagePayloadFromHistory is read first, so a pin record inside the loaded
     * messages still takes precedence.
     */
    internal fun applyTopMessageLocalState(message: IMMessage?, pinned: Boolean, fallbackMessageId: String? = null) {
        val id = message?.clientMessageId ?: fallbackMessageId.orEmpty()
        val serverId = message?.id.orEmpty()
        val value = linkedMapOf<String, Any?>(
            "idClient" to id,
            "idServer" to serverId,
            "operator" to SchoolIMCore.currentUserID,
            "operation" to if (pinned) 0 else 1
        )
        if (pinned && message != null) {
            // Extra fields are filled only for a pin. Scene is 3 for groups and 1 otherwise, and
            // time goes through toOpenIMMillis, so seconds become milliseconds.
            value["scene"] = if (message.conversationType == IMConversationType.GROUP) 3 else 1
            value["from"] = message.sender.id
            value["to"] = sourceId.orEmpty()
            value["time"] = message.createdAt.toOpenIMMillis()
        }
        // The payload is stored both under the top key and as a lastOpt/value pair, so
        // topMessagePayload finds it either way. Because lastOpt names the top key,
        // permissionValue yields null on this map for the allow keys, and those rules fall through
        // to the older sources.
        latestGroupExtensionEvent = IMEvent.GroupExtensionChanged(
            sourceId.orEmpty(),
            "yxMessageTop",
            mapOf(
                "yxMessageTop" to value,
                "lastOpt" to "yxMessageTop",
                "value" to value
            )
        )
        renderPinnedMessage(currentMessages)
    }


    /**
     * Returns false only when there is no anchor. Once found, the anchor is cleared and the scroll
     * is posted until after the new list is laid out. A quote jump uses offset 0 to place the
     * original at the top.
     */
    private fun scrollToPendingAnchorIfNeeded(messages: List<IMMessage>): Boolean {
        val anchorId = pendingAnchorMessageId ?: return false
        val targetIndex = messages.indexOfFirst { it.clientMessageId == anchorId || it.id == anchorId }
        if (targetIndex >= 0) {
            pendingAnchorMessageId = null
            val shouldHighlight = locatingQuotedMessage
            locatingQuotedMessage = false
            mBind.recyclerView.post {
                if (shouldHighlight) {
                    (mBind.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(targetIndex, 0)
                } else {
                    mBind.recyclerView.scrollToPosition(targetIndex)
                }
            }
            return true
        }
        // Anchor not loaded yet: keep paging history until it appears or history runs out
        if (!mViewModel.isHistoryLoading() && !mViewModel.loadMoreHistory()) {
            pendingAnchorMessageId = null
            if (locatingQuotedMessage) {
                showToast("原消息不存在或已被删除")
            }
            locatingQuotedMessage = false
        }
        // Returns true while still waiting, so the caller does not scroll to the bottom in the
        // meantime.
        return true
    }

    /**
     * Opens quoted content. The loaded original is preferred; a revoked original is refused. The
     * type comes from the original, then the quoted attachment, then the stored quoteType string.
     * Anything other than image or video is shown as text.
     */
    internal fun openQuotedMessage(message: IMMessage) {
        hideSoftKeyboard()
        hideInputPanel()
        val quoteId = message.extension["quoteMessageId"] as? String
        val quoted = currentMessages.firstOrNull {
            it.clientMessageId == quoteId || it.id == quoteId
        }
        if (quoted?.status == IMMessageStatus.REVOKED) {
            showToast("原消息已被撤回")
            return
        }
        val attachment = quoted?.attachment ?: message.quotedAttachment()
        val type = quoted?.type
            ?: attachment?.type
            ?: when (message.extension["quoteType"]) {
                "IMAGE" -> IMMessageType.IMAGE
                "VIDEO" -> IMMessageType.VIDEO
                else -> null
            }
        if (type != IMMessageType.IMAGE && type != IMMessageType.VIDEO) {
            val quoteText = message.extension["quoteText"] as? String
                ?: quoted?.text?.takeIf { it.isNotBlank() }
                ?: return
            val textView = TextView(this).apply {
                textSize = 17f
                text = openIMEmojiText(this@OpenIMChatShellActivity, quoteText)
                val dp = (20 * resources.displayMetrics.density).toInt()
                setPadding(dp, dp, dp, dp)
                setTextIsSelectable(true)
            }
            val scrollView = ScrollView(this).apply { addView(textView) }
            val dialog = AlertDialog.Builder(this)
                .setTitle("引用内容")
                .setView(scrollView)
                .setPositiveButton("关闭", null)
                .create()
            // The size is set after show, when the scroll view has layout params, capping it at
            // 65% of the screen height.
            dialog.setOnShowListener {
                val params = scrollView.layoutParams
                params.height = (resources.displayMetrics.heightPixels * 0.65f).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                scrollView.layoutParams = params
            }
            dialog.show()
            return
        }
        // Source order: an existing local file, then the remote URL, then the thumbnail (for
        // images only).
        val local = attachment?.localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
        val url = local
            ?: attachment?.remoteUrl?.takeIf { it.isNotBlank() }
            ?: if (type == IMMessageType.IMAGE) {
                attachment?.thumbnailUrl?.takeIf { it.isNotBlank() }
            } else null
        if (url.isNullOrBlank()) {
            showToast("附件地址不存在")
            return
        }
        if (type == IMMessageType.IMAGE) {
            OpenIMMediaPreviewActivity.openImage(this, url)
        } else {
            // An unknown video duration is passed as 0.
            OpenIMMediaPreviewActivity.openVideo(this, url, attachment?.duration ?: 0L)
        }
    }

    /**
     * Starts a quote jump. The flag makes the anchor scroll top-aligned and turns a failed search
     * into a toast.
     */
    internal fun locateQuotedMessage(message: IMMessage) {
        val quoteId = message.extension["quoteMessageId"] as? String
        if (quoteId.isNullOrBlank()) {
            showToast("原消息不存在或已被删除")
            return
        }
        hideSoftKeyboard()
        hideInputPanel()
        locatingQuotedMessage = true
        pendingAnchorMessageId = quoteId
        scrollToPendingAnchorIfNeeded(currentMessages)
    }

    /**
     * Decision order: an unavailable group is always blocked; single chats and a blank group id
     * are never blocked. Otherwise the current user's role is loaded, then the group, and a muted
     * group blocks everyone except the owner and admins.
     */
    private fun refreshInputPermission() {
        if (groupUnavailable) {
            renderInputBlocked(true, inputBlockedMessage.ifBlank { "该群聊不可用" })
            return
        }
        if (parseConversationType(conversationType) != IMConversationType.GROUP) {
            renderInputBlocked(false)
            return
        }
        val groupId = sourceId.orEmpty()
        if (groupId.isBlank()) {
            renderInputBlocked(false)
            return
        }
        loadCurrentGroupRole { role ->
            currentGroupRole = role
            SchoolIMCore.groups.getGroup(groupId) { group ->
                val canSpeak = currentGroupRole == IMGroupMemberRole.OWNER ||
                    currentGroupRole == IMGroupMemberRole.ADMIN
                renderInputBlocked(group.getOrNull()?.isMuted == true && !canSpeak)
            }
        }
    }

    /**
     * Merges the request with groupUnavailable: for example, blocked = false while the group is
     * unavailable still blocks. A plain mute shows the banner over a disabled toolbar; an
     * unavailable group hides the toolbar and shows the message in its place.
     */
    private fun renderInputBlocked(blocked: Boolean, message: String = "当前群聊已开启禁言") {
        val unavailable = groupUnavailable
        val effectiveBlocked = blocked || unavailable
        val effectiveMessage = if (unavailable) inputBlockedMessage.ifBlank { "你已不在当前群组，无法发送消息" } else message
        inputBlocked = effectiveBlocked
        // The message is stored only while blocked, so an empty value always means input is open.
        inputBlockedMessage = if (effectiveBlocked) effectiveMessage else ""
        val showUnavailablePanel = unavailable && effectiveBlocked
        mBind.chatStateTv.visibility = if (effectiveBlocked && !showUnavailablePanel) View.VISIBLE else View.GONE
        mBind.chatStateTv.text = inputBlockedMessage
        mBind.inputToolBar.visibility = if (showUnavailablePanel) View.GONE else View.VISIBLE
        mBind.groupUnavailableInputTv.visibility = if (showUnavailablePanel) View.VISIBLE else View.GONE
        mBind.groupUnavailableInputTv.text = inputBlockedMessage
        if (showUnavailablePanel) {
            mBind.quoteTv.visibility = View.GONE
        }
        mBind.messageEt.isEnabled = !effectiveBlocked
        mBind.voiceTv.isEnabled = !effectiveBlocked
        mBind.emojiTv.isEnabled = !effectiveBlocked
        mBind.attachTv.isEnabled = !effectiveBlocked
        mBind.sendTv.isEnabled = !effectiveBlocked
        val hint = if (effectiveBlocked) inputBlockedMessage.ifBlank { "禁言中" } else "请输入您想说的..."
        mBind.messageEt.hint = hint
        // Disabled controls are dimmed to 45% so the blocked state is visible without tapping.
        val alpha = if (effectiveBlocked) 0.45f else 1f
        mBind.voiceTv.alpha = alpha
        mBind.emojiTv.alpha = alpha
        mBind.attachTv.alpha = alpha
        mBind.sendTv.alpha = alpha
        // Blocking also ends voice mode and closes panels, so no input path stays open.
        if (effectiveBlocked) {
            setVoiceInputMode(false)
            hideInputPanel()
        }
        updateInputActionState()
        // The right title action depends on groupUnavailable, so it is refreshed together with the
        // input.
        updateTitleBarRightAction()
    }

    private fun showInputBlockedToast() {
        showToast(inputBlockedMessage.ifBlank { "当前群聊已开启禁言" })
    }

    /**
     * Runs once per unavailability. It collapses the input area and blocks with the not-in-group
     * message.
     */
    private fun handleGroupUnavailable() {
        if (groupUnavailable) return
        groupUnavailable = true
        collapseInputArea()
        renderInputBlocked(true, "你已不在当前群组，无法发送消息")
        updateTitleBarRightAction()
    }

    /**
     * Unblocks only when the view model also reports the group as available and this screen had
     * marked it unavailable. The full permission check then runs again, because a mute may still
     * apply.
     */
    private fun handleGroupAvailable() {
        if (mViewModel.isCurrentGroupUnavailable() || !groupUnavailable) return
        groupUnavailable = false
        renderInputBlocked(false)
        refreshInputPermission()
    }

    /**
     * Send and attach share one slot: send shows only for non-blank text while input is open, and
     * attach shows otherwise.
     */
    private fun updateInputActionState() {
        val hasText = !mBind.messageEt.text.isNullOrBlank()
        mBind.sendTv.visibility = if (hasText && !inputBlocked) View.VISIBLE else View.GONE
        mBind.attachTv.visibility = if (mBind.sendTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * The member picker exists only for group chats with a known group id.
     */
    private fun handleAtTyped(position: Int) {
        if (inputBlocked) return
        if (parseConversationType(conversationType) != IMConversationType.GROUP || sourceId.orEmpty().isBlank()) return
        // The '@' index is remembered so appendMention can replace it with the chosen mention.
        pendingAtTriggerStart = position
        hideInputPanel()
        showAtMemberPicker()
    }

    /**
     * Voice mode can be turned on only while input is open. Entering it also closes the keyboard
     * and panels.
     */
    private fun setVoiceInputMode(enabled: Boolean) {
        isVoiceInputMode = enabled && !inputBlocked
        if (isVoiceInputMode) {
            hideSoftKeyboard()
            hideInputPanel()
        }
        mBind.voiceRecordTv.visibility = if (isVoiceInputMode) View.VISIBLE else View.GONE
        mBind.messageEt.visibility = if (isVoiceInputMode) View.GONE else View.VISIBLE
        mBind.inputExpandIv.visibility = View.GONE
        mBind.voiceTv.setImageResource(
            if (isVoiceInputMode) R.drawable.fun_ic_chat_input_text else R.drawable.fun_ic_chat_input_audio_selector
        )
    }


    /**
     * Hides the keyboard through both the input method manager and the insets controller. Clearing
     * focus ensures the focus listener runs again on the next tap.
     */
    private fun hideSoftKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(currentFocus?.windowToken ?: mBind.messageEt.windowToken, 0)
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        mBind.messageEt.clearFocus()
    }

    /**
     * Closes panels first, so the keyboard and a panel are never shown together.
     */
    private fun showSoftKeyboard() {
        hideInputPanel()
        mBind.messageEt.requestFocus()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(mBind.messageEt, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Resets the mode and the button highlight states along with the views.
     */
    private fun hideInputPanel() {
        inputPanelMode = OpenIMInputPanelMode.NONE
        mBind.inputPanelContainer.visibility = View.GONE
        mBind.emojiPanel.visibility = View.GONE
        mBind.morePanel.visibility = View.GONE
        mBind.emojiTv.isSelected = false
        mBind.attachTv.isSelected = false
    }

    /**
     * Closes every input surface; used on list touches and when the group becomes unavailable.
     */
    private fun collapseInputArea() {
        setVoiceInputMode(false)
        hideInputPanel()
        hideSoftKeyboard()
    }

    /**
     * Opening a panel ends voice mode and closes the keyboard. Only the requested panel is made
     * visible, and its button is highlighted.
     */
    private fun showPanel(panel: View, mode: OpenIMInputPanelMode) {
        // Tapping the button of the panel already shown closes it
        if (inputPanelMode == mode && mBind.inputPanelContainer.visibility == View.VISIBLE) {
            hideInputPanel()
            return
        }
        setVoiceInputMode(false)
        hideSoftKeyboard()
        inputPanelMode = mode
        mBind.inputPanelContainer.visibility = View.VISIBLE
        mBind.emojiPanel.visibility = if (panel == mBind.emojiPanel) View.VISIBLE else View.GONE
        mBind.morePanel.visibility = if (panel == mBind.morePanel) View.VISIBLE else View.GONE
        mBind.emojiTv.isSelected = mode == OpenIMInputPanelMode.EMOJI
        mBind.attachTv.isSelected = mode == OpenIMInputPanelMode.MORE
    }

    /**
     * Called again whenever selection mode changes, so the back and right actions follow the
     * current mode. Back leaves selection mode first and closes the screen only when not
     * selecting.
     */
    private fun setupTitleBar() {
        updateTitleBarRightAction()
        mBind.titleBar.setOnTitleBarListener(DefaultTitleBarListener(onLeftClick = {
            if (selectingMessages) cancelMessageSelection() else finish()
        }, onRightClick = {
            if (selectingMessages) {
                cancelMessageSelection()
            } else {
                openSettingPage()
            }
        }))
    }

    /**
     * The right action is hidden in an unavailable group, except during selection, where it serves
     * as cancel.
     */
    private fun updateTitleBarRightAction() {
        if (selectingMessages) {
            mBind.titleBar.setRightIcon(null)
            mBind.titleBar.setRightTitle("取消")
        } else {
            mBind.titleBar.setRightTitle("")
            mBind.titleBar.setRightIcon(R.drawable.ic_more_point)
        }
        mBind.titleBar.rightView.visibility = if (selectingMessages || !groupUnavailable) View.VISIBLE else View.GONE
    }

    /**
     * Settings are refused in an unavailable group. The group page gets the group id under two
     * extra keys; single chats open the chat setting page.
     */
    private fun openSettingPage() {
        if (groupUnavailable) {
            showInputBlockedToast()
            return
        }
        if (parseConversationType(conversationType) == IMConversationType.GROUP) {
            val intent = Intent(this, OpenIMChatTeamSettingActivity::class.java)
                .putExtra("conversationId", conversationId.orEmpty())
                .putExtra("sourceId", sourceId.orEmpty())
                .putExtra("openim_team_id", sourceId.orEmpty())
                .putExtra("title", chatTitle.orEmpty())
            settingLauncher.launch(intent)
            return
        }
        val intent = Intent(this, OpenIMChatSettingActivity::class.java)
            .putExtra("openim_chat_id", sourceId.orEmpty())
            .putExtra("conversationId", conversationId.orEmpty())
            .putExtra("title", chatTitle.orEmpty())
        settingLauncher.launch(intent)
    }

    /**
     * Reloads everything the setting pages can change: conversation, banned mode, input permission
     * and, for groups, the group name.
     */
    private fun refreshAfterSettingReturn() {
        mViewModel.loadCurrentConversation()
        mViewModel.refreshTeamBannedMode()
        refreshInputPermission()
        if (parseConversationType(conversationType) == IMConversationType.GROUP && sourceId.orEmpty().isNotBlank()) {
            SchoolIMCore.groups.getGroup(sourceId.orEmpty()) { result ->
                runOnUiThread {
                    val name = result.getOrNull()?.name
                    if (!name.isNullOrBlank()) {
                        chatTitle = name
                        if (!selectingMessages) {
                            mBind.titleBar.title = name
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches only the current user's membership. A blank group or user id, a failed call, or a
     * missing entry all yield null. The result is delivered on the UI thread.
     */
    private fun loadCurrentGroupRole(onResult: (IMGroupMemberRole?) -> Unit) {
        val gid = sourceId.orEmpty()
        val currentUserId = SchoolIMCore.currentUserID
        if (gid.isBlank() || currentUserId.isBlank()) {
            onResult(null)
            return
        }
        SchoolIMCore.groups.getSpecifiedMembers(gid, listOf(currentUserId)) { result ->
            runOnUiThread {
                onResult(result.getOrNull()?.firstOrNull { it.user.id == currentUserId }?.role)
            }
        }
    }

    /**
     * A value of 0 or less means not muted.
     */
    private fun isMemberMuted(mutedUntil: Long): Boolean {
        if (mutedUntil <= 0L) return false
        // Values up to 10^10 are taken as seconds, larger ones as milliseconds
        val endTime = if (mutedUntil > 10_000_000_000L) mutedUntil else mutedUntil * 1000L
        return endTime > System.currentTimeMillis()
    }

    private fun showAtMemberPicker() {
        val gid = sourceId.orEmpty()
        if (gid.isBlank()) {
            showToast("群 ID 为空")
            return
        }
        hideInputPanel()
        hideSoftKeyboard()
        aitSelectorLauncher.launch(
            OpenIMAitSelectorActivity.intent(
                this,
                gid,
                canMentionAllMembers()
            )
        )
    }

    private fun handleAitSelectorResult(data: Intent?) {
        if (data?.getBooleanExtra("openim_ait_result_at_all", false) == true) {
            mentionAllMembers()
            return
        }
        val userIds = data?.getStringArrayListExtra("openim_ait_result_ids").orEmpty()
        val displayNames = data?.getStringArrayListExtra("openim_ait_result_names").orEmpty()
        userIds.forEachIndexed { index, userId ->
            if (userId.isNotBlank()) {
                val displayName = displayNames.getOrNull(index).orEmpty().ifBlank { userId }
                appendMention(mViewModel.prepareAtMember(userId, displayName))
            }
        }
    }

    private fun mentionAllMembers() {
        if (!canMentionAllMembers()) {
            showToast("@所有人仅群主和管理员可用")
            return
        }
        appendMention(mViewModel.prepareAtAll())
    }

    private fun canMentionAllMembers(): Boolean {
        if (parseConversationType(conversationType) != IMConversationType.GROUP) return false
        val rule = latestGroupExtensionEvent?.raw?.let { permissionValue(it, "yxAllowAt") }
            ?: currentConversation?.extension?.let { permissionValue(it, "yxAllowAt") }
            ?: "all"
        return rule != "manager" || canManageGroup()
    }

    private fun appendMention(value: String) {
        val current = mBind.messageEt.text?.toString().orEmpty()
        val triggerStart = pendingAtTriggerStart
        if (triggerStart != null && triggerStart in current.indices && current[triggerStart] == '@') {
            // Only the typed '@' is replaced; any text after it is kept. For "hi @bo x" with
            // trigger 3, character 3 is replaced and "bo x" is kept.
            val replaceEnd = triggerStart + 1
            val replacement = buildString {
                append(current.substring(0, triggerStart))
                append(value)
                append(current.substring(replaceEnd))
            }
            // For example, trigger 3 with the value "@Bo " puts the cursor at 3 + 4 = 7, limited
            // to the new text length.
            setMessageInputText(replacement, (triggerStart + value.length).coerceAtMost(replacement.length))
        } else {
            val prefix = if (current.isBlank() || current.endsWith(" ")) "" else " "
            setMessageInputText(current + prefix + value)
        }
        pendingAtTriggerStart = null
        // Reopens the keyboard, which the picker had closed.
        showSoftKeyboard()
    }

    /**
     * Either the loaded role or the group's owner id can make the user the owner, so ownership
     * holds even before the role lookup returns.
     */
    private fun isCurrentUserOwner(): Boolean {
        val currentUserId = SchoolIMCore.currentUserID
        return currentGroupRole == IMGroupMemberRole.OWNER ||
            (currentUserId.isNotBlank() && currentGroup?.ownerId == currentUserId)
    }

    /**
     * Owners and admins can manage the group; a null role counts only through the owner-id check.
     */
    private fun canManageGroup(): Boolean {
        return isCurrentUserOwner() || currentGroupRole == IMGroupMemberRole.ADMIN
    }

    /**
     * The rule comes from the latest event, then the group extension, then the conversation
     * extension, and defaults to "manager". Only "all" lets ordinary members pin.
     */
    internal fun canPinMessage(): Boolean {
        if (parseConversationType(conversationType) != IMConversationType.GROUP) return false
        val rule = latestGroupExtensionEvent?.raw?.let { permissionValue(it, "yxAllowTop") }
            ?: currentGroup?.extension?.let { permissionValue(it, "yxAllowTop") }
            ?: currentConversation?.extension?.let { permissionValue(it, "yxAllowTop") }
            ?: "manager"
        return rule == "all" || canManageGroup()
    }


    /**
     * 判断当前登录人是否可撤回该消息。
     */
    fun canRevokeMessage(message: IMMessage): Boolean {
        // Only messages in the sent or read state can be revoked, and only with a known current
        // user.
        if (message.status != IMMessageStatus.SENT && message.status != IMMessageStatus.READ) return false
        val currentUserId = SchoolIMCore.currentUserID
        if (currentUserId.isBlank()) return false
        // Own messages are the outgoing ones whose sender is the current user.
        val isSelf = message.isOutgoing && message.sender.id == currentUserId
        return when (parseConversationType(conversationType)) {
            IMConversationType.SINGLE -> isSelf
            // In groups, managers may revoke anyone's messages and members only their own, and
            // nobody may while the group is unavailable.
            IMConversationType.GROUP -> !groupUnavailable && (canManageGroup() || isSelf)
            else -> false
        }
    }

    /**
     * Opens search with the normalized type name, so the search page gets GROUP or SINGLE whatever
     * alias was injected.
     */
    private fun showSearchDialog() {
        startActivity(
            Intent(this, OpenIMChatSearchActivity::class.java).apply {
                putExtra("conversationId", conversationId.orEmpty())
                putExtra("sourceId", sourceId.orEmpty())
                putExtra("conversationType", parseConversationType(conversationType).name)
                putExtra("title", chatTitle.orEmpty().ifBlank { sourceId.orEmpty() })
                putExtra("avatarUrl", avatarUrl.orEmpty())
            }
        )
    }

    /**
     * 更多面板处理相册、拍摄和文件发送。
     */
    private fun showInputMoreMenu() {
        // Actions are bound once. Each action closes the panel before it opens a picker.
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
                        // The MIME filter limits the system picker to these top-level types.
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
        // Row 0 takes a photo and any other row records a video. Camera permission is requested
        // after the choice.
        OpenIMPanelPageHelper.showListPage(
            context = this,
            title = "",
            rows = listOf("拍照", "摄像"),
            emptyText = "暂无可用操作",
        ) { index ->
            requestCameraPermission { if (index == 0) openCamera() else openVideoCapture() }
        }
    }

    /**
     * 打开相册选择图片或视频，选中后逐个发送。
     */
    private fun openAlbumPicker() {
        // Allows up to 9 items. The video length limit comes from the media rules, defaulting to
        // 60 seconds.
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
                    // Each picked item goes through sendPickedFile on its own, so every item is
                    // copied, validated and sent separately.
                    result.orEmpty().forEach { sendPickedFile(Uri.parse(it.availablePath)) }
                }

                override fun onCancel() = Unit
            })
    }

    /** 申请相机权限，授权后执行回调。 */
    private fun requestCameraPermission(onGranted: () -> Unit) {
        // A permanent denial opens the system permission page; any other failure shows a toast.
        XXPermissions.with(this).permission(Permission.CAMERA).interceptor(RequestPermissionInterceptor(PermissionScene.CAMERA)).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) onGranted() else showToast("拍摄失败！请检查权限")
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                if (doNotAskAgain) XXPermissions.startPermissionActivity(this@OpenIMChatShellActivity, permissions) else showToast("拍摄失败！请检查权限")
            }
        })
    }

    /** 拍照结果写入应用缓存目录。 */
    fun openCamera() {
        // A timestamped file in the cache's openim folder. The FileProvider authority used here
        // must match the provider declaration for the camera app to be able to write to it.
        val file = File(cacheDir, "openim/camera_${System.currentTimeMillis()}.jpg").also { it.parentFile?.mkdirs() }
        pendingCameraFile = file
        cameraLauncher.launch(FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file))
    }

    /**
     * 调起系统相机录制视频，结果写入应用缓存目录。
     */
    fun openVideoCapture() {
        // Same cache and authority scheme as the photo path. Read and write grants let the camera
        // app fill the file.
        val file = File(cacheDir, "openim/video_${System.currentTimeMillis()}.mp4").also { it.parentFile?.mkdirs() }
        pendingVideoFile = file
        val uri = FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file)
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply { putExtra(MediaStore.EXTRA_OUTPUT, uri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) }
        // When no app can take the intent, the pending file is cleared so a later result cannot
        // pick it up.
        runCatching { videoCaptureLauncher.launch(intent) }.onFailure { pendingVideoFile = null; showToast("无法打开摄像") }
    }

    /**
     * 懒加载表情面板，选中的表情插入输入框。
     */
    private fun showEmojiPanel() {
        // The emoji panel's send key performs a send-button click, so blocked and blank checks
        // still apply.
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

    /**
     * Replaces the current selection, ordering reversed bounds first. The emoji text is rendered
     * before insertion, and the cursor lands right after the inserted text.
     */
    fun insertTextToInput(text: String) {
        val editable = mBind.messageEt.text ?: return
        val start = mBind.messageEt.selectionStart.coerceAtLeast(0)
        val end = mBind.messageEt.selectionEnd.coerceAtLeast(0)
        val replaceStart = minOf(start, end)
        val replaceEnd = maxOf(start, end)
        val inserted = openIMEmojiText(this@OpenIMChatShellActivity, text)
        editable.replace(replaceStart, replaceEnd, inserted)
        mBind.messageEt.setSelection((replaceStart + inserted.length).coerceAtMost(editable.length))
    }

    /**
     * 删除输入框光标前一个可见字符或表情。
     *
     * 表情可能由多个码元组成，这里按图片 span 和字素簇确定删除范围，
     * 并保持删除后的光标始终限制在文本范围内。
     */
    fun deleteTextFromInput() {
        // With a selection, the whole range is deleted. Otherwise one visible unit before the
        // cursor is deleted, and nothing at the start of the text.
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
        if (start <= 0) return
        val previous = previousInputCharacterStart(editable, start)
        editable.delete(previous, start)
        mBind.messageEt.setSelection(previous.coerceAtMost(editable.length))
    }

    /**
     * 计算删除开始位置，优先覆盖 IMAGE span，再考虑普通组合字素。
     */
    private fun previousInputCharacterStart(text: CharSequence, cursor: Int): Int {
        // An image span that covers the character just before the cursor is removed whole. For
        // example, a span over 4..6 with cursor 6 returns 4; the cursor must lie in start+1..end.
        val safeCursor = cursor.coerceIn(0, text.length)
        if (safeCursor <= 0) return 0
        if (text is Spanned) {
            text.getSpans(0, text.length, ImageSpan::class.java)
                .map { span -> text.getSpanStart(span) to text.getSpanEnd(span) }
                .firstOrNull { (start, end) -> start in 0..safeCursor && end >= start && safeCursor in (start + 1)..end }
                ?.let { return it.first }
        }
        // The code-point start is the fallback, so a surrogate pair is never split.
        val codePointStart = runCatching { Character.offsetByCodePoints(text, safeCursor, -1) }.getOrDefault(safeCursor - 1)
        val graphemeStart = runCatching {
            val iterator = BreakIterator.getCharacterInstance()
            iterator.setText(text.toString())
            iterator.preceding(safeCursor)
        }.getOrDefault(BreakIterator.DONE)
        // The grapheme boundary is preferred so that combined sequences are deleted as one unit. A
        // failed or non-preceding boundary falls back to the code-point start.
        return graphemeStart.takeIf { it != BreakIterator.DONE && it < safeCursor } ?: codePointStart.coerceAtLeast(0)
    }

    /**
     * 用转换后的文本重置输入框，并将光标限制在新文本范围。
     */
    private fun setMessageInputText(text: String, selection: Int = text.length) {
        // Re-renders emoji and the pending mention tokens, so setText keeps mentions visible as
        // tokens. The selection is limited to the rendered length.
        val displayText = openIMEmojiText(this, text, mentionTokens = mViewModel.pendingAtMentionTokens())
        mBind.messageEt.setText(displayText)
        mBind.messageEt.setSelection(selection.coerceIn(0, displayText.length))
    }


    /**
     * Copying and inspecting the file run on IO. Videos go to the compression path, which does its
     * own validation; other types are validated, then turned into an attachment on IO.
     */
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
                pickedFileAttachment(prepared)
            }
            mViewModel.sendAttachment(attachment)
        }
    }

    /**
     * The duration is read on IO. A capture over the limit is deleted immediately instead of being
     * compressed.
     */
    private fun sendCapturedVideo(file: File) {
        lifecycleScope.launch {
            val duration = withContext(Dispatchers.IO) {
                mediaDurationSeconds(file)
            }
            if (!validateAttachmentBeforeSend(IMMessageType.VIDEO, file.length(), duration)) {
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

    /**
     * Validates again, because callers do not all check first. Any earlier compression is
     * cancelled and the token moves on, so only the newest job can report. The quality comes from
     * the rules, defaults to 2 and is limited to 1..3.
     */
    private fun sendVideoAfterCompression(prepared: PreparedOpenIMAttachment) {
        if (!validateAttachmentBeforeSend(IMMessageType.VIDEO, prepared.size, prepared.durationSeconds)) {
            return
        }
        activeVideoTranscoder?.cancelTranscode()
        val token = ++activeVideoCompressionToken
        val loadingView = showLoadingDialog(this, getString(R.string.im_send_video_loading, 0))
        // Guards against more than one terminal callback from the same job.
        var handled = false
        val rule = appViewModel.mediaRules.value?.im
        val quality = (rule?.videoCompressQuality ?: OPENIM_DEFAULT_VIDEO_QUALITY).coerceIn(1, 3)

        activeVideoTranscoder = VideoCompressUtil.compress(
            prepared.file,
            VideoCompressUtil.getVideoDestPath(),
            quality,
            true,
            object : VideoSaveListener {
                override fun onSaveVideoSuccess(videoFileData: VideoFileData) {
                    // Results are dropped when already handled, superseded, or when the activity
                    // is finishing or destroyed.
                    if (handled || token != activeVideoCompressionToken || isFinishing || isDestroyed) {
                        return
                    }
                    handled = true
                    activeVideoTranscoder = null
                    // A missing compressed file falls back to the original. The loading dialog
                    // stays open until sendCompressedVideoFile finishes.
                    sendCompressedVideoFile(File(videoFileData.compressFilePath).takeIf { it.isFile } ?: prepared.file, prepared)
                }
                override fun onSaveVideoFailed(errorCode: Int) {
                    if (handled || token != activeVideoCompressionToken || isFinishing || isDestroyed) {
                        return
                    }
                    handled = true
                    loadingView.dismiss()
                    activeVideoTranscoder = null
                    showToast("视频压缩失败")
                }
                override fun onSaveVideoCanceled() = Unit
                override fun onProgressUpdate(percentage: Float) = Unit
            }
        )
    }

    /**
     * Builds the attachment on IO. The loading dialog is dismissed on a read failure, or by the
     * send callback once the view model reports.
     */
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

    /**
     * Returns null for a missing or empty file. The duration of the compressed file is preferred,
     * with the original's as fallback, and a missing thumbnail becomes an empty path.
     */
    fun createVideoAttachment(
        videoFile: File,
        original: PreparedOpenIMAttachment
    ): IMAttachment? {
        if (!videoFile.exists() || videoFile.length() <= 0L) {
            return null
        }
        val compressedDuration = mediaDurationSeconds(videoFile).takeIf { it > 0L } ?: original.durationSeconds
        val thumbFile = createVideoThumbnail(videoFile)
        return IMAttachment(
            type = IMMessageType.VIDEO,
            localUrl = videoFile.absolutePath,
            thumbnailUrl = thumbFile?.absolutePath.orEmpty(),
            name = original.name.ifBlank { videoFile.name },
            size = videoFile.length(),
            duration = compressedDuration
        )
    }

    /**
     * Runs on IO. Any exception, or a stream that cannot be opened, yields null, which the caller
     * shows as a read failure.
     */
    fun preparePickedAttachment(uri: Uri): PreparedOpenIMAttachment? {
        return runCatching {
            val name = queryDisplayName(uri)
            val file = copyUriToCache(uri, name) ?: return null
            val mimeType = contentResolver.getType(uri).orEmpty()
            val type = resolveAttachmentType(name, mimeType)
            val outputFile = if (type == IMMessageType.IMAGE) {
                compressImageIfNeeded(file)
            } else {
                file
            }
            // Duration is read only for media types; everything else reports 0 so duration limits
            // do not apply.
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

    /**
     * Either the MIME type or the extension decides, and images are checked first. For example,
     * "clip.MP4" with an empty MIME type gives "mp4" and therefore VIDEO.
     */
    private fun resolveAttachmentType(name: String, mimeType: String): IMMessageType {
        val extension = name.substringAfterLast('.', "").lowercase()
        return when {
            mimeType.startsWith("image/") || extension in OPENIM_IMAGE_EXTENSIONS -> IMMessageType.IMAGE
            mimeType.startsWith("video/") || extension in OPENIM_VIDEO_EXTENSIONS -> IMMessageType.VIDEO
            else -> IMMessageType.FILE
        }
    }

    /**
     * GIF and WebP are returned untouched. JPEG quality comes from the rules, defaulting to 80 and
     * limited to 1..100. Any failure returns the source file.
     */
    private fun compressImageIfNeeded(source: File): File {
        val extension = source.extension.lowercase()
        if (extension in OPENIM_SKIP_IMAGE_COMPRESSION_EXTENSIONS) {
            return source
        }
        val quality = (appViewModel.mediaRules.value?.im?.imageCompressRate ?: 80).coerceIn(1, 100)
        val orientationDegree = readImageRotationDegree(source.absolutePath)
        return runCatching {
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(source.absolutePath, bounds)
            // Files the decoder cannot measure are sent as they are.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return@runCatching source
            }

            // Largest power-of-two sample size that keeps the long edge at 1080 px or more
            var sampleSize = 1
            // For example, 4000x3000: 4000/2 = 2000 ≥ 1080 gives a sample size of 2, and 4000/4 =
            // 1000 stops the loop, so the image decodes at 2000x1500.
            while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= OPENIM_IMAGE_MAX_EDGE) {
                sampleSize *= 2
            }
            val sampled = BitmapFactory.decodeFile(
                source.absolutePath,
                BitmapFactory.Options().apply {
                    inSampleSize = sampleSize
                }
            ) ?: return@runCatching source

            // Continuing the example, 1080/2000 = 0.54 scales 2000x1500 to 1080x810. Images
            // already within 1080 keep scale 1.
            val scale = min(1f, 1080f / max(sampled.width, sampled.height))
            val matrix = Matrix().apply {
                postScale(scale, scale)
                if (orientationDegree != 0) {
                    postRotate(orientationDegree.toFloat())
                }
            }
            // A new bitmap is made only when scaling or rotation is needed. The sampled bitmap is
            // recycled only if a distinct copy was returned.
            var bitmap = if (scale < 1f || orientationDegree != 0) {
                val transformed = Bitmap.createBitmap(sampled, 0, 0, sampled.width, sampled.height, matrix, true)
                if (transformed != sampled) {
                    sampled.recycle()
                }
                transformed
            } else {
                sampled
            }

            // Timestamped name in the same cache folder as the other temporary media.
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


    /**
     * Only the three pure rotations are mapped. Flips, missing tags and read errors give 0.
     */
    private fun readImageRotationDegree(path: String): Int {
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

    /**
     * Rounds up to whole seconds: 1001 ms gives 2. A missing or unreadable duration gives 0, and
     * the retriever is always released.
     */
    private fun mediaDurationSeconds(file: File): Long {
        return runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()
                    ?: 0L
                if (durationMs <= 0L) 0L else (durationMs + 999L) / 1000L
            } finally {
                retriever.release()
            }
        }.getOrDefault(0L)
    }

    /**
     * Only FILE size and VIDEO and AUDIO duration are checked. A limit of 0 or less disables its
     * check, and IMAGE always passes. For example, the default of 20 MB allows up to 20971520
     * bytes.
     */
    private fun validateAttachmentBeforeSend(type: IMMessageType, size: Long, durationSeconds: Long): Boolean {
        val policy = appViewModel.mediaRules.value?.im
        if (type == IMMessageType.FILE) {
            val maxSize = policy?.fileMaxSize ?: DEFAULT_FILE_MAX_SIZE_MB
            if (maxSize > 0 && size > maxSize * 1024 * 1024) {
                showToast("文件大小不能超过${maxSize}MB")
                return false
            }
        }
        if (type == IMMessageType.VIDEO) {
            val maxDuration = policy?.videoMaxDuration?.toLong() ?: DEFAULT_VIDEO_MAX_DURATION_SECONDS
            if (maxDuration > 0 && durationSeconds > maxDuration) {
                showToast("视频时长不能超过${maxDuration.durationLimitText()}")
                return false
            }
        }
        if (type == IMMessageType.AUDIO) {
            val maxDuration = policy?.voiceMaxDuration?.toLong() ?: DEFAULT_VOICE_MAX_DURATION_SECONDS
            if (maxDuration > 0 && durationSeconds > maxDuration) {
                showToast("语音时长不能超过${maxDuration.durationLimitText()}")
                return false
            }
        }
        return true
    }

    /**
     * Takes the sync frame closest to 0.1 s (100000 microseconds). The early return for a missing
     * frame still passes through finally, so the retriever is released. Any exception gives null.
     */
    internal fun createVideoThumbnail(videoFile: File): File? {
        return runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoFile.absolutePath)
                val bitmap = retriever.getFrameAtTime(100_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: return null
                val thumbFile = File(cacheDir, "openim/${System.currentTimeMillis()}_video_thumb.jpg")
                thumbFile.parentFile?.mkdirs()
                thumbFile.outputStream().use { output ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 82, output)
                }
                bitmap.recycle()
                thumbFile
            } finally {
                retriever.release()
            }
        }.getOrNull()
    }

    /**
     * A partial grant does nothing; only a full grant runs the callback.
     */
    private fun requestAudioPermission(onGranted: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        onGranted.invoke()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    showToast("未获得录音权限")
                }
            })
    }

    /**
     * The dialog is shown before the recorder starts. Audio is AAC in MPEG-4 at 44.1 kHz and 96
     * kbps. A timeout is armed at the limit, and any failure tears down the dialog and the
     * recorder.
     */
    private fun startVoiceRecord() {
        val file = File(cacheDir, "openim/voice_${System.currentTimeMillis()}.m4a")
        val maxDurationSeconds = voiceRecordMaxDurationSeconds()
        file.parentFile?.mkdirs()
        runCatching {
            showVoiceRecordDialog()
            val mediaRecorder = MediaRecorder()
            mediaRecorder.apply {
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
            activeVoiceMaxDurationSeconds = maxDurationSeconds
            // Removing first ensures only one timeout is pending for this recording.
            voiceRecordTimeoutHandler.removeCallbacks(voiceRecordTimeoutRunnable)
            voiceRecordTimeoutHandler.postDelayed(voiceRecordTimeoutRunnable, maxDurationSeconds * 1000L)
            mBind.voiceTv.isSelected = true
        }.onFailure {
            dismissVoiceRecordDialog()
            releaseRecorder()
            mBind.voiceTv.isSelected = false
            showToast("录音启动失败")
        }
    }

    /**
     * Replaces any dialog still showing and keeps the screen on while recording;
     * dismissVoiceRecordDialog clears that flag.
     */
    private fun showVoiceRecordDialog() {
        val maxDurationSeconds = voiceRecordMaxDurationSeconds().toInt()
        recordDialog?.takeIf { it.isShowing }?.dismiss()
        recordDialog = FunAudioRecordDialog(this).also { dialog ->
            dialog.show(maxDurationSeconds)
            dialog.showRecordingView()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun updateVoiceRecordCancelState(event: MotionEvent) {
        val dialog = recordDialog ?: return
        if (!dialog.isShowing) {
            return
        }
        // The cancel state is set when the finger's screen position lies inside the dialog's op
        // rect.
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
     * Falls back to 60 seconds and never goes below 1, so the timeout is always positive.
     */
    private fun voiceRecordMaxDurationSeconds(): Long =
        (appViewModel.mediaRules.value?.im?.voiceMaxDuration?.toLong() ?: DEFAULT_VOICE_MAX_DURATION_SECONDS)
            .coerceAtLeast(1L)

    /**
     * Does nothing if recording already ended. Otherwise it sends with a forced duration equal to
     * the limit, so the sent length matches the limit exactly.
     */
    private fun stopVoiceRecordAtMaxDuration() {
        if (recorder == null) {
            return
        }
        isVoiceTouching = false
        voiceRecordShouldCancel = false
        stopVoiceRecord(send = true, forcedDurationMs = activeVoiceMaxDurationSeconds.coerceAtLeast(1L) * 1000L)
    }

    /**
     * Shared by release, timeout and onDestroy. The timeout is removed and the recorder is stopped
     * and released whatever the outcome. A failed stop deletes the file, so nothing is sent.
     */
    private fun stopVoiceRecord(send: Boolean, forcedDurationMs: Long? = null) {
        val file = recordFile
        val durationMs = forcedDurationMs ?: (System.currentTimeMillis() - recordStartAt)
        val maxDurationSeconds = activeVoiceMaxDurationSeconds.coerceAtLeast(1L)
        voiceRecordTimeoutHandler.removeCallbacks(voiceRecordTimeoutRunnable)
        dismissVoiceRecordDialog()
        runCatching {
            recorder?.stop()
        }.onFailure {
            file?.delete()
        }
        releaseRecorder()
        mBind.voiceTv.isSelected = false
        voiceRecordShouldCancel = false
        if (send && file != null && file.exists()) {
            // Recordings under one second are deleted instead of sent.
            if (durationMs < 1000L) {
                file.delete()
                showToast("录音时间太短")
                return
            }
            // A measured duration is rounded up (1500 ms gives 2 s); a forced stop reports exactly
            // the captured limit.
            val durationSeconds = forcedDurationMs?.let { maxDurationSeconds } ?: ((durationMs + 999L) / 1000L)
            if (!validateAttachmentBeforeSend(IMMessageType.AUDIO, file.length(), durationSeconds)) {
                file.delete()
                return
            }
            mViewModel.sendAttachment(
                IMAttachment(
                    type = IMMessageType.AUDIO,
                    localUrl = file.absolutePath,
                    name = file.name,
                    size = file.length(),
                    duration = durationSeconds
                )
            )
        }
    }

    /**
     * Resets every recording field together, so a new recording always starts from a clean state.
     */
    private fun releaseRecorder() {
        runCatching {
            recorder?.release()
        }
        recorder = null
        recordFile = null
        recordStartAt = 0
        activeVoiceMaxDurationSeconds = 0L
    }

    /**
     * A timestamp prefix avoids name collisions, and sanitizing keeps the display name usable as a
     * file name. Null means the stream could not be opened or the copy failed.
     */
    private fun copyUriToCache(uri: Uri, displayName: String): File? {
        return runCatching {
            val fileName = "${System.currentTimeMillis()}_${displayName.sanitizeFileName()}"
            val outputFile = File(cacheDir, "openim/$fileName")
            outputFile.parentFile?.mkdirs()
            contentResolver.openInputStream(uri)?.use { input ->
                outputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            outputFile
        }.getOrNull()
    }

    /**
     * Uses the provider's display name and falls back to a generated name when it is missing or
     * blank.
     */
    private fun queryDisplayName(uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0).orEmpty().ifBlank { fallbackFileName(uri) }
            }
        }
        return fallbackFileName(uri)
    }

    /**
     * For example, a provider MIME type of application/pdf gives "openim_file.pdf"; an unknown
     * type gives the bare name.
     */
    private fun fallbackFileName(uri: Uri): String {
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(contentResolver.getType(uri).orEmpty())
        return if (extension.isNullOrBlank()) "openim_file" else "openim_file.$extension"
    }


    /**
     * Copies the text, or the remote URL for attachments. Nothing is copied when both are blank.
     */
    internal fun copyMessage(message: IMMessage) {
        val content = message.text.ifBlank { message.attachment?.remoteUrl.orEmpty() }
        if (content.isBlank()) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content))
        showToast("已复制")
    }

    /**
     * Only text messages can be re-edited. Any quote is dropped so the re-edited text is sent
     * plain.
     */
    internal fun reeditMessage(message: IMMessage) {
        val text = message.text.takeIf { it.isNotBlank() } ?: return
        setVoiceInputMode(false)
        hideInputPanel()
        mViewModel.clearQuoteMessage()
        mBind.quoteTv.visibility = View.GONE
        setMessageInputText(text)
        pendingAtTriggerStart = null
        showSoftKeyboard()
    }

    internal fun confirmDeleteMessage(message: IMMessage) {
        showConfirmPage("提示", "确认要删除该消息吗？", "确定") {
            mViewModel.deleteMessage(message)
        }
    }

    /**
     * Checks revoke permission before asking and again after confirming, against the message's
     * current copy.
     */
    internal fun confirmRevokeMessage(message: IMMessage) {
        if (message.clientMessageId.isBlank() || !canRevokeMessage(message)) return
        showConfirmPage("提示", "确认要撤回该消息吗？", "撤回") {
            // Re-check against the current copy of the message, which may have changed meanwhile
            val latestMessage = currentMessages.firstOrNull { item ->
                item.clientMessageId == message.clientMessageId
            } ?: return@showConfirmPage
            if (canRevokeMessage(latestMessage)) {
                mViewModel.revokeMessage(latestMessage)
            }
        }
    }

    /**
     * The view model returns the preview text shown in the quote bar.
     */
    internal fun quoteMessage(message: IMMessage) {
        val quote = mViewModel.setQuoteMessage(message)
        mBind.quoteTv.text = "引用：$quote"
        mBind.quoteTv.visibility = View.VISIBLE
    }

    internal fun forwardMessage(message: IMMessage) {
        showForwardConversationPicker(message)
    }

    /**
     * Starts selection with only the pressed message; messages that cannot be selected never start
     * it.
     */
    internal fun enterMessageSelection(message: IMMessage) {
        if (!message.isSelectableForMultiSelect()) return
        selectingMessages = true
        selectedMessageIds.clear()
        selectedMessageIds.add(message.clientMessageId)
        setupTitleBar()
        updateSelectionLayout()
        adapter.setSelectionState(true, selectedMessageIds)
    }

    internal fun toggleMessageSelection(message: IMMessage) {
        if (!selectingMessages || !message.isSelectableForMultiSelect()) return
        // add returns false when the id is already present, so a second tap removes it.
        if (!selectedMessageIds.add(message.clientMessageId)) {
            selectedMessageIds.remove(message.clientMessageId)
        }
        updateSelectionLayout()
        adapter.setSelectionState(true, selectedMessageIds)
    }

    /**
     * Clearing the ids and the mode together restores the input bar and the normal title.
     */
    internal fun cancelMessageSelection() {
        selectingMessages = false
        selectedMessageIds.clear()
        setupTitleBar()
        updateSelectionLayout()
        adapter.setSelectionState(false, emptySet())
    }

    /**
     * The input bar and the selection bar swap. The title shows the selected count, or the normal
     * title after leaving selection.
     */
    private fun updateSelectionLayout() {
        val inputVisible = !selectingMessages
        mBind.inputLayout.visibility = if (inputVisible) View.VISIBLE else View.GONE
        mBind.selectionActionLayout.visibility = if (selectingMessages) View.VISIBLE else View.GONE
        updateTitleBarRightAction()
        if (selectingMessages) {
            mBind.titleBar.setTitle("已选择${selectedMessageIds.size}条")
        } else {
            mBind.titleBar.setTitle(currentDisplayTitle())
        }
    }

    /**
     * Returned in list order, not tap order. Messages removed or revoked since they were selected
     * are dropped.
     */
    private fun selectedMessages(): List<IMMessage> {
        return currentMessages.filter { it.clientMessageId in selectedMessageIds && it.isSelectableForMultiSelect() }
    }

    /**
     * Merge forwarding needs at least two messages; single forwarding accepts one.
     */
    private fun forwardSelectedMessages(isMerged: Boolean = true) {
        val messages = selectedMessages()
        if (messages.isEmpty()) {
            showToast("请选择消息")
            return
        }
        if (isMerged && messages.size < 2) {
            showToast("至少选择两条消息")
            return
        }
        showForwardConversationPicker(messages, isMerged)
    }

    private fun deleteSelectedMessages() {
        val messages = selectedMessages()
        if (messages.isEmpty()) {
            showToast("请选择消息")
            return
        }
        // After confirming, each message is deleted and selection mode ends.
        showConfirmPage("删除消息", "确定删除已选择的${messages.size}条消息？", "删除") {
            messages.forEach { mViewModel.deleteMessage(it) }
            cancelMessageSelection()
        }
    }

    private fun showForwardConversationPicker(message: IMMessage) {
        showForwardConversationPicker(listOf(message))
    }

    /**
     * Messages and mode are stored before the selector opens, because its result callback only
     * carries the targets.
     */
    private fun showForwardConversationPicker(messages: List<IMMessage>, isMerged: Boolean = true) {
        pendingForwardMessages = messages
        pendingForwardMerge = isMerged
        forwardTargetLauncher.launch(
            Intent(this, OpenIMForwardSelectorActivity::class.java).apply {
                putExtra("sourceConversationId", conversationId.orEmpty())
            }
        )
    }

    /**
     * Reads parallel lists matched by index. Entries without a conversation id or a source id are
     * skipped, and an unknown type becomes SINGLE. The sixth and seventh constructor arguments get
     * the source id only for single and only for group targets respectively.
     */
    private fun parseForwardTargets(data: Intent?): List<IMConversation> {
        val conversationIds = data?.getStringArrayListExtra("openim_forward_conversation_ids") ?: return emptyList()
        val sourceIds = data.getStringArrayListExtra("openim_forward_source_ids").orEmpty()
        val types = data.getStringArrayListExtra("openim_forward_conversation_types").orEmpty()
        val titles = data.getStringArrayListExtra("openim_forward_titles").orEmpty()
        val avatars = data.getStringArrayListExtra("openim_forward_avatar_urls").orEmpty()
        return conversationIds.mapIndexedNotNull { index, conversationId ->
            val sourceId = sourceIds.getOrElse(index) { "" }
            if (conversationId.isBlank() || sourceId.isBlank()) return@mapIndexedNotNull null
            val type = types.getOrElse(index) { "" }
                .takeIf { it.isNotBlank() }
                ?.let { runCatching { IMConversationType.valueOf(it) }.getOrNull() }
                ?: IMConversationType.SINGLE
            IMConversation(
                conversationId,
                sourceId,
                type,
                titles.getOrElse(index) { "" },
                avatars.getOrElse(index) { "" },
                if (type == IMConversationType.SINGLE) sourceId else "",
                if (type == IMConversationType.GROUP) sourceId else "",
                null,
                "",
                0,
                false,
                false,
                0L
            )
        }
    }

    /**
     * The title falls back to a generic label. Merged forwarding goes through the view model in
     * one call; otherwise each message is sent separately.
     */
    private fun confirmForwardMessages(messages: List<IMMessage>, target: IMConversation, isMerged: Boolean) {
        val targetTitle = target.displayTitle().ifBlank { "该会话" }
        val targetText = if (messages.size == 1) "这条消息" else "${messages.size}条消息"
        showConfirmPage("转发给$targetTitle", "确定转发$targetText？", "发送") {
            if (isMerged) {
                mViewModel.forwardMessages(messages, target)
            } else {
                forwardMessagesOneByOne(messages, target)
            }
            cancelMessageSelection()
        }
    }

    /**
     * One target goes to the single-target dialog. Several targets share one confirmation, and the
     * same mode is applied to each.
     */
    private fun confirmForwardMessages(messages: List<IMMessage>, targets: List<IMConversation>, isMerged: Boolean) {
        if (targets.size == 1) {
            confirmForwardMessages(messages, targets.first(), isMerged)
            return
        }
        val targetText = if (messages.size == 1) "这条消息" else "${messages.size}条消息"
        showConfirmPage("转发给${targets.size}个会话", "确定转发$targetText？", "发送") {
            targets.forEach { target ->
                if (isMerged) {
                    mViewModel.forwardMessages(messages, target)
                } else {
                    forwardMessagesOneByOne(messages, target)
                }
            }
            cancelMessageSelection()
        }
    }

    /**
     * The result toast shows once, after the callback for the last message; for example, 3
     * messages show it after the third callback.
     */
    internal fun forwardMessagesOneByOne(messages: List<IMMessage>, target: IMConversation) {
        // Counts down as each forward finishes
        var remainingCount = messages.size
        messages.forEach { message ->
            mViewModel.forwardMessage(message, target) {
                remainingCount -= 1
                if (remainingCount == 0) {
                    showToast(if (messages.size == 1) "转发成功" else "转发完成")
                }
            }
        }
    }

    /**
     * Routing order: merged records, location, then audio playback, then a local file, and finally
     * a download of the remote URL.
     */
    internal fun openMessageAttachment(message: IMMessage) {
        if (message.type == IMMessageType.MERGE) {
            showMergeMessage(message)
            return
        }
        if (message.type == IMMessageType.LOCATION) {
            openLocationMessage(message)
            return
        }
        val attachment = message.attachment ?: return
        if (message.type == IMMessageType.AUDIO) {
            playAudio(message)
            return
        }
        val local = attachment.localUrl.takeIf { it.isNotBlank() }?.let { File(it) }
        if (local?.exists() == true) {
            openLocalFile(local)
            return
        }
        val remote = attachment.remoteUrl.takeIf { it.isNotBlank() }
        if (remote == null) {
            showToast("附件地址不存在")
            return
        }
        // The download is saved in the cache under the URL's last path segment without the query,
        // then opened from there.
        lifecycleScope.launch {
            showToast("正在打开附件")
            val file = withContext(Dispatchers.IO) {
                // Downloads the attachment into the cache directory
                runCatching {
                    val name = remote.substringAfterLast('/').substringBefore('?').ifBlank { "attachment" }
                    File(cacheDir, name).also { target ->
                        URL(remote).openStream().use { input ->
                            target.outputStream().use { output -> input.copyTo(output) }
                        }
                    }
                }.getOrNull()
            }
            if (file?.exists() == true) {
                openLocalFile(file)
            } else {
                showToast("附件下载失败")
            }
        }
    }


    /**
     * Several key spellings are accepted. Missing coordinates, or exactly 0,0, show the
     * description as text. Otherwise a geo URI with an encoded label is opened.
     */
    private fun openLocationMessage(message: IMMessage) {
        val latitude = doubleValue(message.extension, "latitude") ?: doubleValue(message.extension, "lat")
        val longitude = doubleValue(message.extension, "longitude") ?: doubleValue(message.extension, "lng") ?: doubleValue(message.extension, "lon")
        val title = stringValue(message.extension, "locationDescription")
            ?: message.text.takeIf { it.isNotBlank() }
            ?: "\u4f4d\u7f6e"
        if (latitude == null || longitude == null || (latitude == 0.0 && longitude == 0.0)) {
            showInfoPage("\u4f4d\u7f6e", title)
            return
        }
        val label = Uri.encode(title)
        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($label)")
        // Without a map app, show the coordinates as text instead
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            .onFailure { showInfoPage("\u4f4d\u7f6e", "$title\n$latitude, $longitude") }
    }

    /**
     * Full item records open the merge page. Without them only the abstract list is shown, with a
     * placeholder line when it is empty.
     */
    private fun showMergeMessage(message: IMMessage) {
        val title = stringValue(message.extension, "mergeTitle") ?: "\u804a\u5929\u8bb0\u5f55"
        val items = mergeMessageItems(message.extension)
        if (items.isNotEmpty()) {
            OpenIMMergeMessageActivity.open(this, title, items)
            return
        }
        val abstracts = message.extension["mergeAbstractList"].asStringList().ifEmpty { listOf("\u6682\u65e0\u6458\u8981") }
        showInfoPage(title, abstracts.joinToString("\n"))
    }

    /**
     * Each tap first stops and releases any current player. A tap on the message already playing
     * therefore works as stop.
     */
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
        // A local file counts only when it exists; otherwise a remote URL is required.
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
            // Completion and error each release their own player. They clear the shared state only
            // if that player is still current, so a late callback from a replaced player leaves
            // the new one alone.
            next.setOnCompletionListener {
                it.release()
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
            // Playback starts once prepared, and the row is marked as playing only if this player
            // is still current.
            next.setOnPreparedListener {
                it.start()
                if (audioPlayer === it) {
                    playingAudioMessageId = message.clientMessageId
                    adapter.setPlayingAudioMessageId(message.clientMessageId)
                }
            }
            // Assigned before prepareAsync, so the identity checks in the listeners see this
            // player.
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
        val uri = FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file)
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT))
            ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        runCatching { startActivity(Intent.createChooser(intent, "\u6253\u5f00\u9644\u4ef6")) }
            .onFailure { showToast("\u6ca1\u6709\u53ef\u6253\u5f00\u8be5\u9644\u4ef6\u7684\u5e94\u7528") }
    }

    /**
     * Uses 15 s connect and 30 s read timeouts. Returns null on failure or for an empty file.
     */
    private fun downloadRemoteAttachment(remoteUrl: String, fileName: String): File? = runCatching {
        val name = remoteAttachmentFileName(remoteUrl, fileName)
        val outputFile = File(cacheDir, "openim/preview_${System.currentTimeMillis()}_${name.sanitizeFileName()}")
        outputFile.parentFile?.mkdirs()
        val connection = URL(remoteUrl).openConnection().apply {
            connectTimeout = 15_000
            readTimeout = 30_000
        }
        connection.getInputStream().use { input ->
            outputFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        outputFile.takeIf { it.exists() && it.length() > 0L }
    }.getOrNull()

    /**
     * The given name is preferred, then the URL's last path segment, then a generic name.
     */
    private fun remoteAttachmentFileName(remoteUrl: String, fileName: String): String {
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

    /**
     * The listener is removed and the compression token moves on, so late transcoder callbacks are
     * ignored. Any recording is stopped without sending, the player is released, and the view
     * model is stopped before the superclass.
     */
    override fun onDestroy() {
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
        super.onDestroy()
    }

    /**
     * Comparison ignores case, so "team" and "Group" both give GROUP.
     */
    private fun parseConversationType(value: String?): IMConversationType {
        return when (value?.uppercase(Locale.ROOT)) {
            "GROUP", "TEAM", "SUPER_GROUP", "SUPERGROUP" -> IMConversationType.GROUP
            else -> IMConversationType.SINGLE
        }
    }
}

/**
 * Fallback limits, used when the media rules are not loaded or lack a value.
 */
private const val DEFAULT_VOICE_MAX_DURATION_SECONDS = 60L
private const val DEFAULT_VIDEO_MAX_DURATION_SECONDS = 360L
private const val DEFAULT_FILE_MAX_SIZE_MB = 20L

/**
 * Used when the rules give no compression quality; the result is limited to 1..3 anyway.
 */
private const val OPENIM_DEFAULT_VIDEO_QUALITY = 2
private const val BANNED_MODE_ALL = 3
private const val BANNED_MODE_MEMBER = 4

private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

/**
 * Key under which extension maps carry the top-message payload. applyTopMessageLocalState writes
 * the same literal.
 */
private const val KEY_EXTENSION_TOP_MESSAGE = "yxMessageTop"

private const val KEY_TOP_MESSAGE_OPERATION = "operation"

private const val TOP_MESSAGE_OPERATION_ADD = 0

/**
 * Operation value meaning unpin. currentTopMessageInfo treats a payload carrying it as no pin.
 */
private const val TOP_MESSAGE_OPERATION_REMOVE = 1

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"


/**
 * The pinned flag accepts true, a non-zero number, "true" or "1".
 */
private fun IMMessage.isPinnedForOpenIM(): Boolean = booleanValue(extension, "openimPinned")

/**
 * Notifications and revoked messages can neither start nor join a selection.
 */
private fun IMMessage.isSelectableForMultiSelect(): Boolean = type != IMMessageType.NOTIFICATION && status != IMMessageStatus.REVOKED

/**
 * A non-null notice derived from the extension takes precedence. Otherwise each message type maps
 * to a label, and file names and location descriptions are appended when present.
 */
private fun IMMessage.pinnedPreviewText(): String {
    extension.groupExtensionNotice()?.let { return it }
    return when (type) {
        IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> "[文件]" + attachment?.name?.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
        IMMessageType.LOCATION -> stringValue(extension, "locationDescription")?.let { "[位置] $it" } ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(stringValue(extension, "faceData"), faceIndex = extension["faceIndex"])
        IMMessageType.MERGE -> stringValue(extension, "mergeTitle") ?: "[聊天记录]"
    }
}

private val OPENIM_IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "heic", "heif", "webp", "bmp")

private val OPENIM_VIDEO_EXTENSIONS = setOf("mp4", "mov", "m4v", "avi", "mkv", "webm", "3gp")

private val OPENIM_SKIP_IMAGE_COMPRESSION_EXTENSIONS = setOf("gif", "webp")

/**
 * The scale step in compressImageIfNeeded uses the same value written as a literal, so the two
 * must change together.
 */
private const val OPENIM_IMAGE_MAX_EDGE = 1080

/**
 * Replaces characters that are not allowed in file names. For example, "a/b:c.txt" becomes
 * "a_b_c.txt".
 */
private fun String.sanitizeFileName(): String = replace(Regex("[\\\\/:*?\"<>|]"), "_")

/**
 * Whole minutes are shown in minutes and everything else in seconds. For example, 360 gives 6
 * minutes, and 90 stays 90 seconds.
 */
private fun Long.durationLimitText(): String = if (this >= 60L && this % 60L == 0L) {
    "${this / 60L}分钟"
} else {
    "${this}秒"
}

/**
 * Only images and videos have a preview: thumbnail first, then the remote URL, then the local
 * path.
 */
private fun IMMessage.topPreviewUrl(): String {
    if (type != IMMessageType.IMAGE && type != IMMessageType.VIDEO) return ""
    return attachment?.let { it.thumbnailUrl.ifBlank { it.remoteUrl }.ifBlank { it.localUrl } }.orEmpty()
}

/**
 * Blank strings count as missing. Numbers are converted to text, so 123L gives "123" and 1.0 gives
 * "1.0".
 */
private fun stringValue(map: Map<String, Any?>, key: String): String? {
    val value = map[key] ?: return null
    return when (value) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        else -> null
    }
}

private fun booleanValue(map: Map<String, Any?>, key: String): Boolean {
    return when (val value = map[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> false
    }
}

/**
 * A string such as "12" parses to 12, while "1.5" gives null. Numbers are truncated, so 1.9 gives
 * 1.
 */
private fun intValue(map: Map<String, Any?>, key: String): Int? {
    return when (val value = map[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}

/**
 * The first role field present decides, and only the value 3 returns true.
 */
private fun isParentBusinessUser(map: Map<String, Any?>): Boolean {
    val role = intValue(map, "role")
        ?: intValue(map, "userRole")
        ?: intValue(map, "user_role")
        ?: intValue(map, "personType")
    return if (role != null) {
        role == 3
    } else {
        // 未返回角色字段时，按学生 ID 和家长端登录上下文兜底。
        !stringValue(map, "studentId").isNullOrBlank() || isParentApp()
    }
}

/**
 * Accepts numbers or numeric strings; anything else is null, which callers treat as missing.
 */
private fun doubleValue(map: Map<String, Any?>, key: String): Double? {
    return when (val value = map[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
}

/**
 * Accepts an already-parsed map, or a string holding a JSON object. Anything else, or a parse
 * failure, gives an empty map.
 */
@Suppress("UNCHECKED_CAST")
private fun mapValue(map: Map<String, Any?>, key: String): Map<String, Any?> {
    val value = map[key]
    return when (value) {
        is Map<*, *> -> value as Map<String, Any?>
        is String -> value.takeIf { it.trim().startsWith("{") }
            ?.let { runCatching { JSONObject(it).toMap() }.getOrDefault(emptyMap()) }
            ?: emptyMap()
        else -> emptyMap()
    }
}

/**
 * The direct top-message key is used first. Otherwise the map's value is used when lastOpt names
 * that key. An empty map means no payload.
 */
private fun topMessagePayload(map: Map<String, Any?>): Map<String, Any?> {
    mapValue(map, KEY_EXTENSION_TOP_MESSAGE).takeIf { it.isNotEmpty() }?.let { return it }
    val lastOptType = lastOptValue(map)
    if (lastOptType == KEY_EXTENSION_TOP_MESSAGE) {
        return mapValue(map, "value")
    }
    return emptyMap()
}

/**
 * The snapshot lets the pin bar show content for a message that is not loaded. An empty snapshot
 * counts as none.
 */
private fun Map<String, Any?>.topMessageSnapshot(): Map<String, Any?>? {
    return mapValue(this, "snapshot").takeIf { it.isNotEmpty() }
}

/**
 * Nested objects are converted recursively. Other values, arrays included, are kept as the JSON
 * library returned them.
 */
@Suppress("UNCHECKED_CAST")
private fun JSONObject.toMap(): Map<String, Any?> {
    val result = linkedMapOf<String, Any?>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = opt(key)
        result[key] = if (value is JSONObject) value.toMap() else value
    }
    return result
}

/**
 * The direct key is used first, then the lastOpt/value pair. For example, {lastOpt: yxAllowTop,
 * value: all} gives "all" for yxAllowTop.
 */
private fun permissionValue(map: Map<String, Any?>, key: String): String? {
    return stringValue(map, key) ?: if (lastOptValue(map) == key) {
        stringValue(map, "value")
    } else {
        null
    }
}

/**
 * Three spellings of the last-operation key are accepted, in this order.
 */
private fun lastOptValue(map: Map<String, Any?>): String? {
    return stringValue(map, "lastOpt")
        ?: stringValue(map, "lastOptType")
        ?: stringValue(map, "optType")
}

/**
 * Null and blank entries are dropped, and a single non-blank string becomes a one-item list.
 */
private fun Any?.asStringList(): List<String> {
    return when (this) {
        is List<*> -> mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
        is Array<*> -> mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
        is String -> if (isBlank()) emptyList() else listOf(this)
        else -> emptyList()
    }
}

/**
 * Entries that are not maps are skipped, and missing fields default to empty text or time 0.
 */
private fun mergeMessageItems(map: Map<String, Any?>): List<OpenIMMergeMessageActivity.MergeMessageItem> {
    val rawItems = map["mergeMessages"] as? List<*> ?: return emptyList()
    return rawItems.mapNotNull { raw ->
        val item = raw as? Map<String, Any?> ?: return@mapNotNull null
        OpenIMMergeMessageActivity.MergeMessageItem(
            senderId = stringValue(item, "senderId").orEmpty(),
            senderName = stringValue(item, "senderName").orEmpty(),
            avatarUrl = stringValue(item, "avatarUrl").orEmpty(),
            createdAt = longValue(item, "createdAt") ?: 0L,
            text = stringValue(item, "text").orEmpty()
        )
    }
}

/**
 * Accepts numbers or numeric strings, like intValue, but without narrowing to Int.
 */
private fun longValue(map: Map<String, Any?>, key: String): Long? {
    return when (val value = map[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }
}

/**
 * Uses the same threshold as isMemberMuted: values up to 10^10 are taken as seconds and multiplied
 * by 1000, so 1000 becomes 1000000.
 */
private fun Long.toOpenIMMillis(): Long = if (this > 10_000_000_000L) this else this * 1000L
