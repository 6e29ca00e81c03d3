/*
 * Shows a paged list of monthly watch records, each row naming a parent or a student with a watch
 * count and duration. Rows come from StatisticsViewModel.mMonthData: the load-more listener and
 * the parent/student toggle both call getMonthWatchStatisticsData, and the observer either
 * replaces or appends rows depending on pageNum, then advances it. The flag queryByParent is
 * shared by row binding, label colours and click navigation, so flipping it changes all three
 * together. A row click opens a detail route with the class id, time range, search text and the
 * clicked record.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getAdjacentMonthStartDate
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.databinding.FragmentMonthWatchStatisticsBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.renvivo.app.ui.lives.viewmodel.WatchRecord
import com.blankj.utilcode.util.ColorUtils

/**
 * 按月统计
 */
class MonthWatchStatisticsFragment : BaseFragment<StatisticsViewModel, FragmentMonthWatchStatisticsBinding>() {

    /**
     * Nullable and built in initView; every use goes through a safe call, so calls made before
     * initView are skipped.
     */
    private var adapter: BaseAdapter<WatchRecord.Record>? = null

    /**
     * False lists students, true lists parents; convert, the toggle and the click handler all read
     * it.
     */
    private var queryByParent: Boolean = false

    private var searchContent = ""

    /**
     * Page the next successful result belongs to: 1 means replace the list, higher means append;
     * the observer increments it after each success and the toggle resets it to 1.
     */
    private var pageNum:Int = 1
    /**
     * A returned page with fewer records than this is treated as the last one.
     */
    private val pageSize:Int = 20

    /**
     * Range bounds in seconds: epoch milliseconds from getAdjacentMonthStartDate divided by 1000,
     * offset 0 for the start and offset 1 for the end; both are fixed when the fragment is created
     * and passed unchanged to the detail screens.
     */
    private var startTime:Long = getAdjacentMonthStartDate(0).time / 1000
    private var endTime:Long = getAdjacentMonthStartDate(1).time / 1000


    override fun initView(savedInstanceState: Bundle?) {
        adapter = object : BaseAdapter<WatchRecord.Record>(
            layoutId = R.layout.item_babyonline_watch_stats
        ) {
            override fun convert(
                holder: CustomViewHolder,
                item: WatchRecord.Record,
                index: Int
            ) {
                // Text depends on queryByParent at bind time, so rows already shown keep their old
                // text until a first-page result replaces the list.
                holder.setText(R.id.tv1, if (queryByParent) {item.parentName} else {item.studentName})
                    .setText(R.id.tv2, getStringForRes(R.string.baby_online_statis_watch_count, item.times
                    )
                )
                    .setText(R.id.tv3, secondToTime(item.duration))
            }
        }
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()

        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Starts the next load when two items remain before the end of the list.
        adapter?.loadMoreModule?.preLoadNumber = 2
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            mViewModel.getMonthWatchStatisticsData()
        }

        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let { item ->
                if (queryByParent) {
                    navigation(
                        path = "app/babyOnline/watchStatisticsParentDetails",
                        "title" to getString(R.string.baby_online_statistics_watch_details_month, item.parentName),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to searchContent,
                        "item" to item
                    )
                } else {
                    // Student mode opens the parents list for that student; titleSuffix is the
                    // same month title formatted with an empty name.
                    navigation(
                        path = "app/babyOnline/watchStatisticsParents",
                        "title" to getString(R.string.baby_online_statistics_watch_details_month, item.studentName + getString(R.string.baby_online_statis_parent)),
                        "titleSuffix" to getString(R.string.baby_online_statistics_watch_details_month, ""),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to searchContent,
                        "item" to item
                    )
                }
            }
        }

        mBind.recyclerView.adapter = adapter

        adapter?.setEmptyView(R.layout.layout_empty)

        mBind.layout.setOnClickListener {
            // Flipping the mode swaps which label is greyed and which gets the darker colour.
            queryByParent = !queryByParent
            mBind.tvBaby.setTextColor(
                if (queryByParent) {
                    ColorUtils.getColor(R.color.ff999999)
                } else {
                    ColorUtils.getColor(R.color.FF697089)
                }
            )
            mBind.tvParent.setTextColor(
                if (queryByParent) {
                    ColorUtils.getColor(R.color.FF697089)
                } else {
                    ColorUtils.getColor(R.color.ff999999)
                }
            )

            // Reset so the next result replaces the list instead of appending rows of the other
            // mode.
            pageNum = 1
            mViewModel.getMonthWatchStatisticsData()
        }
    }

    override fun createObserver() {
        // On failure only load-more is marked failed; pageNum is left unchanged, so the next
        // success is still handled as the same page.
        mViewModel.mMonthData.observeInFragment(
            lifecycleOwner = this,
            onFailedCallback = {
                adapter?.loadMoreModule?.loadMoreFail()
            },
            onSuccessCallback = {
                if (pageNum == 1){
                    adapter?.setList(it.records)
                } else{
                    adapter?.addData(it.records)
                }

                pageNum++

                if (it.records.size < pageSize) {
                    // Example: with pageSize 20, a page of 20 records calls loadMoreComplete and
                    // allows another load, while 7 records calls loadMoreEnd and stops further
                    // loading.
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else{
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            })
    }

    /**
     * Returns the class id of the hosting BabyOnLineWatchStatisticsActivity, or an empty string
     * under any other host.
     */
    private fun getClassId() : String {
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            return (activity as BabyOnLineWatchStatisticsActivity).getClassId()
        } else{
            ""
        }
    }
    }
