/*
 * Shows the system message feed as a list paged from 0, with pull-to-refresh and load-more.
 * reloadMessage resets curPage to 0 and clears the no-more-data flag. getMessage requests curPage
 * and advances it only on success, so the next call asks for the following page. Page 0 replaces
 * the list and sets the empty or success state. Later pages are appended, and an empty later page
 * ends loading. Rows show title, content, relative time and an icon chosen by message type, and
 * tapping a row opens its link.
 */
package com.renvivo.app.ui.msg.activity

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.app.databinding.ActivitySystemMessageBinding
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.SYSTEM_MESSAGE_LIST)
class SystemMessageListActivity : BaseActivity<MessageViewModel, ActivitySystemMessageBinding>() {

    private val mAdapter by lazy { getAdapter() }

    /**
     * This is the next page to request. It is 0 before the first success and grows by one after
     * each successful load.
     */
    private var curPage: Int = 0

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("系统消息")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.system_message_title))
        loadSir = mBind.flContainer.loadSirInit {
            reloadMessage()
        }
        setupRecyclerView()
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    private fun setupRecyclerView() {
        mBind.rv.adapter = mAdapter
        // The divider is inset 70dp on the left and 20dp on the right.
        mBind.rv.addItemDecoration(DividerItemDecoration(this).setMarginLeft(70.getDp()).setMarginRight(20.getDp()).setColor(Color.parseColor("#EBEBEB")))
        mBind.refreshLayout.setOnRefreshListener {
            reloadMessage()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            getMessage()
        }
    }

    private fun reloadMessage() {
        // The no-more-data flag is cleared so load-more works again after an earlier empty page.
        curPage = 0
        mBind.refreshLayout.resetNoMoreData()
        getMessage()
    }

    private fun getMessage() {
        mViewModel.getSystemMessageList(curPage, {
            // On page 0 both the refresh and load-more indicators are stopped, because a reload
            // can start while either one is showing.
            if (curPage == 0) {
                mBind.refreshLayout.finishRefresh()
                mBind.refreshLayout.finishLoadMore()
                mAdapter.setList(it.data)
                loadSir.showSuccessOrEmpty(it.data.isEmpty())
            } else {
                mAdapter.addData(it.data)
                // An empty later page means nothing is left, so load-more is closed until the next
                // reload.
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }
            // The page advances only on success. For example, after pages 0 and 1 load, the next
            // load-more asks for page 2.
            curPage += 1
        }, {
            // Any failure, including a failed load-more, switches the container to the error view
            // with the server message. curPage stays the same, so a retry requests the same page
            // again.
            loadSir.showError(it.errorMsg)
        })
    }

    private fun getAdapter() = object : BaseAdapter<SysMessageItem>(R.layout.item_system_message) {

        override fun convert(holder: CustomViewHolder, item: SysMessageItem, index: Int) {
            // createTime is multiplied by 1000 before the relative-time call. For example, 60
            // becomes 60000. A null time shows an empty string.
            holder.setText(R.id.tvTitle, item.title).setText(R.id.tvContent, item.content)
                .setText(R.id.tvTime, item.createTime?.run { getTimeSpanByNow(this * 1000) } ?: "")
                .setImageUrl(R.id.iv, item.icon, getIcon(item)).setOnItemClick {
                    // Rows without a link do nothing when tapped.
                    item.link?.let { link -> JumpUtils.jump(link) }
                }
        }

        @DrawableRes
        private fun getIcon(item: SysMessageItem): Int {
            // Type 3 gets the VIP icon. Type 2 and all other types share the discover icon.
            return when (item.type) {
                2 -> {
                    R.drawable.ic_message_discover
                }
                3 -> {
                    R.drawable.ic_message_vip
                }
                else -> {
                    R.drawable.ic_message_discover
                }
            }
        }

        private fun getTitle(item: SysMessageItem): String {
            return when (item.type) {
                2 -> {
                    getString(R.string.system_message_title_discover)
                }
                3 -> {
                    getString(R.string.system_message_title_vip)
                }
                3 -> {
                    getString(R.string.system_message_title_vip)
                }
                else -> {
                    getString(R.string.system_message_title_flower)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to "系统消息")
    }
}
