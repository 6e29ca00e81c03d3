/*
 * Searches conversations, contacts and groups together as the user types, then merges them into
 * one list; tapping an entry opens the chat shell. Each edit is debounced by 300 ms. search then
 * bumps searchToken and starts three asynchronous lookups. Each callback drops itself if its token
 * or keyword is stale, clears its own in-progress flag, stores its results and re-renders.
 * renderResults lists conversations first, then groups not already present as conversations, then
 * contacts matching neither. The top-level helpers format titles, summaries and group labels and
 * convert contact beans into search rows.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.im.core.fetchAllConversations
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ActivityOpenimConversationSearchBinding
import com.renvivo.app.ui.im.vm.OpenIMContactViewModel
import com.renvivo.base.ext.util.setOnClick
import java.util.Locale

/**
 * Blank titles fall back to the source id.
 */
internal fun IMConversation.displayTitle(): String =
    title.ifBlank { sourceId }

internal fun IMGroup.displayTitle(): String =
    name.ifBlank { id }

/**
 * A non-blank draft always wins. Otherwise it uses the last message's text, or the attachment name
 * when that text is blank. With no last message the draft, possibly empty, is returned.
 */
internal fun IMConversation.summaryForSearch(): String {
    lastMessage?.let { message ->
        if (draft.isNotBlank()) return draft
        return message.text.ifBlank {
            message.attachment?.name.orEmpty()
        }
    }
    return draft
}

/**
 * Staff and Parent beans with a non-blank imAccountId become rows, with the name falling back to
 * the account id. Blank ids or other types give null, which mapNotNull in searchContacts drops.
 */
internal fun Parcelable.toOpenIMSearchContact(): OpenIMConversationSearchContact? {
    return when (this) {
        is Staff -> {
            val accountId = imAccountId
            if (accountId.isNullOrBlank()) {
                null
            } else {
                OpenIMConversationSearchContact(
                    accountId = accountId,
                    name = name.ifBlank { accountId },
                    avatarUrl = avatar,
                    typeText = "老师"
                )
            }
        }

        is Parent -> {
            val accountId = imAccountId
            if (accountId.isNullOrBlank()) {
                null
            } else {
                OpenIMConversationSearchContact(
                    accountId = accountId,
                    name = name.orEmpty().ifBlank { accountId },
                    avatarUrl = avatar,
                    typeText = "家长"
                )
            }
        }

        else -> null
    }
}

/**
 * Non-group conversations get no label. Otherwise it reads "type" first and then "groupType"; only
 * codes 1, 2 and 4 have labels, and anything else, including 3, gives "".
 */
internal fun IMConversation.teamTypeText(): String {
    if (type != IMConversationType.GROUP) return ""
    val groupType = extension.intValue("type") ?: extension.intValue("groupType")
    return when (groupType) {
        1 -> "教职工群"
        2 -> "家庭群"
        4 -> "班级群"
        else -> ""
    }
}

/**
 * Same mapping as the conversation version, without a type check.
 */
internal fun IMGroup.teamTypeText(): String {
    val groupType = extension.intValue("type") ?: extension.intValue("groupType")
    return when (groupType) {
        1 -> "教职工群"
        2 -> "家庭群"
        4 -> "班级群"
        else -> ""
    }
}

/**
 * Lenient read. A Number is truncated with toInt (4.0 gives 4), true gives 1 and false gives 0,
 * and numeric strings are parsed. Anything else is null, so the caller falls through to the next
 * key.
 */
private fun Map<String, Any?>.intValue(key: String): Int? {
    return when (val value = this[key]) {
        is Number -> value.toInt()
        is Boolean -> if (value) 1 else 0
        is String -> value.toIntOrNull()
        else -> null
    }
}

class OpenIMConversationSearchActivity :
    BaseActivity<OpenIMContactViewModel, ActivityOpenimConversationSearchBinding>(),
    View.OnClickListener {

    /**
     * Assigned in initView; searches only start from the text listener set up there, after the
     * assignment.
     */
    private lateinit var adapter: BaseAdapter<OpenIMConversationSearchItem>
    /**
     * Runs on the main looper, so debounced searches and their state changes happen on the UI
     * thread.
     */
    private val searchHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Trimmed current query, used for highlighting at bind time and for the staleness checks in
     * callbacks.
     */
    private var keyword = ""
    /**
     * Incremented on every search; a callback whose captured token differs is stale and ignored.
     */
    private var searchToken = 0
    private var conversationResults: List<IMConversation> = emptyList()
    private var contactResults: List<OpenIMConversationSearchContact> = emptyList()
    private var groupResults: List<IMGroup> = emptyList()
    /**
     * Each flag is true while its lookup is pending; the empty view stays hidden while any is
     * true.
     */
    private var isSearchingConversations = false
    private var isSearchingContacts = false
    private var isSearchingGroups = false

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("OpenIM会话搜索")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Highlighting uses the keyword at bind time, the label hides when blank, and avatarSeed
        // picks the avatar colour.
        adapter = object : BaseAdapter<OpenIMConversationSearchItem>(R.layout.item_im_search) {
            override fun convert(holder: CustomViewHolder, item: OpenIMConversationSearchItem, position: Int) {
                val title = item.title
                val typeText = item.typeText
                holder.setText(R.id.tvUserName, title.highlight(keyword))
                    .setText(R.id.tvIdentify, typeText)
                    .setVisibleOrGone(typeText.isNotBlank(), R.id.tvIdentify)
                    .getView<ContactAvatarView>(R.id.cavUserIcon)
                    .setData(item.avatarUrl, title, AvatarColor.avatarColor(item.avatarSeed))
            }
        }
        // Dispatches on the sealed item kind to the matching open method.
        adapter.setNbOnItemClickListener { _, _, position ->
            when (val item = adapter.getItem(position)) {
                is OpenIMConversationSearchItem.ConversationItem -> openConversation(item.conversation)
                is OpenIMConversationSearchItem.ContactItem -> openContact(item.contact)
                is OpenIMConversationSearchItem.GroupItem -> openGroup(item.group)
            }
        }

        mBind.searchRv.adapter = adapter
        // The clear icon follows whether the text is empty. removeCallbacksAndMessages(null) drops
        // every pending post on this handler, so only the text 300 ms after the last edit is
        // searched.
        mBind.etSearch.afterTextChanged {
            mBind.clearIv.isVisible = it.isNotEmpty()
            // Debounce typing before starting a search
            searchHandler.removeCallbacksAndMessages(null)
            searchHandler.postDelayed({ search(it) }, 300)
        }
        // The search key only hides the keyboard and consumes the action, since searching already
        // runs from the text listener.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                true
            } else {
                false
            }
        }
        setOnClick(mBind.clearIv, mBind.cancelBtn)
        KeyboardUtils.showSoftInput(mBind.etSearch)
    }

    private fun search(value: String) {
        // Trimming makes "  ab " and "ab" the same query. The token is bumped before the blank
        // check, so clearing the text also invalidates callbacks still in flight.
        keyword = value.trim()
        val token = ++searchToken
        // A blank query resets everything and hides the empty view instead of calling
        // renderResults.
        if (keyword.isBlank()) {
            conversationResults = emptyList()
            contactResults = emptyList()
            groupResults = emptyList()
            isSearchingConversations = false
            isSearchingContacts = false
            isSearchingGroups = false
            adapter.setList(emptyList())
            showEmpty(false)
            return
        }

        // Old results are cleared and all three lookups marked pending before rendering, so stale
        // rows vanish and the empty view stays hidden until every lookup returns.
        conversationResults = emptyList()
        contactResults = emptyList()
        groupResults = emptyList()
        isSearchingConversations = true
        isSearchingContacts = true
        isSearchingGroups = true
        renderResults()
        searchConversations(keyword, token)
        searchContacts(keyword, token)
        searchGroups(keyword, token)
    }

    private fun searchConversations(value: String, token: Int) {
        // Fetches every conversation and filters locally; a failed fetch becomes an empty list
        // through getOrNull.
        SchoolIMCore.conversations.fetchAllConversations { result ->
            runOnUiThread {
                // Drop results that belong to an outdated search
                if (token != searchToken || value != keyword) return@runOnUiThread
                isSearchingConversations = false
                // The match is case-insensitive with Locale.ROOT, against the title, the source id
                // or the search summary.
                val query = value.lowercase(Locale.ROOT)
                val conversations = result.getOrNull().orEmpty()
                conversationResults = conversations.filter { conversation ->
                    conversation.title.lowercase(Locale.ROOT).contains(query) ||
                        conversation.sourceId.lowercase(Locale.ROOT).contains(query) ||
                        conversation.summaryForSearch().lowercase(Locale.ROOT).contains(query)
                }
                renderResults()
            }
        }
    }

    private fun searchContacts(value: String, token: Int) {
        // A failure counts as no contacts but still clears the flag, so the empty view can appear
        // once the other lookups finish.
        mViewModel.search(
            value,
            onSuccess = { contacts ->
                if (token != searchToken || value != keyword) return@search
                isSearchingContacts = false
                contactResults = contacts.mapNotNull { item -> item.toOpenIMSearchContact() }
                renderResults()
            },
            onFail = {
                if (token != searchToken || value != keyword) return@search
                isSearchingContacts = false
                contactResults = emptyList()
                renderResults()
            },
        )
    }

    private fun searchGroups(value: String, token: Int) {
        // One page of at most 100 groups; a failure or missing page gives an empty list.
        SchoolIMCore.groups.searchGroups(value, IMPageRequest(limit = 100)) { result ->
            runOnUiThread {
                if (token != searchToken || value != keyword) return@runOnUiThread
                isSearchingGroups = false
                groupResults = result.getOrNull()?.items.orEmpty()
                renderResults()
            }
        }
    }

    private fun renderResults() {
        // Groups and contacts already shown as conversations are skipped
        val conversationGroupIds = conversationResults.mapTo(mutableSetOf()) { it.sourceId }
        val searchItems = buildList {
            conversationResults.forEach { add(OpenIMConversationSearchItem.ConversationItem(it)) }
            // Collects the ids of shown groups so a contact sharing a group id is not listed
            // again. Groups with blank ids are dropped, and duplicates keep their first
            // occurrence.
            val groupIds = mutableSetOf<String>()
            groupResults
                .filter { it.id.isNotBlank() && it.id !in conversationGroupIds }
                .distinctBy { it.id }
                .forEach { group ->
                    groupIds.add(group.id)
                    add(OpenIMConversationSearchItem.GroupItem(group))
                }
            contactResults
                .filter { contact ->
                    contact.accountId !in conversationGroupIds &&
                        contact.accountId !in groupIds
                }
                .forEach { add(OpenIMConversationSearchItem.ContactItem(it)) }
        }
        adapter.setList(searchItems)
        // Partial results render as each lookup arrives. The empty view appears only when the list
        // is empty, the keyword is set and no lookup is pending.
        showEmpty(searchItems.isEmpty() && keyword.isNotBlank() && !isSearching())
    }

    private fun isSearching(): Boolean =
        isSearchingConversations || isSearchingContacts || isSearchingGroups

    private fun showEmpty(isEmpty: Boolean) {
        mBind.empty.llEmpty.isVisible = isEmpty
        mBind.searchRv.isVisible = isEmpty.not()
    }

    /**
     * Only this path passes a draft; the type goes as the enum name string.
     */
    private fun openConversation(conversation: IMConversation) {
        KeyboardUtils.hideSoftInput(mBind.etSearch)
        startActivity(Intent(this, OpenIMChatShellActivity::class.java).apply {
            putExtra("conversationId", conversation.id)
            putExtra("sourceId", conversation.sourceId)
            putExtra("conversationType", conversation.type.name)
            putExtra("title", conversation.displayTitle())
            putExtra("avatarUrl", conversation.avatarUrl)
            putExtra("draft", conversation.draft)
        })
    }

    /**
     * Contacts and groups have no conversation object, so their id is built with
     * makeConversationId for SINGLE or GROUP.
     */
    private fun openContact(contact: OpenIMConversationSearchContact) {
        KeyboardUtils.hideSoftInput(mBind.etSearch)
        startActivity(Intent(this, OpenIMChatShellActivity::class.java).apply {
            putExtra(
                "conversationId",
                SchoolIMCore.conversations.makeConversationId(contact.accountId, IMConversationType.SINGLE),
            )
            putExtra("sourceId", contact.accountId)
            putExtra("conversationType", IMConversationType.SINGLE.name)
            putExtra("title", contact.name)
            putExtra("avatarUrl", contact.avatarUrl)
        })
    }

    private fun openGroup(group: IMGroup) {
        KeyboardUtils.hideSoftInput(mBind.etSearch)
        startActivity(Intent(this, OpenIMChatShellActivity::class.java).apply {
            putExtra(
                "conversationId",
                SchoolIMCore.conversations.makeConversationId(group.id, IMConversationType.GROUP),
            )
            putExtra("sourceId", group.id)
            putExtra("conversationType", IMConversationType.GROUP.name)
            putExtra("title", group.displayTitle())
            putExtra("avatarUrl", group.avatarUrl)
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text fires the listener, which after the debounce runs a blank search
            // and resets all lists.
            R.id.clearIv -> mBind.etSearch.setText("")
            R.id.cancelBtn -> onBackPressed()
        }
    }
}
