/*
 * Searches the messages of one chat conversation by keyword and lists the matches; tapping a match
 * reopens the chat at that message. Typing restarts a 500 ms debounce on a main-thread handler,
 * and the keyboard's search action runs the search at once. Both paths call searchMessages, which
 * asks SchoolIMCore for up to 100 hits and fills the adapter on the UI thread. The conversation
 * id, source id and type are read lazily from intent extras with fallbacks, and the same values
 * are sent back when navigating. Top-level helpers turn a message into preview text and a
 * timestamp into a date string.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageSearchRequest
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityOpenimChatSearchBinding
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.renvivo.app.ui.im.view.setOpenIMText
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import java.util.Locale

class OpenIMChatSearchActivity : BaseActivity<BaseViewModel, ActivityOpenimChatSearchBinding>(),
    View.OnClickListener {
    /**
     * Holds the pending debounced search; it is cleared before each new post and in onDestroy.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private val searchAdapter by lazy { getAdapter() }
    private val sourceId by lazy { resolveSourceId() }
    private val conversationType by lazy { resolveConversationType() }
    /**
     * A non-blank passed id wins; otherwise one is built from sourceId and conversationType, which
     * forces those lazies to resolve first.
     */
    private val conversationId by lazy {
        intent.getStringExtra("conversationId")
            ?.takeIf { it.isNotBlank() }
            ?: SchoolIMCore.conversations.makeConversationId(sourceId, conversationType)
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("搜索聊天内容")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored search page is not kept.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops any delayed search still queued so it cannot run after the page is destroyed.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.searchRv.adapter = searchAdapter
        mBind.searchRv.addItemDecoration(FunSearchItemDecoration())
        mBind.etSearch.afterTextChanged {
            mBind.clearIv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // Cancelling the previous post before scheduling means only text left unchanged for
            // 500 ms is searched; typing "abc" quickly gives one search for "abc".
            searchHandler.removeCallbacksAndMessages(null)
            searchHandler.postDelayed({ searchMessages(it) }, 500)
        }
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                searchMessages(mBind.etSearch.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }
        mBind.clearIv.setOnClickListener(this)
        mBind.cancelBtn.setOnClickListener(this)
        KeyboardUtils.showSoftInput(mBind.etSearch)
    }

    private fun getAdapter() =
        object : BaseAdapter<IMMessage>(R.layout.item_openim_chat_search_view) {
            override fun convert(holder: CustomViewHolder, item: IMMessage, index: Int) {
                // The shown name falls back from nickname to sender id, then to a fixed
                // placeholder, skipping blank values.
                val senderName = item.sender.nickname.ifBlank { item.sender.id.ifBlank { "未知用户" } }
                holder.setText(R.id.nameTv, senderName)
                    .setText(R.id.timeTv, item.createdAt.formatSearchTime())
                    .getView<ContactAvatarView>(R.id.avatarView)
                    .setData(item.sender.avatarUrl, senderName, AvatarColor.avatarColor(item.sender.id))
                // Highlights the search box's current text, not the trimmed query, inside the
                // preview string.
                holder.getView<TextView>(R.id.messageTv).setOpenIMText(
                    item.searchPreview().highlight(mBind.etSearch.text.toString()),
                    0.4f
                )
                holder.setOnItemClick {
                    KeyboardUtils.hideSoftInput(mBind.etSearch)
                    // Passes the same conversation values back plus the tapped message's client id
                    // as the anchor; the title falls back to sourceId when the extra is missing or
                    // blank.
                    navigation(
                        "app/im/openim/chat",
                        "conversationId" to conversationId,
                        "sourceId" to sourceId,
                        "conversationType" to conversationType.name,
                        "title" to intent.getStringExtra("title").orEmpty().ifBlank { sourceId },
                        "avatarUrl" to intent.getStringExtra("avatarUrl").orEmpty(),
                        "openim_anchor_message_id" to item.clientMessageId,
                    )
                }
            }
        }

    private fun searchMessages(keyword: String) {
        val query = keyword.trim()
        // A blank query or blank conversation id clears the list and hides the empty layout
        // instead of showing "no results".
        if (query.isBlank() || conversationId.isBlank()) {
            searchAdapter.setList(emptyList())
            showEmpty(false)
            return
        }
        SchoolIMCore.messages.searchMessages(
            IMMessageSearchRequest(
                conversationId = conversationId,
                keyword = query,
                count = 100,
            ),
        ) { result ->
            runOnUiThread {
                // A failed result becomes null and is treated as zero items, so errors also show
                // the empty layout.
                val page = result.getOrNull()
                // Newest matches first.
                val items = page?.items.orEmpty().sortedByDescending { it.createdAt }
                searchAdapter.setList(items)
                showEmpty(items.isEmpty())
            }
        }
    }

    private fun showEmpty(empty: Boolean) {
        mBind.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
        mBind.searchRv.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * The first extra present wins in this order; an extra that is present but empty still stops
     * the chain, because only a missing extra yields null.
     */
    private fun resolveSourceId(): String {
        return intent.getStringExtra("sourceId")
            ?: intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("openim_chat_id")
            ?: intent.getStringExtra("openim_chat_info")
            ?: ""
    }

    private fun resolveConversationType(): IMConversationType {
        // Matching is case-insensitive, so "team" maps to GROUP. With no recognized value, the
        // mere presence of an "openim_team_id" extra selects GROUP; otherwise the type is SINGLE.
        return when (intent.getStringExtra("conversationType")?.uppercase(Locale.ROOT)) {
            "GROUP", "SUPER_GROUP", "SUPERGROUP", "TEAM" -> IMConversationType.GROUP
            else -> if (intent.hasExtra("openim_team_id")) {
                IMConversationType.GROUP
            } else {
                IMConversationType.SINGLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clearIv -> mBind.etSearch.setText("")
            // Cancel behaves the same as pressing back.
            R.id.cancelBtn -> onBackPressed()
        }
    }
}

/**
 * A group notice read from the extension map takes precedence over the per-type text. Types
 * without readable content get a bracketed label.
 */
internal fun IMMessage.searchPreview(): String {
    extension.groupExtensionNotice()?.let { return it }
    return when (type) {
        IMMessageType.TEXT,
        IMMessageType.QUOTE,
        IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        // Appends the attachment name when it is non-blank, for example "[文件] report.pdf";
        // otherwise only the label is shown.
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
        IMMessageType.LOCATION -> extension["locationDescription"]?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.let { "[位置] $it" }
            ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(
            raw = extension["faceData"]?.toString(),
            faceIndex = extension["faceIndex"],
        )
        // A blank or missing merge title falls back to the chat-record label.
        IMMessageType.MERGE -> extension["mergeTitle"]?.toString()?.takeIf { it.isNotBlank() } ?: "[聊天记录]"
    }
}

internal fun Long.formatSearchTime(): String {
    // Zero or negative timestamps render as an empty string.
    if (this <= 0L) return ""
    // Values up to 10^10 are taken as seconds.
    val millis = if (this <= 10_000_000_000L) this * 1000 else this
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
