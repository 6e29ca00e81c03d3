package com.renvivo.app.ui.im.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {

    @JvmField
    var conversationId: String? = null

    @JvmField
    var sourceId: String? = null

    @JvmField
    var conversationType: String? = null

    @JvmField
    var chatTitle: String? = null

    private var currentGroup: IMGroup? = null

    private var currentGroupRole: IMGroupMemberRole? = null

    private var currentConversation: IMConversation? = null

    private var latestGroupExtensionEvent: IMEvent.GroupExtensionChanged? = null

    private var groupUnavailable: Boolean = false

    private var pendingAtTriggerStart: Int? = null

    private var selectingMessages: Boolean = false

    private var inputPanelMode: OpenIMInputPanelMode = OpenIMInputPanelMode.NONE

    private fun hideSoftKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // With nothing focused, the message field's token is used so the request still targets
        // this window.
        manager?.hideSoftInputFromWindow(currentFocus?.windowToken ?: mBind.messageEt.windowToken, 0)
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        mBind.messageEt.clearFocus()
    }

    private fun showSoftKeyboard() {
        // The panel is hidden first so the keyboard and a panel are never shown together.
        // showPanel does the reverse.
        hideInputPanel()
        mBind.messageEt.requestFocus()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(mBind.messageEt, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideInputPanel() {
        inputPanelMode = OpenIMInputPanelMode.NONE
        mBind.inputPanelContainer.visibility = View.GONE
        mBind.emojiPanel.visibility = View.GONE
        mBind.morePanel.visibility = View.GONE
        mBind.emojiTv.isSelected = false
        mBind.attachTv.isSelected = false
    }

    private fun collapseInputArea() {
        setVoiceInputMode(false)
        hideInputPanel()
        hideSoftKeyboard()
    }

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

    private fun updateTitleBarRightAction() {
        if (selectingMessages) {
            mBind.titleBar.setRightIcon(null)
            mBind.titleBar.setRightTitle("取消")
        } else {
            mBind.titleBar.setRightTitle("")
            mBind.titleBar.setRightIcon(R.drawable.ic_more_point)
        }
        // The right view stays visible during selection even for an unavailable group, so "取消"
        // remains reachable.
        mBind.titleBar.rightView.visibility = if (selectingMessages || !groupUnavailable) View.VISIBLE else View.GONE
    }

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
                        // During selection the title bar is left alone, but chatTitle is still
                        // updated.
                        if (!selectingMessages) {
                            mBind.titleBar.title = name
                        }
                    }
                }
            }
        }
    }

    private fun loadCurrentGroupRole(onResult: (IMGroupMemberRole?) -> Unit) {
        val gid = sourceId.orEmpty()
        val currentUserId = SchoolIMCore.currentUserID
        // With no group or user id, the role is reported as null without a lookup.
        if (gid.isBlank() || currentUserId.isBlank()) {
            onResult(null)
            return
        }
        SchoolIMCore.groups.getSpecifiedMembers(gid, listOf(currentUserId)) { result ->
            runOnUiThread {
                // A failed lookup or a user missing from the result also yields null. The callback
                // always runs on the UI thread.
                onResult(result.getOrNull()?.firstOrNull { it.userId == currentUserId }?.role)
            }
        }
    }

    private fun isMemberMuted(mutedUntil: Long): Boolean {
        // Zero or a negative value means the member is not muted.
        if (mutedUntil <= 0L) return false
        // Values up to 10^10 are taken as seconds, larger ones as milliseconds
        val endTime = if (mutedUntil > 10_000_000_000L) mutedUntil else mutedUntil * 1000L
        // For example, 5_000_000_000 is read as seconds and becomes 5_000_000_000_000 ms before
        // the comparison.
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
        // The all-members flag wins, and any returned ids are ignored.
        if (data?.getBooleanExtra("openim_ait_result_at_all", false) == true) {
            mentionAllMembers()
            return
        }
        val userIds = data?.getStringArrayListExtra("openim_ait_result_ids").orEmpty()
        val displayNames = data?.getStringArrayListExtra("openim_ait_result_names").orEmpty()
        // Names are matched to ids by position. A missing or blank name falls back to the user id,
        // and blank ids are skipped.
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
        // The live extension event overrides the conversation extension. Only the "manager" rule
        // restricts this, so a missing rule allows everyone.
        val rule = latestGroupExtensionEvent?.raw?.let { permissionValue(it, "yxAllowAt") }
            ?: currentConversation?.extension?.let { permissionValue(it, "yxAllowAt") }
            ?: "all"
        return rule != "manager" || canManageGroup()
    }

    private fun appendMention(value: String) {
        val current = mBind.messageEt.text?.toString().orEmpty()
        val triggerStart = pendingAtTriggerStart
        // The stored '@' index is used only if it still points at an '@', so edits made while the
        // picker was open fall back to appending.
        if (triggerStart != null && triggerStart in current.indices && current[triggerStart] == '@') {
            val spaceIndex = current.indexOf(' ', startIndex = triggerStart).takeIf { it >= 0 }
            // The typed '@' and any query after it are replaced, up to but not including the next
            // space. For "hi @bo x" with trigger 3, characters 3..5 are replaced and " x" is kept.
            val replaceEnd = spaceIndex ?: (triggerStart + 1)
            val replacement = buildString {
                append(current.substring(0, triggerStart))
                append(value)
                append(current.substring(replaceEnd))
            }
            // The cursor is placed right after the inserted mention.
            setMessageInputText(replacement, (triggerStart + value.length).coerceAtMost(replacement.length))
        } else {
            // A space is added only when needed to separate the mention from existing text.
            val prefix = if (current.isBlank() || current.endsWith(" ")) "" else " "
            setMessageInputText(current + prefix + value)
        }
        // The trigger is cleared on both paths so a later mention cannot reuse a stale index.
        pendingAtTriggerStart = null
        showSoftKeyboard()
    }

    private fun isCurrentUserOwner(): Boolean {
        val currentUserId = SchoolIMCore.currentUserID
        // The blank check keeps an empty user id from matching an empty owner id.
        return currentGroupRole == IMGroupMemberRole.OWNER ||
            (currentUserId.isNotBlank() && currentGroup?.ownerId == currentUserId)
    }

    private fun canManageGroup(): Boolean {
        return isCurrentUserOwner() || currentGroupRole == IMGroupMemberRole.ADMIN
    }

    private fun canPinMessage(): Boolean {
        if (parseConversationType(conversationType) != IMConversationType.GROUP) return false
        // Unlike @all, this defaults to "manager", also checks the group extension, and is open to
        // everyone only when the rule is "all".
        val rule = latestGroupExtensionEvent?.raw?.let { permissionValue(it, "yxAllowTop") }
            ?: currentGroup?.extension?.let { permissionValue(it, "yxAllowTop") }
            ?: currentConversation?.extension?.let { permissionValue(it, "yxAllowTop") }
            ?: "manager"
        return rule == "all" || canManageGroup()
    }

}
