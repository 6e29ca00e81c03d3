/*
 * Shows one week's watch records as a paged list, grouped either by student or by parent, and
 * opens a detail route when a row is tapped. Tapping the header layout switches the grouping,
 * resets the page counter and asks the view model for data. The load-more listener asks for
 * further pages. The mWeekData observer replaces the list while pageNum is 1 and appends
 * otherwise, raises pageNum after each success, and ends load-more once a page comes back shorter
 * than pageSize.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getWeekStartDate
import com.renvivo.app.app.ext.getWeekEndDate
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.databinding.FragmentWeekWatchStatisticsBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.renvivo.app.ui.lives.viewmodel.WatchRecord
import com.blankj.utilcode.util.ColorUtils

class WeekWatchStatisticsFragment : BaseFragment<StatisticsViewModel, FragmentWeekWatchStatisticsBinding>() {
    private var adapter: BaseAdapter<WatchRecord.Record>? = null
    /**
     * False groups rows by student. This flag chooses both the name shown in each row and the
     * route a tap opens.
     */
    private var queryByParent = false
    private var searchContent = ""
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Week bounds go from milliseconds to seconds by integer division, so 1,700,000,000,123 ms
     * becomes 1,700,000,000. They are set once when the fragment is created and passed unchanged
     * to both detail routes.
     */
    private var startTime: Long = getWeekStartDate().time / 1000
    private var endTime: Long = getWeekEndDate().time / 1000

    override fun initView(savedInstanceState: Bundle?) {
        adapter =
            object : BaseAdapter<WatchRecord.Record>(R.layout.item_babyonline_watch_stats) {
                override fun convert(holder: CustomViewHolder, item: WatchRecord.Record, index: Int) {
                    holder.setText(
                        R.id.tv1,
                        if (queryByParent) item.parentName else item.studentName
                    ).setText(
                        R.id.tv2,
                        getStringForRes(R.string.baby_online_statis_watch_count, item.times)
                    )
                        .setText(R.id.tv3, item.duration.secondToTime())
                }
            }.apply {
                // The item is read through the fragment's adapter property, so a tap does nothing
                // while that property is null.
                setOnItemClickListener { _, _, position ->
                    this@WeekWatchStatisticsFragment.adapter?.let {
                        val item: WatchRecord.Record = it.getItem(position)
                        if (queryByParent) {
                            // Parent rows go straight to the parent detail route, with the
                            // parent's name in the title.
                            navigation(
                                "app/babyOnline/watchStatisticsParentDetails",
                                "title" to getString(
                                    R.string.baby_online_statistics_watch_details_week,
                                    item.parentName
                                ),
                                "classId" to getClassId(),
                                "startTime" to startTime,
                                "endTime" to endTime,
                                "searchContent" to searchContent,
                                "item" to item
                            )
                        } else {
                            // Student rows open the parent list route. The title joins the student
                            // name with a parent label, and titleSuffix is the same week template
                            // formatted with an empty string.
                            navigation(
                                "app/babyOnline/watchStatisticsParents",
                                "title" to getString(
                                    R.string.baby_online_statistics_watch_details_week,
                                    item.studentName + getString(R.string.baby_online_statis_parent)
                                ),
                                "titleSuffix" to getString(R.string.baby_online_statistics_watch_details_week, ""),
                                "classId" to getClassId(),
                                "startTime" to startTime,
                                "endTime" to endTime,
                                "searchContent" to searchContent,
                                "item" to item
                            )
                        }
                    }
                }
            }
        adapter?.loadMoreModule?.run {
            loadMoreView = CustomLoadMoreView()
            isEnableLoadMore = true
            // This lets the load-more callback fire shortly before the last row is reached.
            preLoadNumber = 2
            setOnLoadMoreListener {
                mViewModel.getWeekWatchStatisticsData()
            }
        }
        mBind.run {
            recyclerView.adapter = adapter
            adapter?.setEmptyView(R.layout.layout_empty)
            layout.setOnClickListener {
                queryByParent = !queryByParent
                // Resetting to 1 makes the next success replace the rows of the previous grouping
                // instead of appending to them.
                pageNum = 1
                // The tab for the active grouping gets FF697089 and the other gets ff999999.
                tvBaby.setTextColor(ColorUtils.getColor(if (queryByParent) R.color.ff999999 else R.color.FF697089))
                tvParent.setTextColor(ColorUtils.getColor(if (queryByParent) R.color.FF697089 else R.color.ff999999))
                mViewModel.getWeekWatchStatisticsData()
            }
        }

    }

    override fun createObserver() {
        // On error, only the load-more footer fails, and pageNum stays unchanged. An empty first
        // page leaves the empty view set in initView.
        mViewModel.mWeekData.observeInFragment(
            this@WeekWatchStatisticsFragment,
            onError = {
                adapter?.loadMoreModule?.loadMoreFail()
            },
            onSuccess = {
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
        )
    }

    private fun getClassId(): String {
        // The class id is returned only when the host is BabyOnLineWatchStatisticsActivity. Any
        // other host, or no host at all, gives an empty string.
        return when (val activity = activity) {
            is BabyOnLineWatchStatisticsActivity -> {
                activity.classId
            }

            else -> ""
        }
    }

}
