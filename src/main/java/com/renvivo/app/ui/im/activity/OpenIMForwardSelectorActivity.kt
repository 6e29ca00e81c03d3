/*
 * Lets the user pick one or more conversations as forward targets and returns them to the caller
 * in a RESULT_OK intent, as parallel string lists. Conversations are fetched once, the source
 * conversation is removed, the rest are sorted newest first and kept in one list. Every change of
 * tab, search text or selection calls render, which filters that list and pushes it, with the
 * selection state, into the list adapter. In single mode a tap finishes at once. The action button
 * switches to multi mode, where taps toggle ids in a set and updateModeUI refreshes the chip strip
 * and the button.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.im.core.fetchAllConversations
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityOpenimForwardContactSelectorLayoutBinding
import com.renvivo.app.ui.im.adapter.OpenIMForwardConversationAdapter
import com.renvivo.app.ui.im.adapter.OpenIMForwardSelectedAdapter
import com.renvivo.app.ui.im.view.OpenIMForwardSelectedDetailPanel
import com.renvivo.base.viewmodel.BaseViewModel
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

class OpenIMForwardSelectorActivity : BaseActivity<BaseViewModel, ActivityOpenimForwardContactSelectorLayoutBinding>() {

    /**
     * Lazy, so the intent is read only after the activity is attached; an absent extra becomes an
     * empty string.
     */
    private val sourceConversationId: String by lazy {
        intent.getStringExtra("sourceConversationId").orEmpty()
    }

    private val adapter = OpenIMForwardConversationAdapter(::selectConversation)
    private val selectedAdapter = OpenIMForwardSelectedAdapter(::toggleSelection)
    private var conversations: List<IMConversation> = emptyList()
    /**
     * Holds no duplicate ids, but the display order of picks comes from selectedConversations, not
     * from this set.
     */
    private val selectedIds = linkedSetOf<String>()
    private var activeSegment = Segment.RECENT
    private var isMultiSelect = false
    /**
     * Recomputed on each access by filtering the loaded list, so picks appear newest first rather
     * than in tap order, and ids missing from the list are dropped.
     */
    private val selectedConversations: List<IMConversation>
        get() = conversations.filter { it.id in selectedIds }

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("转发选择")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed right away
        if(savedInstanceState != null) finish()
    }
    override fun initView(savedInstanceState: Bundle?) {
        mBind.backIv.setOnClickListener { finish() }
        mBind.titleTv.text = "选择"
        mBind.actionTv.setOnClickListener { onActionClick() }
        // Starts in single mode: the chip strip and divider stay hidden until multi mode has at
        // least one pick, and the plain list is shown instead of the pager.
        mBind.selectedLayout.visibility = View.GONE
        mBind.divider.visibility = View.GONE
        mBind.tabLayout.visibility = View.VISIBLE
        mBind.viewPager.visibility = View.GONE
        mBind.recentForwardLayout.visibility = View.VISIBLE
        mBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.recyclerView.adapter = adapter
        mBind.rvSelected.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBind.rvSelected.adapter = selectedAdapter
        mBind.ivDetail.setOnClickListener {
            if (selectedIds.isNotEmpty()) {
                showSelectedDetailPanel()
            }
        }
        setupTabs()
        mBind.clearIv.setOnClickListener { mBind.searchEt.setText("") }
        // Each edit re-filters the list, and the clear button shows only for non-blank text.
        mBind.searchEt.afterTextChanged { keyword ->
            mBind.clearIv.isVisible = keyword.isNotBlank()
            render(keyword)
        }
        // Sets the single-mode button before loading; the list stays empty until the fetch
        // callback fires.
        updateModeUI()
        loadConversations()
    }

    private fun setupTabs() {
        mBind.tabLayout.removeAllTabs()
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("最近会话"))
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("我的群聊"))
        mBind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to RECENT and any other position to GROUPS, then the current
                // search text is applied again.
                activeSegment = if (tab.position == 0) Segment.RECENT else Segment.GROUPS
                render(mBind.searchEt.text?.toString().orEmpty())
            }
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun loadConversations() {
        SchoolIMCore.conversations.fetchAllConversations { result ->
            runOnUiThread {
                // The result is handled on the UI thread; a failed fetch gives an empty list via
                // getOrNull().orEmpty().
                conversations = result.getOrNull()
                    .orEmpty()
                    .filter { conversation -> conversation.id != sourceConversationId }
                    .sortedByDescending { it.updatedAt }
                render(mBind.searchEt.text?.toString().orEmpty())
            }
        }
    }

    private fun render(keyword: String) {
        // Example: the keyword "  Ab " becomes "ab" and matches a title "LAB", a sourceId or a
        // last message text containing it; a null last message counts as empty text.
        val query = keyword.trim().lowercase()
        val base = when (activeSegment) {
            Segment.RECENT -> conversations
            Segment.GROUPS -> conversations.filter { it.type == IMConversationType.GROUP }
        }
        val filtered = if (query.isBlank()) {
            base
        } else {
            base.filter { conversation ->
                conversation.title.lowercase().contains(query) ||
                    conversation.sourceId.lowercase().contains(query) ||
                    (conversation.lastMessage?.text ?: "").lowercase().contains(query)
            }
        }
        adapter.submitList(filtered)
        // Sent after every list update so row check states follow selectedIds and the current
        // mode.
        adapter.setSelectionState(isMultiSelect, selectedIds)
    }

    private fun selectConversation(conversation: IMConversation) {
        if (isMultiSelect) {
            toggleSelection(conversation)
        } else {
            finishWithConversations(listOf(conversation))
        }
    }

    private fun toggleSelection(conversation: IMConversation) {
        // add returns false when the id is already present, so a second tap on the same row
        // removes it.
        if (!selectedIds.add(conversation.id)) selectedIds.remove(conversation.id)
        updateModeUI()
        render(mBind.searchEt.text?.toString().orEmpty())
    }

    private fun onActionClick() {
        // The first press only enters multi mode and never finishes; later presses finish with the
        // picks, or show a toast when there are none.
        if (!isMultiSelect) {
            isMultiSelect = true
            updateModeUI()
            render(mBind.searchEt.text?.toString().orEmpty())
            return
        }
        val targets = selectedConversations
        if (targets.isEmpty()) {
            showToast("请选择会话")
            return
        }
        finishWithConversations(targets)
    }

    private fun updateModeUI() {
        val selectedCount = selectedIds.size
        // The strip and divider show only in multi mode with at least one pick.
        mBind.selectedLayout.visibility = if (isMultiSelect && selectedCount > 0) View.VISIBLE else View.GONE
        mBind.divider.visibility = if (isMultiSelect && selectedCount > 0) View.VISIBLE else View.GONE
        selectedAdapter.submitList(selectedConversations)
        if (isMultiSelect) {
            mBind.actionTv.text = "完成($selectedCount)"
            mBind.actionTv.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            mBind.actionTv.setBackgroundResource(R.drawable.select_im_finish_bg)
            // With 0 picks the button reads "(0)" at 0.45 alpha but still takes clicks, which lead
            // to the toast.
            mBind.actionTv.alpha = if (selectedCount > 0) 1f else 0.45f
        } else {
            mBind.actionTv.text = "多选"
            mBind.actionTv.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            mBind.actionTv.setBackgroundColor(0)
            mBind.actionTv.alpha = 1f
        }
    }

    private fun showSelectedDetailPanel() {
        // The first callback drops an id from the selection. The second refreshes the button, the
        // strip and the list, then returns the remaining selection to the panel.
        OpenIMForwardSelectedDetailPanel.show(
            this,
            layoutInflater,
            selectedConversations,
            { selectedIds.remove(it.id) },
            {
                updateModeUI()
                render(mBind.searchEt.text?.toString().orEmpty())
                selectedConversations
            }
        )
    }

    private fun finishWithConversations(targets: List<IMConversation>) {
        setResult(
            RESULT_OK,
            Intent().apply {
                // All five lists are mapped from the same targets in the same order, so index i in
                // each list describes the same conversation; the type is sent as its enum name.
                putStringArrayListExtra("openim_forward_conversation_ids", ArrayList(targets.map { it.id }))
                putStringArrayListExtra("openim_forward_source_ids", ArrayList(targets.map { it.sourceId }))
                putStringArrayListExtra("openim_forward_conversation_types", ArrayList(targets.map { it.type.name }))
                putStringArrayListExtra("openim_forward_titles", ArrayList(targets.map { it.title }))
                putStringArrayListExtra("openim_forward_avatar_urls", ArrayList(targets.map { it.avatarUrl }))
            }
        )
        finish()
    }

    /**
     * RECENT shows every loaded conversation, and GROUPS shows only those of type GROUP.
     */
    private enum class Segment { RECENT, GROUPS }
}
