/*
 * Shows the message page: a list of message index entries followed by activity entries, plus a
 * banner asking the user to turn on notifications. Fetching happens each time the fragment becomes
 * visible, on pull-to-refresh and from the load-service callback, always requesting both lists
 * from the view model. Observers in createObserver push each result into its own adapter and end
 * the refresh and loading states. IM events from the shared event view model only trigger a rebind
 * of the index list.
 */
package com.renvivo.app.ui.msg.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.databinding.FragmentParentMessageBinding
import com.renvivo.app.ui.msg.adapter.MessageActivityAdapter
import com.renvivo.app.ui.msg.adapter.MessageAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.NotificationUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class ParentMessageFragment : BaseFragment<MessageViewModel, FragmentParentMessageBinding>(),
    View.OnClickListener {

    private val mAdapter by lazy { MessageAdapter() }

    private val activityAdapter by lazy { MessageActivityAdapter() }

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("首页", "消息")

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.apply {
            init()
            setTitle(getString(R.string.home_bottom_message))
            leftView.visibility = View.GONE
        }
        // The lambda shows loading again and refetches both lists whenever the load service
        // invokes it.
        loadSir = mBind.flContainer.loadServiceInit {
            loadSir.showLoading()
            getMessage()
        }
        setOnClick(this, mBind.ivClose, mBind.stvOpenMsg)
        setupRecyclerView()
        // Loading stays visible until the first index result arrives after the fragment is first
        // shown.
        loadSir.showLoading()
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * Runs on every resume and on every hidden change, but only acts while visible. The first
     * visible show clears isFirstShow; later ones refetch only when isFirst is false.
     */
    private fun onLazyOrResume() {
        if (!isHidden && isFirstShow) {
            isFirstShow = false
            checkNotifyEnabled()
            getMessage()
            EventReport.MESSAGE_PAGEVIEW.report()
        } else if (!isHidden && !isFirst) {
            checkNotifyEnabled()
            getMessage()
            EventReport.MESSAGE_PAGEVIEW.report()
        }
    }

    private fun setupRecyclerView() {
        mBind.rv.init(
            LinearLayoutManager(context),
            mAdapter,
        )
        // Set after init, so this ConcatAdapter is the adapter in use: index entries come first,
        // then activity entries.
        mBind.rv.adapter = ConcatAdapter(mAdapter, activityAdapter)
        mBind.refreshLayout.setOnRefreshListener {
            getMessage()
        }
    }

    private fun getMessage() {
        // Only a failed index request switches to the error page; the activities request has no
        // failure handling here.
        mViewModel.getMessageIndex { loadSir.showError() }
        mViewModel.getMessageActivities()
    }

    private fun checkNotifyEnabled() {
        // Rechecked on every visible show, so returning from system settings with notifications
        // enabled hides the banner.
        mBind.clTips.visibility =
            if (NotificationUtils.areNotificationsEnabled()) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // Hiding is not remembered; the next visible show re-shows the banner if
                // notifications are still off.
                mBind.clTips.visibility = View.GONE
            }

            R.id.stvOpenMsg -> {
                JumpUtils.jumpToAppNotificationSettings(context)
            }
        }
        // Reported for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun createObserver() {
        mViewModel.indexData.observeInFragment(this) {
            mBind.refreshLayout.finishRefresh()
            // Each index emission ends the pull-to-refresh and leaves the loading or error page.
            loadSir?.showSuccess()
            // Audit accounts get no IM conversation entry
            if (!isAuditAccount()) {
                // The local IM entry with id -1 is appended after the server items, so it is
                // always last in the index list.
                it.data.add(
                    MessageResponse(
                        -1,
                        getString(R.string.message_item_im_title), "", "", 0
                    )
                )
            }
            mAdapter.setList(it.data)
        }
        mViewModel.messageActivities.observe(this) {
            activityAdapter.submitList(it!!)
        }
        // None of these three events' values is read; any unread-count or last-message change
        // simply rebinds every index row.
        eventViewModel.imUnReadCountEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
        eventViewModel.imLastMsgEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
        eventViewModel.imLastMsgSummaryEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
    }
}
