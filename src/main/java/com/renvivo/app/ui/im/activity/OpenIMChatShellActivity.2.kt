package com.renvivo.app.ui.im.activity

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    private var currentMessages: List<IMMessage> = emptyList()
    private var currentConversation: IMConversation? = null

    // Title shown in the title bar: explicit chat title, then conversation title, then the source id.
    private fun currentDisplayTitle(): String =
        chatTitle?.takeIf { it.isNotBlank() }
            ?: currentConversation?.title?.takeIf { it.isNotBlank() }
            ?: sourceId.orEmpty()

    private val adapter = OpenIMMessageAdapter(
        currentUserId = AppDataUtils.getAppUserInfoEntity()?.userID.orEmpty(),
        onLongPress = { message, view ->
            mViewModel.openMessageActions(message, view)
        },
        onMessageClick = { message, text ->
            handleMessageClick(message, text)
        },
        onMentionClick = {
            toast("查看@我")
        },
        onPinnedClick = {
            scrollToPinnedMessage()
        }
    )

    @JvmField
    var conversationType: String? = null
    @JvmField
    var conversationId: String? = null
    @JvmField
    var sourceId: String? = null
    @JvmField
    var chatTitle: String? = null
    @JvmField
    var classId: String? = null
    @JvmField
    var draft: String? = null
    private var pendingAnchorMessageId: String? = null
    private var pendingAtTriggerStart: Int? = null
    private var preserveTopAfterLoadMore = false
    private var inputBlocked = false
    private var isVoiceInputMode = false
    private var isVoiceTouching = false
    private var voiceRecordShouldCancel = false
    private var keyboardGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override fun initView(savedInstanceState: Bundle?) {
        // This runs before any conversation is loaded, so the title can only come from chatTitle
        // or sourceId here.
        mBind.titleBar.setTitle(currentDisplayTitle())

        // A blank anchor id is treated as no anchor.
        pendingAnchorMessageId = intent.getStringExtra("openim_anchor_message_id")?.takeIf { it.isNotBlank() }
        setupTitleBar()
        mBind.pinnedMessageLayout.setOnClickListener {
            scrollToPinnedMessage()
        }
        mBind.pinnedCloseIv.setOnClickListener {
            unpinPinnedMessage()
        }


        mBind.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            stackFromEnd = false
        }
        mBind.recyclerView.adapter = adapter
        mBind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Older history is requested only while scrolling up (dy < 0) with row 0 or 1 at
                // the top. The returned flag says whether the list should keep its place once
                // older rows are added.
                if (firstVisible <= 1 && dy < 0) {
                    preserveTopAfterLoadMore = mViewModel.loadMoreHistory()
                }
            }
        })
        mBind.recyclerView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isVoiceTouching) collapseInputArea()
            false
        }
        draft?.takeIf { it.isNotBlank() }?.let {
            setMessageInputText(it)
        }
        mBind.messageEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewModel.saveDraft(s?.toString().orEmpty())
                mViewModel.sendTypingStatus(!s.isNullOrBlank())
                mViewModel.syncPendingAtMentions(s?.toString().orEmpty())
                updateInputActionState()
                // This fires only when exactly one character was inserted and nothing was removed,
                // and that character is '@'. Pasting "@abc" (count 4) or replacing a selection
                // does not start a mention. The indices check guards the lookup.
                if (before == 0 && count == 1 && s != null && start in s.indices && s[start] == '@') {
                    handleAtTyped(start)
                }
            }
            override fun afterTextChanged(s: Editable?) {
                // Multi-line text is pinned to the top, and a single line stays vertically
                // centred.
                mBind.messageEt.gravity = if (mBind.messageEt.lineCount > 1) {
                    android.view.Gravity.TOP or android.view.Gravity.START
                } else {
                    android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.START
                }
            }
        })
        mBind.messageEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // IME send goes through the send button, so the blocked and blank checks also
                // apply to it.
                mBind.sendTv.performClick()
                true
            } else false
        }
        updateInputActionState()
        mBind.sendTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            val content = mBind.messageEt.text?.toString().orEmpty()
            if (content.isBlank()) return@setOnClickListener
            pendingAtTriggerStart = null
            mBind.quoteTv.isVisible = false
            mViewModel.sendText(content)
            // Clearing the text fires the watcher, which saves an empty draft and reports typing
            // as stopped.
            mBind.messageEt.setText("")
        }

        mBind.attachTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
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

        mBind.messageEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setVoiceInputMode(false)
                hideInputPanel()
            }
        }
        mBind.messageEt.setHorizontallyScrolling(false)
        mBind.messageEt.inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        mBind.voiceTv.setOnClickListener {
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnClickListener
            }
            val nextVoiceInputMode = !isVoiceInputMode
            setVoiceInputMode(nextVoiceInputMode)
            // Leaving voice mode goes straight back to typing, so the keyboard is shown.
            if (!nextVoiceInputMode) {
                hideInputPanel()
                showSoftKeyboard()
            }
        }
        mBind.voiceRecordTv.setOnTouchListener { _, event ->
            if (inputBlocked) {
                showInputBlockedToast()
                return@setOnTouchListener true
            }
            if (!isVoiceInputMode) return@setOnTouchListener true
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isVoiceTouching = true
                    voiceRecordShouldCancel = false
                    // Recording starts only in the permission callback. The touch flags are reset
                    // first so a later UP or CANCEL sees a clean state.
                    requestAudioPermission(startVoiceRecord@{
                        startVoiceRecord()
                    })
                }

                MotionEvent.ACTION_MOVE -> updateVoiceRecordCancelState(event)

                MotionEvent.ACTION_UP -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = !voiceRecordShouldCancel)
                }

                MotionEvent.ACTION_CANCEL -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = !voiceRecordShouldCancel)
                }

                // A touch outside always discards the recording. UP and CANCEL send unless the
                // finger moved into the cancel state.
                MotionEvent.ACTION_OUTSIDE -> {
                    isVoiceTouching = false
                    stopVoiceRecord(send = false)
                }
            }
            // Every event is consumed, even when not in voice mode, so the view never receives its
            // own click handling.
            true
        }

        mBind.selectionSingleForward.setOnClickListener { forwardSelectedMessages(false) }
        mBind.selectionMergeForward.setOnClickListener { forwardSelectedMessages(true) }
        mBind.selectionDelete.setOnClickListener { deleteSelectedMessages() }

        setupKeyboardInsets()

        mViewModel.start(
            conversationIdValue = conversationId.orEmpty(),
            sourceIdValue = sourceId.orEmpty(),
            conversationTypeValue = parseConversationType(conversationType),
            classIdValue = classId.orEmpty()
        )
        refreshSingleChatTitleIfNeeded()
        refreshInputPermission()

    }

    private fun refreshSingleChatTitleIfNeeded() {
        if (parseConversationType(conversationType) != IMConversationType.SINGLE) return
        val userId = currentConversation?.userId?.takeIf { it.isNotBlank() }
            ?: sourceId?.takeIf { it.isNotBlank() }
            ?: return
        val currentTitle = chatTitle?.ifBlank { null }
            ?: currentConversation?.title?.ifBlank { null }
            ?: ""
        // A title equal to the user id counts as a placeholder, so "u1" with userId "u1" still
        // triggers the lookup. Any other non-blank title skips it.
        if (currentTitle.isNotBlank() && currentTitle != userId) return
        SchoolIMCore.groups.getUsersInfo(listOf(userId)) { value ->
            val user = value?.firstOrNull() ?: return@getUsersInfo
            val name = user.nickname?.takeIf { it.isNotBlank() }
                ?: user.userName?.takeIf { it.isNotBlank() }
                ?: return@getUsersInfo
            // The view is updated through runOnUiThread whatever thread the callback runs on.
            // Storing chatTitle makes currentDisplayTitle prefer the fetched name.
            runOnUiThread {
                chatTitle = name
                mBind.titleBar.setTitle(name)
            }
        }
    }

    private fun setupKeyboardInsets() {
        val root = mBind.root
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val rootHeight = root.rootView.height
            val keyboardHeight = rootHeight - visibleFrame.bottom
            // Anything taller than 15% of the root is treated as the soft keyboard; smaller gaps
            // such as a navigation bar give no padding. With a 2000px root and the visible frame
            // ending at 1400, the 600px gap exceeds 300, so the padding becomes 600. A 120px gap
            // gives 0.
            val bottomInset = if (keyboardHeight > rootHeight * 0.15f) keyboardHeight else 0
            // setPadding starts another layout pass, which runs this listener again. Acting only
            // when the value changes stops that from looping or scrolling again.
            if (root.paddingBottom != bottomInset) {
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)
                // Once the keyboard opens, this jumps to the newest message so it is not hidden
                // behind the input.
                if (bottomInset > 0 && currentMessages.isNotEmpty()) {
                    mBind.recyclerView.scrollToPosition(currentMessages.lastIndex)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        keyboardGlobalLayoutListener = listener
    }

}
