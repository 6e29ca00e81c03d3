/*
 * Shows the message tab: a list of message entries loaded through the view model, plus a banner
 * prompting the user to enable notifications. Loading starts on first display, on each later
 * visible resume, on pull-to-refresh and on load-service retry, all through getMessage. Each
 * indexData emission fills the adapter. IM-related events only rebind the existing rows.
 */
package com.renvivo.app.ui.msg.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.databinding.FragmentTeacherMessageBinding
import com.renvivo.app.ui.msg.adapter.MessageAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import org.json.JSONObject

class TeacherMessageFragment : BaseFragment<MessageViewModel, FragmentTeacherMessageBinding>(),
    View.OnClickListener {

    private val mAdapter by lazy { MessageAdapter() }


    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("首页", "消息")


    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.apply {
            init()
            setTitle(getString(R.string.home_bottom_message))
            leftView.visibility = View.GONE
        }

        // Retry callback for the load service: it switches back to the loading view and reloads.
        // The error view set by getMessage's failure callback leads here.
        loadSir = mBind.flContainer.loadServiceInit {
            loadSir.showLoading()
            getMessage()
        }
        setOnClick(this, mBind.ivClose, mBind.stvOpenMsg)
        setupRecyclerView()
        // The loading view stays up until indexData emits and the observer calls showSuccess.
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
     * Both onResume and onHiddenChanged land here, and the isHidden check keeps a hidden fragment
     * from fetching. The first visible call clears isFirstShow. Later visible calls reload only
     * while isFirst is false.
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
        mBind.rv.init(LinearLayoutManager(context), mAdapter)
        mBind.rv.addItemDecoration(
            DividerItemDecoration(requireContext())
                .setMarginLeft(90.dp).setMarginRight(20.dp).setColor(Color.parseColor("#FFF1F1F1"))
        )
        mBind.refreshLayout.setOnRefreshListener {
            getMessage()
        }
    }

    private fun getMessage() {
        appViewModel.getImUserInfo()
        // The lambda runs on failure and replaces the content with the error view.
        mViewModel.getMessageIndex{
            loadSir.showError()
        }
    }

    private fun checkNotifyEnabled() {
        val areNotificationsEnabled = NotificationUtils.areNotificationsEnabled()
        // This is rechecked on every visible resume, so returning from system settings updates the
        // banner.
        mBind.clTips.visibility = if (areNotificationsEnabled) View.GONE else View.VISIBLE
    }


    override fun createObserver() {
        mViewModel.indexData.observeInFragment(this) {
            mBind.refreshLayout.finishRefresh()
            loadSir?.showSuccess()
            //非审核账号追加IM会话入口
            if (!isAuditAccount) {
                // The extra entry with id -1 is appended to the emitted list itself, so it is
                // added again on every emission.
                it.data.add(MessageResponse(-1, getString(R.string.message_item_im_title), "", "", 0))
            }
            mAdapter.setList(it.data)
        }
        // None of these events changes the list. notifyDataSetChanged rebinds every row so the
        // adapter can show the current IM values.
        eventViewModel.imUnReadCountEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }

        eventViewModel.imLastMsgEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
        eventViewModel.imLastMsgSummaryEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
        appViewModel.imUserData.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // The banner stays hidden only until the next visible resume re-runs
                // checkNotifyEnabled.
                mBind.clTips.visibility = View.GONE
            }
            R.id.stvOpenMsg -> {
                AppUtils.launchAppDetailsSettings()
            }
        }
    }


}
