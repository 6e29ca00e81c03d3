/*
 * Shows the IM conversation list with pull-to-refresh and paging, opens a chat on tap, and opens
 * an action panel on left swipe or long press. Rows come only from the view model's
 * conversationsLiveData, which feeds the adapter. Errors arrive on errorLiveData, which stops the
 * refresh and load-more spinners. Pin, mute and delete actions only call the view model, so the
 * list changes only when new data is posted. start() runs on the first lazy load and stop() runs
 * when the view is destroyed, so they are paired across the view's lifetime.
 */
package com.renvivo.app.ui.im.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.FragmentOpenimConversationBinding
import com.renvivo.app.ui.im.adapter.OpenIMConversationAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMConversationViewModel
import org.json.JSONObject

class OpenIMConversationFragment :
    BaseFragment<OpenIMConversationViewModel, FragmentOpenimConversationBinding>(),
    ScreenAutoTracker {

    /**
     * One adapter per fragment instance, so it outlives a recreated view and is attached again in
     * initView.
     */
    private val adapter = OpenIMConversationAdapter(
        onClick = ::openConversation,
        onLongClick = ::showLongPressActions
    )

    override fun initView(savedInstanceState: Bundle?) {
        mBind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBind.recyclerView.adapter = adapter
        // The refresh spinner is not stopped here; either the list observer or the error observer
        // finishes it.
        mBind.refreshLayout.setOnRefreshListener { mViewModel.refresh(showLoading = false) }
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.loadMore {
                // true means more pages may exist; false marks no more data, so the footer stops
                // asking for further pages.
                if (it) mBind.refreshLayout.finishLoadMore() else mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        attachSwipeActions()
    }

    override fun createObserver() {
        mViewModel.conversationsLiveData.observe(this) { source ->
            adapter.submitList(source)
            mBind.refreshLayout.finishRefresh()
            // The empty state follows the submitted list, so a later non-empty result hides it
            // again.
            mBind.emptyLayout.visibility = if (source.isEmpty()) View.VISIBLE else View.GONE
        }
        mViewModel.errorLiveData.observe(this) { message ->
            mBind.refreshLayout.finishRefresh(false)
            mBind.refreshLayout.finishLoadMore(false)
            // A blank message skips the toast but has already stopped both spinners.
            if (message.isNotBlank()) {
                showToast(message)
            }
            // The empty state appears only when nothing is listed, so a failed load-more keeps the
            // existing rows visible.
            if (adapter.itemCount == 0) {
                mBind.emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun lazyLoadData() {
        // Paired with stop() in onDestroyView.
        mViewModel.start()
    }

    override fun onDestroyView() {
        mViewModel.stop()
        super.onDestroyView()
    }

    fun markAllRead() {
        mViewModel.markAllRead()
    }

    fun openConversation(conversation: IMConversation) {
        // The conversation is marked read before leaving the list.
        mViewModel.markAsRead(conversation)
        // classId and taskInstanceId come from the hosting activity's intent and are null if the
        // extra is missing or the fragment is detached.
        navigation(
            "app/im/openim/chat",
            *arrayOf<Pair<String, Any?>>(
                "conversationId" to conversation.id,
                "sourceId" to conversation.sourceId,
                "conversationType" to conversation.type.name,
                "title" to conversation.title,
                "avatarUrl" to conversation.avatarUrl,
                "draft" to conversation.draft,
                "classId" to activity?.intent?.getStringExtra("classId"),
                "taskInstanceId" to activity?.intent?.getStringExtra("taskInstanceId")
            ),
            fragment = this
        )
    }

    private fun attachSwipeActions() {
        // Drag flags of 0 disable reordering, and only a left swipe is recognised.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // The holder may no longer be bound, for example during removal, so there is no
                // item to act on.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val conversation = adapter.getItem(position)
                // Rebinding the row slides it back into place, so a swipe never removes it;
                // deletion happens only through the panel.
                adapter.notifyItemChanged(position)
                if (conversation != null) {
                    showActions(conversation)
                }
            }
        }).attachToRecyclerView(mBind.recyclerView)
    }

    private fun showActions(conversation: IMConversation) {
        // The panel indexes are 0 pin toggle, 1 mute toggle, 2 delete, and the labels reflect the
        // current state.
        val items = listOf(
            if (conversation.isPinned) "取消置顶" else "置顶",
            if (conversation.isMuted) "开启提醒" else "免打扰",
            "删除"
        )
        showListPage(
            title = conversation.title.ifBlank { conversation.sourceId },
            items = items,
            emptyText = "暂无可用操作"
        ) { index ->
            when (index) {
                0 -> mViewModel.setPinned(conversation)
                1 -> mViewModel.setMuted(conversation)
                2 -> mViewModel.deleteConversation(conversation)
            }
        }
    }

    fun showLongPressActions(conversation: IMConversation) {
        // Mute is left out here, so index 1 means delete, unlike in showActions.
        val items = listOf(
            if (conversation.isPinned) "取消置顶" else "置顶",
            "删除"
        )
        showListPage(
            title = conversation.title.ifBlank { conversation.sourceId },
            items = items,
            emptyText = "暂无可用操作"
        ) { index ->
            when (index) {
                0 -> mViewModel.setPinned(conversation)
                1 -> mViewModel.deleteConversation(conversation)
            }
        }
    }

    private fun showListPage(
        title: String,
        items: List<String>,
        emptyText: String,
        onItemClick: (Int) -> Unit
    ) {
        OpenIMPanelPageHelper.showListPage(requireContext(), title, items, emptyText, onRowClick = onItemClick)
    }

    /**
     * The class name serves as the page URL for screen tracking.
     */
    override fun getPageUrl(): String = javaClass.name

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("会话列表", "会话列表")
}
