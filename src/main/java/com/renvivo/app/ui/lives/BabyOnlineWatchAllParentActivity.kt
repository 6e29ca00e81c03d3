/*
 * Shows per-parent watch statistics as a paged list, where each row gives the parent name, watch
 * count and formatted duration. Tapping a row opens the parent detail screen with the same class,
 * time range and search filters. The view model is asked for data once at start and again whenever
 * the load-more module requests it. The observer merges each result according to pageNum, which it
 * advances after every successful response.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.databinding.ActivityBabyonlineWatchAllParentinfoBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.renvivo.app.ui.lives.viewmodel.WatchRecord

class BabyOnlineWatchAllParentActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchAllParentinfoBinding>() {

    @JvmField
    var title: String = ""
    @JvmField
    var titleSuffix: String = ""
    @JvmField
    var searchContent: String = ""
    @JvmField
    var classId: String = ""
    @JvmField
    var startTime: Long = 0
    @JvmField
    var endTime: Long = 0
    @JvmField
    var data: WatchRecord.Record? = null

    private var adapter: BaseAdapter<WatchRecord.Record>? = null
    /**
     * Equals the number of successful responses plus one; while it is 1, the next result replaces
     * the list instead of appending to it.
     */
    private var pageNum = 1
    private val pageSize = 20

    override fun initView(savedInstanceState: Bundle?) {
        getTitleBar()?.setTitle(title)
        adapter = object :
            BaseAdapter<WatchRecord.Record>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchRecord.Record, index: Int) {
                holder.setText(R.id.tv1, item.parentName)
                    .setText(
                        R.id.tv2,
                        getStringForRes(R.string.baby_online_statis_watch_count, item.times)
                    )
                    .setText(R.id.tv3, item.duration.secondToTime())
            }
        }
        adapter?.setOnItemClickListener { _, _, i ->
            val item = adapter?.getItem(i) ?: return@setOnItemClickListener
            ("app/babyOnline/watchStatisticsParentDetails").navigation(
                "title" to item.parentName + titleSuffix,
                "classId" to classId,
                "startTime" to startTime,
                "endTime" to endTime,
                "searchContent" to searchContent,
                "item" to item
            )
        }

        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Load more fires when the user scrolls to within 2 items of the end.
        adapter?.loadMoreModule?.preLoadNumber = 2
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            mViewModel.getAllParentWatchData()
        }

        mBind.recyclerView.adapter = adapter
        adapter?.setEmptyView(R.layout.layout_empty)
        mViewModel.getAllParentWatchData()
    }

    override fun createObserver() {
        // A failed load marks the load-more footer as failed and leaves pageNum unchanged, so the
        // next attempt is merged the same way.
        mViewModel.mAllParentData.observeInActivity(this, onError = {
            adapter?.loadMoreModule?.loadMoreFail()
        }) {
            if (pageNum == 1) {
                adapter?.setList(it.records)
            } else {
                adapter?.addData(it.records)
            }
            pageNum++
            if (it.records.size < pageSize) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }
}
