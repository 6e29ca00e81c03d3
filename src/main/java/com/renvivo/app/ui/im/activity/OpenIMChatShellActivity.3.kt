package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {
    private var backendBannedMode: Int? = null
    lateinit var chatTitle: String
    private var currentConversation: IMConversation? = null
    private var currentGroup: IMGroup? = null
    private var latestGroupExtensionEvent: IMEvent.GroupExtensionChanged? = null
    private var latestGroupMuteEvent: IMEvent.GroupMuteChanged? = null
    private var locatingQuotedMessage = false
    private var pendingAnchorMessageId: String? = null
    private var preserveTopAfterLoadMore = false
    private var selectingMessages = false
    private val selectedMessageIds = linkedSetOf<String>()
    private var currentMessages: List<IMMessage> = emptyList()
    private lateinit var adapter: OpenIMMessageAdapter

    override fun createObserver() {
        mViewModel.messagesLiveData.observe(this) { messages ->
            val previousCount = adapter.itemCount
            currentMessages = messages
            adapter.submitList(messages)
            adapter.setSelectionState(selectingMessages, selectedMessageIds)
            renderPinnedMessage(messages)
            // Scrolling to a located quote overrides both the load-more and the scroll-to-bottom
            // behaviour.
            if (scrollToPendingAnchorIfNeeded(messages)) {
                preserveTopAfterLoadMore = false
            } else if (preserveTopAfterLoadMore) {
                // Keep the previously first message in view after older messages were prepended
                val insertedCount = (messages.size - previousCount).coerceAtLeast(0)
                if (insertedCount > 0) mBind.recyclerView.scrollToPosition(insertedCount)
                preserveTopAfterLoadMore = false
            } else if (messages.isNotEmpty()) {
                mBind.recyclerView.scrollToPosition(messages.lastIndex)
            }
        }
        mViewModel.errorLiveData.observe(this) { error ->
            if (error.isNotBlank()) {
                // A failed quote lookup drops its anchor so a later list update does not jump to
                // it.
                if (locatingQuotedMessage) {
                    pendingAnchorMessageId = null
                    locatingQuotedMessage = false
                }
                showToast(error)
            }
        }
        mViewModel.conversationLiveData.observe(this) { conversation ->
            currentConversation = conversation
            val conversationTitle = conversation.title.ifBlank { conversation.sourceId }
            // A blank title falls back to sourceId; the title bar is left unchanged while
            // selecting messages.
            if (conversationTitle.isNotBlank() && !selectingMessages) {
                chatTitle = conversationTitle
                mBind.titleBar.setTitle(conversationTitle)
            }
            refreshSingleChatTitleIfNeeded()
            renderPinnedMessage(currentMessages)
        }
        mViewModel.groupMuteChangedLiveData.observe(this) { event ->
            latestGroupMuteEvent = event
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
            val groupName = group.name.ifBlank { group.id }
            if (groupName.isNotBlank() && !selectingMessages) {
                mBind.titleBar.setTitle(groupName)
            }
            renderPinnedMessage(currentMessages)
            refreshInputPermission()
        }
        mViewModel.groupUnavailableLiveData.observe(this) {
            handleGroupUnavailable()
        }
        mViewModel.groupAvailableLiveData.observe(this) {
            handleGroupAvailable()
        }
    }

    private fun currentGroupExtensionInfo(): Map<String, Any?> {
        // Later sources overwrite earlier keys: conversation extension, then group extension, then
        // the latest extension-change event, so the newest event wins on conflicts.
        val merged = linkedMapOf<String, Any?>()
        currentConversation?.extension?.let { merged.putAll(it) }
        currentGroup?.extension?.let { merged.putAll(it) }
        latestGroupExtensionEvent?.raw?.let { merged.putAll(it) }
        return merged
    }

    private fun currentTopMessageInfo(): Map<String, Any?>? {
        // A pin payload found in message history takes precedence over the merged extension info.
        val eventTop = latestTopMessagePayloadFromHistory() ?: topMessagePayload(currentGroupExtensionInfo())
        if (eventTop.isEmpty()) return null
        // An "operation" value of 1 means no pinned message is shown; an empty payload also gives
        // null.
        return if (eventTop.intValue("operation") == 1) null else eventTop
    }

    private fun latestTopMessagePayloadFromHistory(): Map<String, Any?>? {
        // Scans from the end of the list, so the last-listed message carrying a pin payload wins;
        // an empty list gives null.
        for (index in currentMessages.lastIndex downTo 0) {
            val metadata = topMessagePayload(currentMessages[index].extension)
            if (metadata.isNotEmpty()) {
                return metadata
            }
        }
        return null
    }

    private fun topMessageId(info: Map<String, Any?>): String {
        // Client ids are tried before server ids; returns an empty string when no key holds a
        // value.
        return info.stringValue("idClient")
            ?: info.stringValue("clientMsgID")
            ?: info.stringValue("clientMessageID")
            ?: info.stringValue("idServer")
            ?: info.stringValue("serverMsgID")
            ?: info.stringValue("serverMessageID")
            ?: ""
    }

    private fun IMMessage.matchesTopInfo(info: Map<String, Any?>): Boolean {
        val clientId = info.stringValue("idClient")
            ?: info.stringValue("clientMsgID")
            ?: info.stringValue("clientMessageID")
        val serverId = info.stringValue("idServer")
            ?: info.stringValue("serverMsgID")
            ?: info.stringValue("serverMessageID")
        // Blank ids never match, so a message with a blank id is not taken for the pinned one.
        return (!clientId.isNullOrBlank() && clientMessageId == clientId) ||
            (!serverId.isNullOrBlank() && id == serverId)
    }

}
