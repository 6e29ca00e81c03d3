/*
 * Shows a paged list of watch records for the student in the injected data, limited to the
 * router-supplied time range, class and search text. initView builds the row adapter, turns off
 * pull-to-refresh, and sends both load-more and the load-state block to getAllParentWatchData. The
 * observer on mUserWatchData renders each page that arrives. pageNum is shared by all three: the
 * request sends it, the observer advances it, and the error callback reads it to choose how a
 * failure is shown. Tapping a row opens the parent details page with the same filters and the
 * tapped record.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.therouter.router.Autowired
import com.therouter.router.Route
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.router.RouterPath
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.ActivityBabyonlineWatchAllParentinfoBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONObject

@Route(path = RouterPath.BabyOnline.PAGE_WATCH_STATISTICS_ALL_PARENT)
class BabyOnlineWatchAllParentActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchAllParentinfoBinding>(){

    /**
     * Built in initView and read by the click listener and the observer, so initView must run
     * before any data arrives.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null

    /**
     * 1-based index of the next page to request. Only the observer increments it, so a failed
     * request leaves it unchanged and the same page is requested again.
     */
    private var pageNum = 1
    private val pageSize = 20

    @JvmField
    @Autowired
    var title = ""//标题

    @JvmField
    @Autowired(name = "startTime")
    var startTime = 0L

    @JvmField
    @Autowired(name = "endTime")
    var endTime = 0L

    /**
     * Only its studentID is sent with the request; when data is null, a null id is passed through.
     */
    @JvmField
    @Autowired
    var data: WatchInfo? = null

    @JvmField
    @Autowired(name = "titleSuffix")
    var titleSuffix = ""

    @JvmField
    @Autowired(name = "searchContent")
    var searchContent = ""

    @JvmField
    @Autowired
    var classId = ""
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("家长观看统计")
    }
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(title)
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                // A missing start time or duration is shown as 0. tv2 is hidden. The playback icon
                // appears only when the user has the monitor_playback permission and the row has a
                // liveId.
                holder.setText(R.id.tv1, (item.startTime?.toLong() ?: 0L)
                    .second2String("yyyy-MM-dd HH:mm")).setText(R.id.tv3,
                    (item.duration ?: 0L).secondToTime()
                ).setGone(R.id.tv2).setVisible(
                    R.id.ivPlayback,
                    hasPermission("monitor_playback") && !item.liveId.isNullOrEmpty()
                ).setMargins(R.id.tv3, getDp(40), 0, 0, 0)
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                // The next page's title is the row's parentName followed by titleSuffix. The
                // range, classId and searchContent are passed along unchanged so the details list
                // uses the same filters.
                navigation("app/babyOnline/watchStatisticsParentDetails",
                    "title" to it.parentName + titleSuffix,
                    "classId" to classId,
                    "startTime" to startTime,
                    "endTime" to endTime,
                    "searchContent" to searchContent,
                    "data" to it
                )
            }
        }
        mBind.recyclerView.adapter = adapter
        //不需要下拉
        mBind.refreshLayout.setEnableRefresh(false)

        mBind.refreshLayout.setOnLoadMoreListener {
            getAllParentWatchData()
        }
        // The block switches the view to its loading state before requesting the current pageNum.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            getAllParentWatchData()
        }
    }

    override fun createObserver() {
        mViewModel.mUserWatchData.observe(this) {
            // The first page replaces the list and picks the empty or content view. Later pages
            // are appended and close the load-more footer.
            if(pageNum == 1){
                if(it.list.isNullOrEmpty()) loadSir.showEmpty() else loadSir.showSuccess()
                adapter?.setList(it.list)
            }else{
                adapter?.addData(it.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            // For example, a 20-item response moves to page 2 and keeps load-more open, while a
            // 7-item or null list marks that there is no more data.
            pageNum++
            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * 获取数据
     */
    private fun getAllParentWatchData() {
        mViewModel.parentWatches(classId,data?.studentID,searchContent,"$startTime","$endTime",
            pageNum,
            pageSize,{
                // A failure on a later page only marks the footer as failed and keeps the rows
                // already shown. A failure on the first page replaces the list with the error
                // view.
                if(pageNum>1){
                    mBind.refreshLayout.finishLoadMore(false)
                }else{
                    loadSir.showError(it.errorMsg)
                }
            })
    }
}
