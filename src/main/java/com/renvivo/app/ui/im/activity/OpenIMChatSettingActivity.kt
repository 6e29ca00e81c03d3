/*
 * Shows the settings page for one IM conversation, where the user can pin it, switch
 * notifications, open history search or delete it. The conversation id comes lazily from the
 * "openim_chat_id" extra. initView shows a placeholder name, then loads the conversation in the
 * background and renders it on the UI thread. Each switch change calls SchoolIMCore and flips the
 * switch back if the call fails. Deletion sets RESULT_OK with a flag and closes the page.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityOpenimChatSettingBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.base.viewmodel.BaseViewModel
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class OpenIMChatSettingActivity :
    BaseActivity<BaseViewModel, ActivityOpenimChatSettingBinding>() {

    private val sourceId: String by lazy {
        intent.getStringExtra("openim_chat_id").orEmpty()
    }

    /**
     * An extra that already starts with "si_" or "sg_" is used as is. For example, "sg_42" stays
     * "sg_42", while a bare "42" is passed to makeConversationId as a SINGLE conversation.
     */
    private val conversationId: String by lazy {
        if (sourceId.isOpenIMConversationId()) {
            sourceId
        } else {
            SchoolIMCore.conversations.makeConversationId(
                sourceId,
                IMConversationType.SINGLE,
            )
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("聊天设置")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is restored from saved state, it closes itself instead of rebuilding
        // the page.
        if (savedInstanceState != null) finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.chat_setting))
        // This placeholder stays until loadConversation succeeds. For example, "si_42" shows "42",
        // and an empty extra shows "聊天设置".
        mBind.tvName.text = sourceId.sourceIdFromConversationId().ifBlank { "聊天设置" }
        loadConversation()
        mBind.rowHistory.setOnClickListener { view ->
            openHistorySearch()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBind.tvDelete.setOnClickListener { view ->
            confirmDeleteConversation()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBind.sbStickTop.setOnCheckedChangeListener { button, checked ->
            SchoolIMCore.conversations.setPinned(conversationId, checked) { result ->
                runOnUiThread {
                    // The switch is reverted with setCheckedNoEvent, so the revert does not fire
                    // this listener and send another setPinned call.
                    if (result.isFailure) mBind.sbStickTop.setCheckedNoEvent(!checked)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        // The switch means notifications are on, so it is the inverse of muted: checked=true sends
        // muted=false.
        mBind.sbRemind.setOnCheckedChangeListener { button, checked ->
            SchoolIMCore.conversations.setMuted(conversationId, !checked) { result ->
                runOnUiThread {
                    if (result.isFailure) mBind.sbRemind.setCheckedNoEvent(!checked)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
    }

    private fun loadConversation() {
        SchoolIMCore.conversations.getConversation(conversationId) { result ->
            runOnUiThread {
                // A failed load is ignored, so the placeholder name and the switches keep their
                // current state.
                result.getOrNull()?.let(::renderConversation)
            }
        }
    }

    private fun renderConversation(conversation: IMConversation) {
        val title = conversation.title.ifBlank { conversation.sourceId }
        mBind.tvName.text = title
        mBind.avatarView.setData(
            conversation.avatarUrl,
            title,
            AvatarColor.avatarColor(conversation.sourceId),
        )
        // setCheckedNoEvent is used so that showing the stored state does not send setPinned or
        // setMuted back.
        mBind.sbStickTop.setCheckedNoEvent(conversation.isPinned)
        mBind.sbRemind.setCheckedNoEvent(!conversation.isMuted)
    }

    private fun openHistorySearch() {
        val chatIntent = Intent(this, OpenIMChatSearchActivity::class.java).apply {
            putExtra("conversationId", conversationId)
            putExtra(EXTRA_SOURCE_ID, sourceId.sourceIdFromConversationId())
            // The type comes only from the prefix. "sg_" gives GROUP, and any other id gives
            // SINGLE.
            putExtra(
                EXTRA_CONVERSATION_TYPE,
                if (conversationId.startsWith("sg_")) "GROUP" else "SINGLE",
            )
            // This is the name currently shown, which is either the loaded title or the
            // placeholder if loading has not finished or failed.
            putExtra(EXTRA_TITLE, mBind.tvName.text?.toString().orEmpty())
        }
        startActivity(chatIntent)
    }

    private fun confirmDeleteConversation() {
        OpenIMPanelPageHelper.showConfirmPage(
            this,
            "删除会话",
            "删除后将清空该会话记录，确定删除？",
            getString(R.string.delete),
        ) {
            // This runs only after the user confirms on the panel page. On failure the page stays
            // open and shows the error message.
            SchoolIMCore.conversations.deleteConversation(conversationId) { result ->
                runOnUiThread {
                    result.onSuccess {
                        // The result carries the "openim_conversation_deleted" flag, so the
                        // calling screen can tell that the conversation was removed.
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("openim_conversation_deleted", true)
                        })
                        finish()
                    }.onFailure { error ->
                        showToast(error.message ?: "删除失败")
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_SOURCE_ID = "sourceId"
        private const val EXTRA_CONVERSATION_TYPE = "conversationType"
        private const val EXTRA_TITLE = "title"
    }
}

private fun String.isOpenIMConversationId(): Boolean {
    return startsWith("si_") || startsWith("sg_")
}

/**
 * Only one leading prefix is removed. For example, "sg_7" gives "7", and "abc" is returned
 * unchanged.
 */
private fun String.sourceIdFromConversationId(): String {
    return when {
        startsWith("si_") -> removePrefix("si_")
        startsWith("sg_") -> removePrefix("sg_")
        else -> this
    }
}
