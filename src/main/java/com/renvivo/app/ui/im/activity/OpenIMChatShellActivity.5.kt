package com.renvivo.app.ui.im.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.im.core.quotedAttachment
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.view.openIMEmojiText
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import java.io.File

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {
    @JvmField
    var conversationType: String? = null

    @JvmField
    var sourceId: String? = null

    private var currentGroupRole: IMGroupMemberRole? = null

    private var currentMessages: List<IMMessage> = emptyList()

    private var pendingAtTriggerStart: Int? = null

    private var pendingAnchorMessageId: String? = null

    private var locatingQuotedMessage: Boolean = false

    private var inputBlocked: Boolean = false

    private var groupUnavailable: Boolean = false

    private var inputBlockedMessage: String = ""

    private var isVoiceInputMode: Boolean = false

    /**
     * Returns true whenever an anchor is pending, even if it is not yet in the list, so the caller
     * knows the anchor is still being handled.
     */
    private fun scrollToPendingAnchorIfNeeded(messages: List<IMMessage>): Boolean {
        val anchorId = pendingAnchorMessageId ?: return false
        val targetIndex = messages.indexOfFirst { it.clientMessageId == anchorId || it.id == anchorId }
        if (targetIndex >= 0) {
            pendingAnchorMessageId = null
            val shouldHighlight = locatingQuotedMessage
            locatingQuotedMessage = false
            // Posted so the scroll runs after the list has laid out the new items. A located quote
            // is pinned to the top with offset 0; other anchors only need to be brought into view.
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
        return true
    }

    private fun openQuotedMessage(message: IMMessage) {
        hideSoftKeyboard()
        hideInputPanel()
        // The quoted message is looked up only among the loaded messages, so the revoked check
        // applies only when the original is on screen.
        val quoteId = message.extension["quoteMessageId"] as? String
        val quoted = currentMessages.firstOrNull {
            it.clientMessageId == quoteId || it.id == quoteId
        }
        if (quoted?.status == IMMessageStatus.REVOKED) {
            showToast("原消息已被撤回")
            return
        }
        val attachment = quoted?.attachment ?: quotedAttachment(message)
        // The type comes first from the loaded original, then from the quoted attachment, then
        // from the quoteType extension.
        val type = quoted?.type
            ?: attachment?.type
            ?: when (message.extension["quoteType"]) {
                "IMAGE" -> IMMessageType.IMAGE
                "VIDEO" -> IMMessageType.VIDEO
                else -> null
            }
        if (type != IMMessageType.IMAGE && type != IMMessageType.VIDEO) {
            // Extension text wins over the original's text. With neither, nothing is shown.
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
            // Layout params are set here because they exist only once the dialog has attached the
            // ScrollView. For example, a 2000 px tall screen gives a 1300 px dialog body.
            dialog.setOnShowListener {
                val params = scrollView.layoutParams
                params.height = (resources.displayMetrics.heightPixels * 0.65f).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                scrollView.layoutParams = params
            }
            dialog.show()
            return
        }
        val local = attachment?.localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
        // A local file is used only if it still exists on disk. The thumbnail fallback is used
        // only for images, so a video never plays from a still frame.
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
            OpenIMMediaPreviewActivity.openVideo(this, url, attachment?.duration ?: 0L)
        }
    }

    private fun locateQuotedMessage(message: IMMessage) {
        val quoteId = message.extension["quoteMessageId"] as? String
        if (quoteId.isNullOrBlank()) {
            showToast("原消息不存在或已被删除")
            return
        }
        hideSoftKeyboard()
        hideInputPanel()
        // Set before the anchor so a failed search shows the deleted-message toast.
        locatingQuotedMessage = true
        pendingAnchorMessageId = quoteId
        scrollToPendingAnchorIfNeeded(currentMessages)
    }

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
        // The role is stored before the group lookup, and the mute check reads the field when the
        // lookup completes. Owners and admins may speak in a muted group.
        loadCurrentGroupRole { role ->
            currentGroupRole = role
            SchoolIMCore.groups.getGroup(groupId) { group ->
                val canSpeak = currentGroupRole == IMGroupMemberRole.OWNER ||
                    currentGroupRole == IMGroupMemberRole.ADMIN
                renderInputBlocked(group?.isMuted == true && !canSpeak)
            }
        }
    }

    private fun renderInputBlocked(blocked: Boolean, message: String = "当前群聊已开启禁言") {
        val unavailable = groupUnavailable
        // Unavailability always forces blocking, and its message replaces the one passed in. The
        // message field is cleared when input is unblocked, so later ifBlank defaults apply.
        val effectiveBlocked = blocked || unavailable
        val effectiveMessage = if (unavailable) inputBlockedMessage.ifBlank { "你已不在当前群组，无法发送消息" } else message
        inputBlocked = effectiveBlocked
        inputBlockedMessage = if (effectiveBlocked) effectiveMessage else ""
        // The unavailable panel replaces the whole toolbar. The state line above it is shown only
        // for mute.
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
        val alpha = if (effectiveBlocked) 0.45f else 1f
        mBind.voiceTv.alpha = alpha
        mBind.emojiTv.alpha = alpha
        mBind.attachTv.alpha = alpha
        mBind.sendTv.alpha = alpha
        // Blocking leaves voice mode and closes the panel so no hidden input path stays open.
        if (effectiveBlocked) {
            setVoiceInputMode(false)
            hideInputPanel()
        }
        updateInputActionState()
        updateTitleBarRightAction()
    }

    private fun showInputBlockedToast() {
        showToast(inputBlockedMessage.ifBlank { "当前群聊已开启禁言" })
    }

    private fun handleGroupUnavailable() {
        // This check makes repeated calls do nothing.
        if (groupUnavailable) return
        groupUnavailable = true
        collapseInputArea()
        renderInputBlocked(true, "你已不在当前群组，无法发送消息")
        updateTitleBarRightAction()
    }

    private fun handleGroupAvailable() {
        // The input is restored only when the view model also reports the group usable. Unblocking
        // first, then rechecking, lets a mute still apply.
        if (mViewModel.isCurrentGroupUnavailable() || !groupUnavailable) return
        groupUnavailable = false
        renderInputBlocked(false)
        refreshInputPermission()
    }

    private fun updateInputActionState() {
        val hasText = !mBind.messageEt.text.isNullOrBlank()
        mBind.sendTv.visibility = if (hasText && !inputBlocked) View.VISIBLE else View.GONE
        // Send and attach share one slot, so exactly one of them is visible.
        mBind.attachTv.visibility = if (mBind.sendTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun handleAtTyped(position: Int) {
        if (inputBlocked) return
        if (parseConversationType(conversationType) != IMConversationType.GROUP || sourceId.orEmpty().isBlank()) return
        // The '@' position is kept so the picked member can be inserted at that point.
        pendingAtTriggerStart = position
        hideInputPanel()
        showAtMemberPicker()
    }

    private fun setVoiceInputMode(enabled: Boolean) {
        // Voice mode cannot be turned on while input is blocked.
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

}
