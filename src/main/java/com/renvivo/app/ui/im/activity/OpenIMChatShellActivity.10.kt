package com.renvivo.app.ui.im.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    private var conversationId: String? = null

    private var pendingAtTriggerStart: Int? = null

    private var selectingMessages = false


    private var pendingForwardMessages: List<IMMessage> = emptyList()

    private var pendingForwardMerge = true

    /**
     * Insertion-ordered with no duplicates, and keyed by clientMessageId.
     */
    private val selectedMessageIds = LinkedHashSet<String>()

    private var currentMessages: List<IMMessage> = emptyList()

    private lateinit var adapter: OpenIMMessageAdapter


    private fun copyMessage(message: IMMessage) {
        // Non-text messages copy their remote URL instead. When both text and URL are blank,
        // nothing is copied.
        val content = message.text.ifBlank { message.attachment?.remoteUrl.orEmpty() }
        if (content.isBlank()) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content))
        showToast("已复制")
    }

    private fun reeditMessage(message: IMMessage) {
        // Only messages with non-blank text can be re-edited.
        val text = message.text.takeIf { it.isNotBlank() } ?: return
        setVoiceInputMode(false)
        hideInputPanel()
        mViewModel.clearQuoteMessage()
        mBind.quoteTv.visibility = View.GONE
        setMessageInputText(text)
        // The input text was replaced, so any pending @-mention position no longer applies.
        pendingAtTriggerStart = null
        showSoftKeyboard()
    }

    private fun confirmDeleteMessage(message: IMMessage) {
        showConfirmPage("提示", "确认要删除该消息吗？", "确定") {
            mViewModel.deleteMessage(message)
        }
    }

    private fun confirmRevokeMessage(message: IMMessage) {
        // The revoke lookup matches by clientMessageId, so messages without one are never offered.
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

    private fun quoteMessage(message: IMMessage) {
        val quote = mViewModel.setQuoteMessage(message)
        mBind.quoteTv.text = "引用：$quote"
        mBind.quoteTv.visibility = View.VISIBLE
    }

    private fun forwardMessage(message: IMMessage) {
        showForwardConversationPicker(message)
    }

    private fun enterMessageSelection(message: IMMessage) {
        if (!isSelectableForMultiSelect(message)) return
        selectingMessages = true
        selectedMessageIds.clear()
        // Selection mode starts with the pressed message already selected.
        selectedMessageIds.add(message.clientMessageId)
        setupTitleBar()
        updateSelectionLayout()
        adapter.setSelectionState(true, selectedMessageIds)
    }

    private fun toggleMessageSelection(message: IMMessage) {
        if (!selectingMessages || !isSelectableForMultiSelect(message)) return
        // add returns false when the id is already present, so a second tap removes it.
        if (!selectedMessageIds.add(message.clientMessageId)) {
            selectedMessageIds.remove(message.clientMessageId)
        }
        updateSelectionLayout()
        adapter.setSelectionState(true, selectedMessageIds)
    }

    private fun cancelMessageSelection() {
        selectingMessages = false
        selectedMessageIds.clear()
        setupTitleBar()
        updateSelectionLayout()
        adapter.setSelectionState(false, emptySet())
    }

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

    private fun selectedMessages(): List<IMMessage> {
        // Ids whose message is no longer in currentMessages are ignored. The result follows list
        // order, not the order in which messages were selected.
        return currentMessages.filter { it.clientMessageId in selectedMessageIds && isSelectableForMultiSelect(it) }
    }

    private fun forwardSelectedMessages(isMerged: Boolean = true) {
        val messages = selectedMessages()
        if (messages.isEmpty()) {
            showToast("请选择消息")
            return
        }
        // A merged forward needs at least two messages. Forwarding them separately has no such
        // limit.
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
        showConfirmPage("删除消息", "确定删除已选择的${messages.size}条消息？", "删除") {
            messages.forEach { mViewModel.deleteMessage(it) }
            cancelMessageSelection()
        }
    }

    private fun showForwardConversationPicker(message: IMMessage) {
        showForwardConversationPicker(listOf(message))
    }

    private fun showForwardConversationPicker(messages: List<IMMessage>, isMerged: Boolean = true) {
        // The messages and merge flag are held in fields. Only the source conversation id goes
        // into the picker Intent.
        pendingForwardMessages = messages
        pendingForwardMerge = isMerged
        forwardTargetLauncher.launch(
            Intent(this, OpenIMForwardSelectorActivity::class.java).apply {
                putExtra("sourceConversationId", conversationId.orEmpty())
            }
        )
    }

    private fun parseForwardTargets(data: Intent?): List<IMConversation> {
        val conversationIds = data?.getStringArrayListExtra("openim_forward_conversation_ids") ?: return emptyList()
        val sourceIds = data.getStringArrayListExtra("openim_forward_source_ids").orEmpty()
        val types = data.getStringArrayListExtra("openim_forward_conversation_types").orEmpty()
        val titles = data.getStringArrayListExtra("openim_forward_titles").orEmpty()
        val avatars = data.getStringArrayListExtra("openim_forward_avatar_urls").orEmpty()
        // The id, source-id, type, title and avatar lists are read in parallel by index. A missing
        // entry reads as "", and any entry whose conversation id or source id is blank is dropped.
        return conversationIds.mapIndexedNotNull { index, conversationId ->
            val sourceId = sourceIds.getOrElse(index) { "" }
            if (conversationId.isBlank() || sourceId.isBlank()) return@mapIndexedNotNull null
            // A missing, blank or unrecognised type name falls back to SINGLE.
            val type = types.getOrElse(index) { "" }
                .takeIf { it.isNotBlank() }
                ?.let { runCatching { IMConversationType.valueOf(it) }.getOrNull() }
                ?: IMConversationType.SINGLE
            // sourceId fills the user-id slot for SINGLE and the group-id slot for GROUP. The
            // remaining fields take empty, zero or false defaults.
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

    private fun confirmForwardMessages(messages: List<IMMessage>, target: IMConversation, isMerged: Boolean) {
        // A blank target title falls back to a generic label.
        val targetTitle = displayTitle(target).ifBlank { "该会话" }
        val targetText = if (messages.size == 1) "这条消息" else "${messages.size}条消息"
        showConfirmPage("转发给$targetTitle", "确定转发$targetText？", "发送") {
            if (isMerged) {
                mViewModel.forwardMessagesMerged(messages, target)
            } else {
                forwardMessagesOneByOne(messages, target)
            }
            // Selection ends as soon as the forwards are dispatched, not when they complete.
            cancelMessageSelection()
        }
    }

    private fun confirmForwardMessages(messages: List<IMMessage>, targets: List<IMConversation>, isMerged: Boolean) {
        // With a single target, the confirmation names that conversation instead of showing a
        // count.
        if (targets.size == 1) {
            confirmForwardMessages(messages, targets.first(), isMerged)
            return
        }
        val targetText = if (messages.size == 1) "这条消息" else "${messages.size}条消息"
        showConfirmPage("转发给${targets.size}个会话", "确定转发$targetText？", "发送") {
            targets.forEach { target ->
                if (isMerged) {
                    mViewModel.forwardMessagesMerged(messages, target)
                } else {
                    forwardMessagesOneByOne(messages, target)
                }
            }
            cancelMessageSelection()
        }
    }

    private fun forwardMessagesOneByOne(messages: List<IMMessage>, target: IMConversation) {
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

    private fun openMessageAttachment(message: IMMessage) {
        // MERGE and LOCATION are handled before the attachment null check, so they open even
        // without an attachment.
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
        // An existing local copy is opened directly and no download is made.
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

}
