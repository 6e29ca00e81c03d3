/*
 * Shows a paged list of today's watch records and opens a detail screen for a tapped record.
 * Pull-to-refresh, the refresh icon and the load-more listener all call the same view-model
 * request. Results come back through the observer set up in createObserver, which uses pageNum to
 * decide between replacing and appending rows and then advances it. So pageNum must be reset to 1
 * before a refresh request for the first page to replace the list.
 */
package com.renvivo.app.ui.lives

import android.graphics.Color
import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.databinding.FragmentTodayWatchStatisticsBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.renvivo.app.ui.lives.viewmodel.WatchRecord

class TodayWatchStatisticsFragment :
    BaseFragment<StatisticsViewModel, FragmentTodayWatchStatisticsBinding>() {
    /**
     * Null until initView builds it; every later use goes through a safe call.
     */
    private var adapter: BaseAdapter<WatchRecord.Record>? = null
    private var searchContent = ""
    private var pageNum = 1
    /**
     * createObserver treats a page shorter than this as the last one.
     */
    private val pageSize = 20
    // Start of today and of tomorrow, in seconds
    private var startTime: Long = getAdjacentStartDate(0).time / 1000
    /**
     * Both bounds are fixed when the fragment is created and are passed unchanged to the detail
     * screen.
     */
    private var endTime: Long = getAdjacentStartDate(1).time / 1000


    override fun initView(savedInstanceState: Bundle?) {
        adapter =
            object : BaseAdapter<WatchRecord.Record>(R.layout.item_babyonline_watch_stats) {
                override fun convert(
                    holder: CustomViewHolder,
                    item: WatchRecord.Record,
                    postion: Int
                ) {
                    // Status 2 marks an ongoing session: the row shows the watching label instead
                    // of a duration and uses the darker text colour. Other statuses show
                    // secondToTime of duration in the lighter grey. tv3 always shows the start
                    // time as HH:mm.
                    holder.setText(R.id.tv1, item.parentName)
                        .setTextColor(
                            R.id.tv1,
                            Color.parseColor(if (item.status == 2) "#333333" else "#999999")
                        )
                        .setText(
                            R.id.tv2,
                            if (item.status == 2) getString(R.string.baby_online_watching) else secondToTime(
                                item.duration
                            )
                        )
                        .setTextColor(
                            R.id.tv2,
                            Color.parseColor(if (item.status == 2) "#333333" else "#999999")
                        )
                        .setGone(R.id.tvState, true)
                        .setText(
                            R.id.tv3, second2String(item.startTime, "HH:mm")
                        )
                        .setTextColor(
                            R.id.tv3, Color.parseColor(
                                if (item.status == 2) "#333333" else "#999999"
                            )
                        )
                }

            }

        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Asks for the next page while two items still remain before the end of the list.
        adapter?.loadMoreModule?.preLoadNumber = 2

        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // pageNum is not reset here, so the observer appends this page after the existing
            // rows.
            mViewModel.getTodayWatchStatisticsData()
        }

        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.let {
                val item = it.getItem(position)
                // The detail screen receives the same day bounds, class id and searchContent as
                // this list, plus the tapped record itself.
                navigation(
                    "app/babyOnline/watchStatisticsParentDetails",
                    arrayOf(
                        "title" to getString(
                            R.string.baby_online_statistics_watch_details_today,
                            item.parentName
                        ),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to searchContent,
                        "item" to item
                    )
                )
            }
        }
        mBind.recyclerView.adapter = adapter
        adapter?.setEmptyView(R.layout.layout_empty)
        mBind.layoutRefresh.setOnRefreshListener {
            pageNum = 1
            mViewModel.getTodayWatchStatisticsData()
        }
        mBind.ivRefresh.setOnClickListener {
            // Shows the indicator by hand before requesting, since the observer clears it on both
            // success and error.
            mBind.layoutRefresh.isRefreshing = true
            pageNum = 1
            mViewModel.getTodayWatchStatisticsData()
        }

    }

    override fun createObserver() {
        mViewModel.mTodayData.observeInFragment(this, onError = {
            mBind.layoutRefresh.isRefreshing = false
            adapter?.loadMoreModule?.loadMoreFail()
        }, onSuccess = {
            mBind.layoutRefresh.isRefreshing = false
            if (pageNum == 1) {
                // Example: after a refresh with pageNum 1 the rows are replaced, and the next
                // success, with pageNum 2, appends.
                adapter?.setList(it.records)
            } else {
                adapter?.addData(it.records)
            }
            pageNum++
            if (it.records.size < pageSize) {
                // Example: a page of 15 records is under pageSize 20, so load-more stops; a full
                // page of 20 leaves it enabled.
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        })
    }

    private fun getClassId(): String {
        // Falls back to an empty class id when the fragment is hosted by any other activity.
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            (activity as BabyOnLineWatchStatisticsActivity).classId
        } else ""
    }

}
