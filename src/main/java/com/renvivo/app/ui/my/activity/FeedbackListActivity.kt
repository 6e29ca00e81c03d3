/*
 * Shows the user's feedback messages as a paged list with pull-to-refresh and load-more, and each
 * row opens a detail page by its id. Every request first sets mViewModel.curPage and then calls
 * getFeedbackList, whose trailing block serves as the failure path. Results come back through
 * listData, and createObserver reads the same curPage to decide whether to replace the list or
 * append to it. Because that page counter is shared between the requests and the observer, it has
 * to be set before each request and stepped back when a load-more fails. The add button either
 * closes this screen or opens the feedback form, depending on isQuickly.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.app.databinding.ActivityMyFeedbackListBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.renvivo.base.ext.util.setOnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 留言列表
 */
@Route(path = RouterPage.MY_FEEDBACK_LIST)
class FeedbackListActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackListBinding>(),
    View.OnClickListener {

    /**
     * Assigned in setupRecyclerView; the item click listener and the listData observer both read
     * it.
     */
    private lateinit var mAdapter: BaseQuickAdapter<FeedbackItem, BaseViewHolder>
    /**
     * Starts as true, and router injection can replace it with a caller's argument; onClick reads
     * it to choose between closing this screen and opening the feedback form.
     */
    @Autowired
    @JvmField
    var isQuickly: Boolean = true

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("问题反馈列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.feedback))
        // The block given to loadServiceInit restarts from page 1 in the loading state and
        // switches to the error state if that request fails.
        loadSir = loadServiceInit(mBind.flContainer) {
            mViewModel.curPage = 1
            loadSir.showLoading()
            mViewModel.getFeedbackList {
                loadSir.showError()
            }
        }
        setOnClick(this, mBind.ivAdd)
        setupRecyclerView()
        initData()
    }

    /**
     * Only puts the container into its loading state; the list request itself is sent from
     * onResume.
     */
    private fun initData() {
        loadSir.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the list restarts at page 1, and the observer then
        // replaces the shown items.
        mViewModel.curPage = 1
        mViewModel.getFeedbackList {
            loadSir.showError()
        }
    }

    private fun setupRecyclerView() {
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.curPage = 1
            mViewModel.getFeedbackList {
                mBind.refreshLayout.finishRefresh()
            }
        }
        // 加载更多事件
        mBind.refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request so that the observer treats the result as a
            // later page. If the request fails, the counter is stepped back (for example from 2 to
            // 1), so the next pull asks for page 2 again.
            mViewModel.curPage++
            mViewModel.getFeedbackList {
                mViewModel.curPage--
                mBind.refreshLayout.finishLoadMore()
            }
        }
        mAdapter = object : BaseQuickAdapter<FeedbackItem, BaseViewHolder>(
            R.layout.item_feedback_list
        ) {
            override fun convert(holder: BaseViewHolder, item: FeedbackItem){
                // An item with empty content shows the view_details string in colorPrimary
                // instead; otherwise its own content is shown in ff333333. createTime is
                // multiplied by 1000 before formatting, so 1500 is passed as 1500000.
                holder.setText(R.id.tvTitle, item.userName)
                    .setText(R.id.tvTime, getTimeSpanByNow(item.createTime * 1000))
                    .setText(R.id.tvContent, item.content.takeIf {
                        it.isNotEmpty()
                    } ?: getString(R.string.view_details))
                    .setTextColor(R.id.tvContent, getColor(
                        if (item.content.isEmpty()) R.color.colorPrimary else R.color.ff333333))
            }
        }
        // position indexes the adapter's current data, so the id comes from the row as the
        // observer last set or appended it.
        mAdapter.setOnItemClickListener { _, _, position ->
            navigation("app/my/feedbackDetail", "id" to mAdapter.data[position].id)
        }
        mBind.rv.init(LinearLayoutManager(this), mAdapter)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAdd -> {
                if (isQuickly) {
                    finish()
                } else {
                    navigation("app/my/feedback", "isQuickly" to false)
                }
            }
        }
        // Tracking runs after the when, for every click, including ids it does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun createObserver() {
        // Each result first ends any running refresh or load-more and then branches on curPage.
        // Page 1 with no items shows the empty state, and page 1 with items replaces the list and
        // re-enables load-more. A later page with no items marks the end so load-more stops, and a
        // later page with items is appended.
        mViewModel.listData.observeInActivity(this) {
            loadSir.showSuccess()
            mBind.refreshLayout.finishRefresh()
            mBind.refreshLayout.finishLoadMore()
            when (mViewModel.curPage) {
                1 -> {
                    if (it.data.isEmpty()) {
                        loadSir.showEmpty()
                    } else {
                        mAdapter.setList(it.data)
                        mBind.refreshLayout.resetNoMoreData()
                    }
                }
                else -> {
                    if (it.data.isEmpty()) {
                        mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mAdapter.addData(it.data)
                    }
                }
            }
        }
    }
}
