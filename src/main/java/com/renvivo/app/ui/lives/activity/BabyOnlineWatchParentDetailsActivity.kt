/*
 * Shows a paged list of watch records for the parent in the injected data, filtered by the class,
 * time range and search text it receives. It pages in the same way as the all-parent list.
 * initView wires load-more and the load-state block to getWatchDetailsForParent. The observer on
 * mWatchRecords replaces the list on page 1 and appends later pages. pageNum is advanced only
 * there, and the error callback reads it. Tapping a row that has a liveId opens playback, but only
 * for principals; the row's own fields are passed to the playback page.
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
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.isPrincipal
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.router.RouterPath
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.ActivityBabyonlineWatchParentinfoBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONObject

@Route(path = RouterPath.BabyOnline.PAGE_WATCH_STATISTICS_PARENT_DETAILS)
class BabyOnlineWatchParentDetailsActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchParentinfoBinding>(){

    /**
     * Created in initView and used by both the click listener and the observer.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null

    /**
     * Page index sent with each request. It starts at 1 and is increased only when a response is
     * delivered, so a failed load retries the same page.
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
     * Only its parentID is used, as the filter for the request.
     */
    @JvmField
    @Autowired
    var data: WatchInfo? = null

    @JvmField
    @Autowired(name = "searchContent")
    var searchContent = ""

    @JvmField
    @Autowired
    var classId = ""
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("家长观看详情")
    }
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(title)
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                // Same row layout as the all-parent list: missing times fall back to 0, tv2 is
                // hidden, and the playback icon needs both the monitor_playback permission and a
                // non-empty liveId.
                holder.setText(R.id.tv1, (item.startTime?.toLong() ?: 0L)
                    .second2String("yyyy-MM-dd HH:mm")).setText(R.id.tv3,
                    (item.duration ?: 0L).secondToTime()
                ).setGone(R.id.tv2).setVisible(
                    R.id.ivPlayback, hasPermission("monitor_playback") && !item.liveId.isNullOrEmpty())
                    .setMargins(R.id.tv3, getDp(40), 0, 0, 0)
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                // Both conditions must hold to navigate; otherwise the tap does nothing.
                if(!it.liveId.isNullOrEmpty()&& isPrincipal()){
                    // The title is a string resource formatted with the parent's name. The row's
                    // liveId, start time, duration, platform, serialNo and channel are forwarded
                    // as they are.
                    navigation("app/babyOnline/watchPlayback",
                        "title" to getStringForRes(com.renvivo.app.R.string.baby_online_parent_playback,
                            it.parentName),
                        "liveId" to it.liveId,
                        "startTime" to it.startTime,
                        "duration" to it.duration,
                        "platform" to it.platform,
                        "serialNo" to it.serialNo,
                        "channel" to it.channel
                    )
                }
            }
        }
        mBind.recyclerView.adapter = adapter
        //不需要下拉
        mBind.refreshLayout.setEnableRefresh(false)

        mBind.refreshLayout.setOnLoadMoreListener {
            getWatchDetailsForParent()
        }
        // The block shows the loading state and then requests the current pageNum.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            getWatchDetailsForParent()
        }
    }

    override fun createObserver() {
        mViewModel.mWatchRecords.observe(this) {
            // Only the first page decides between the empty view and the content view. Later pages
            // are appended and then finish the footer.
            if(pageNum == 1){
                if(it.list.isNullOrEmpty()) loadSir.showEmpty() else loadSir.showSuccess()
                adapter?.setList(it.list)
            }else{
                adapter?.addData(it.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            // The page counter advances even when the response is short. A response with fewer
            // than pageSize items, for example 12 of 20, or a null list, turns off further
            // loading.
            pageNum++
            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * 获取数据
     */
    private fun getWatchDetailsForParent() {
        // The start and end times are sent as decimal strings. The last argument is the error
        // callback.
        mViewModel.watchRecords(classId,data?.parentID,searchContent,"$startTime","$endTime",
            pageNum,
            pageSize,{
                // A later page's failure only marks load-more as failed, so loaded rows remain. A
                // first-page failure shows the error view with the returned message.
                if(pageNum>1){
                    mBind.refreshLayout.finishLoadMore(false)
                }else{
                    loadSir.showError(it.errorMsg)
                }
            })
    }
}
