/*
 * Shows one category's messages, with the category name and id filled in by the router, and adds
 * older pages at the top as the user pulls down. The first load and the load-state retry both
 * fetch through MessageViewModel, and the results come back through listData in createObserver.
 * There, page 1 replaces the list and later pages are inserted at its start. Each batch is
 * reversed before display. Page-view tracking starts in initView and ends in onDestroy, tagged
 * with the category name.
 */
package com.renvivo.app.ui.msg.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.ActivityMessageListBinding
import com.renvivo.app.ui.msg.adapter.MessageListAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.MESSAGE_LIST)
class MessageListActivity : BaseActivity<MessageViewModel, ActivityMessageListBinding>() {

    @Autowired
    @JvmField
    var cateName: String = ""

    @Autowired
    @JvmField
    var cateId: String = ""

    private val mAdapter by lazy { MessageListAdapter() }

    /**
     * The page properties are built from the category name, so each category reports under its own
     * label.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(cateName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(cateName)
        // The retry action sets the page back to 1 before fetching, so the observer treats the
        // result as a fresh list instead of an older page.
        loadSir = mBind.flContainer.loadServiceInit {
            loadSir.showLoading()
            mViewModel.curPage = 1
            mViewModel.getMessageList(cateId) { loadSir.showError() }
        }
        setupRecyclerView()
        initData()

        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    private fun initData() {
        loadSir.showLoading()
        mViewModel.getMessageList(cateId) { loadSir.showError() }
    }

    private fun setupRecyclerView() {
        // Pulling down asks for the next page number, meaning older messages. If the callback
        // runs, the page is stepped back so the same page is asked for next time. For example,
        // going from 3 to 4 returns to 3.
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.curPage = mViewModel.curPage.plus(1)
            mViewModel.getMessageList(cateId) {
                mViewModel.curPage = mViewModel.curPage.minus(1)
                mBind.refreshLayout.finishRefresh()
            }
        }
        val manager = LinearLayoutManager(this)
        mAdapter.addChildClickViewIds(R.id.mShadowLayout)
        // The click only reacts for category "1", which opens moment details, or "2", which opens
        // the baby task screen with an empty id if bizId is null. Any other category ignores the
        // tap.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            when (cateId) {
                "1" -> {
                    navigation(
                        "app/moment/details",
                        "momentId" to mAdapter.data[position].bizId,
                    )
                }

                "2" -> {
                    JumpUtils.rnBabyTask(this, mAdapter.data[position].bizId.orEmpty())
                }
            }
        }
        mBind.rv.init(manager, mAdapter)
    }

    override fun createObserver() {
        // Every result shows the success view and stops the refresh spinner first. curPage then
        // decides whether the batch replaces the list or is prepended to it.
        mViewModel.listData.observeInActivity(this) {
            loadSir?.showSuccess()
            mBind.refreshLayout.finishRefresh()
            if (mViewModel.curPage == 1) {
                if (it.data.isEmpty()) {
                    loadSir?.showEmpty()
                } else {
                    // 反转数据
                    it.data.reverse()
                    mAdapter.setList(it.data)
                }
                // Scrolling to the last position shows the end of the reversed first page.
                mBind.rv.scrollToPosition(mAdapter.data.size - 1)
            } else {
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishRefreshWithNoMoreData()
                } else {
                    // 反转数据
                    it.data.reverse()
                    // Inserting at index 0 puts the older batch above the items already shown,
                    // with its order reversed.
                    mAdapter.addData(0, it.data)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to cateName)
    }
}
