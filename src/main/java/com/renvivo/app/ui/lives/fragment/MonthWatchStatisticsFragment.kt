/*
 * Shows one calendar span's watch statistics as a paged list, grouped by student or by parent, in
 * a pull-to-refresh layout with load-more. initView builds the adapter, the grouping toggle and
 * the refresh and retry hooks; each of these goes through reloadData, which resets paging and
 * calls loadData. loadData asks the view model for one page, and createObserver merges the result
 * into the list, while the exception callback handles failures. pageNum and queryByParent are
 * shared by all of these, so the toggle, the request, the row binding and the click routing always
 * agree on the current grouping.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.getAdjacentMonthStartDate
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.FragmentMonthWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.ColorUtils
import org.json.JSONObject

/**
 * 观看统计 - 月统计
 */
class MonthWatchStatisticsFragment :
    BaseFragment<StatisticsViewModel, FragmentMonthWatchStatisticsBinding>() {

    /**
     * Built in initView; nullable so that the click listener and the observer do nothing if it has
     * not been set.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null

    /**
     * False groups rows by student, true by parent. It chooses the displayed name, the detail
     * route and the view model call.
     */
    private var queryByParent = false

    /**
     * Page to request next. It is reset to 1 by reloadData and advanced only after a successful
     * page arrives.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Date milliseconds divided by 1000 give whole seconds, e.g. 1700000000123 ms becomes
     * 1700000000. Both bounds are fixed once, when the fragment is created.
     */
    private var startTime: Long = getAdjacentMonthStartDate(0).time / 1000
    private var endTime = getAdjacentMonthStartDate(1).time / 1000

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "观看统计",
            "本月统计"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = object :
            BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            override fun convert(helper: CustomViewHolder, item: WatchInfo, index: Int) {
                // The name column follows the current grouping, and a null duration shows as zero
                // seconds.
                helper.setText(R.id.tv1, if (queryByParent) item.parentName else item.studentName)
                    .setText(
                        R.id.tv2,
                        getStringForRes(R.string.baby_online_statis_watch_count, item.times)
                    )
                    .setText(R.id.tv3, secondToTime(item.duration ?: 0))
                    .setGone(R.id.ivPlayback)
            }
        }
        // The clicked row and the span and search text in use are passed on, so the next screen
        // queries the same filter.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.run {
                if (queryByParent) {
                    navigation(
                        "app/babyOnline/watchStatisticsParentDetails",
                        "title" to getString(
                            R.string.baby_online_statistics_watch_details_month,
                            parentName
                        ),
                        "classId" to this@MonthWatchStatisticsFragment.getClassId(),
                        "startTime" to this@MonthWatchStatisticsFragment.startTime,
                        "endTime" to this@MonthWatchStatisticsFragment.endTime,
                        "searchContent" to this@MonthWatchStatisticsFragment.getStudentName(),
                        "data" to this
                    )
                } else {
                    // Student rows open the parents list for that student; titleSuffix is the same
                    // title format with an empty name.
                    navigation(
                        "app/babyOnline/watchStatisticsParents",
                        "title" to getString(
                            R.string.baby_online_statistics_watch_details_month,
                            studentName + getString(R.string.baby_online_statis_parent)
                        ),
                        "titleSuffix" to getString(
                            R.string.baby_online_statistics_watch_details_month,
                            ""
                        ),
                        "classId" to this@MonthWatchStatisticsFragment.getClassId(),
                        "startTime" to this@MonthWatchStatisticsFragment.startTime,
                        "endTime" to this@MonthWatchStatisticsFragment.endTime,
                        "searchContent" to this@MonthWatchStatisticsFragment.getStudentName(),
                        "data" to this
                    )
                }

            }

        }
        mBind.recyclerView.adapter = adapter

        // Switching grouping swaps the two label colours to mark the active one, then restarts
        // from page 1, because the loaded rows belong to the other grouping.
        mBind.layout.setOnClickListener {
            queryByParent = !queryByParent

            mBind.tvBaby.setTextColor(
                ColorUtils.getColor(if (queryByParent) R.color.ff999999 else R.color.FF697089)
            )
            mBind.tvParent.setTextColor(
                ColorUtils.getColor(if (queryByParent) R.color.FF697089 else R.color.ff999999)
            )

            reloadData()
        }

        mBind.refreshLayout.run {
            setOnRefreshListener {
                reloadData()
            }
            // Load-more fetches pageNum as it stands, which the observer has already advanced past
            // the last page shown.
            setOnLoadMoreListener {
                loadData()
            }
        }

        // The retry action on the loading, empty or error state shows loading again and restarts
        // from page 1.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            reloadData()
        }
    }

    override fun createObserver() {
        mViewModel.mUserWatchData.observe(this) {

            mBind.refreshLayout.finishRefresh()

            // A first page replaces the list and picks the empty or content state; later pages are
            // appended.
            if (pageNum == 1) {
                if (it.list.isNullOrEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir.showSuccess()
                }
                mBind.refreshLayout.finishRefresh()
                adapter?.setList(it.list)
            } else {
                adapter?.addData(it.list ?: listOf())
                mBind.refreshLayout.finishLoadMore()
            }

            pageNum += 1
            // A short page ends paging, e.g. 7 rows against pageSize 20 turns off load-more, while
            // a full 20 keeps it on for page 2.
            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Gives an empty string when the host activity is not BabyOnLineWatchStatisticsActivity or its
     * classId is null.
     */
    private fun getClassId(): String {
        var classId: String? = ""

        (activity as? BabyOnLineWatchStatisticsActivity)?.run {
            classId = this.classId
        }
        return classId ?: ""
    }

    /**
     * Reads the host activity's search box on every call, so each request and each navigation uses
     * the text as it is at that moment.
     */
    private fun getStudentName(): String {
        var content: String? = ""

        (activity as? BabyOnLineWatchStatisticsActivity)?.run {

            content = this.mBind.etSearch.text.toString()

        }

        return content ?: ""
    }

    fun reloadData() {
        // reloadData is public, and it does nothing until isInitialized holds.
        if (isInitialized) {
            pageNum = 1
            mBind.refreshLayout.resetNoMoreData()
            loadData()
        }
    }

    /**
     * Both calls share the span, paging and failure callback; only the parent query takes the
     * extra null argument.
     */
    private fun loadData() {
        if (queryByParent) { // 以家长查询

            mViewModel.parentWatches(
                getClassId(),
                null,
                getStudentName(),
                startTime.toString(),
                endTime.toString(),
                pageNum,
                pageSize,
                exception
            )

        } else { // 以宝宝查询
            mViewModel.studentWatches(
                getClassId(),
                getStudentName(),
                startTime.toString(),
                endTime.toString(),
                pageNum,
                pageSize,
                exception
            )
        }
    }

    /**
     * pageNum is still the page that failed, because it only grows on success, so a value above 1
     * means a load-more failure: the list is kept and only the footer reports it. A page 1 failure
     * switches to the error state instead.
     */
    val exception: (AppException) -> Unit = {
        if (pageNum > 1) {
            mBind.refreshLayout.finishLoadMore(false)
            adapter?.loadMoreModule?.loadMoreFail()
        } else {
            loadSir.showError(it.errorMsg)
            mBind.refreshLayout.finishRefresh()
        }
    }
}
