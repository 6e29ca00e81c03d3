/*
 * Shows today's watch statistics for one class: a header with current and cumulative view counts,
 * and a paged list of parent watch records. reloadData resets the page counter, today's time
 * window and the search snapshot, then asks the view model for the header data and the first page.
 * Results come back through the mTodayTopData and mWatchRecords observers, which fill the views,
 * advance pageNum and settle the refresh, load-more and loadSir states. Load failures go to the
 * error callback in loadData instead. The class id and search text are read from the host
 * activity.
 */
package com.renvivo.app.ui.lives.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.FragmentTodayWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONObject

/**
 * @Description: 观看统计
 */
class TodayWatchStatisticsFragment :
    BaseFragment<StatisticsViewModel, FragmentTodayWatchStatisticsBinding>() {

    /**
     * Created in initView; it stays null until then, so the observers and item clicks use safe
     * calls.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null
    /**
     * The next page to request. It is reset to 1 by reloadData and raised only after a successful
     * response, so a failed load-more asks for the same page again.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 20
    /**
     * A copy of the search text taken in reloadData, so that load-more pages keep the filter of
     * the first page even if the user edits the field in between.
     */
    private var searchContent: String = ""

    /**
     * Kept so that stopAnima can cancel the refresh icon's rotation when a response or an error
     * arrives.
     */
    private var mAnimation: RotateAnimation? = null

    //今日开始时间（秒）
    private var startTime: Long = getAdjacentStartDate(0).time / 1000
    //次日开始时间（秒）
    private var endTime: Long = getAdjacentStartDate(1).time / 1000
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("观看统计","今日统计")
    }
    override fun initView(savedInstanceState: Bundle?) {
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {

            // Status 2 rows get dark text and the watching label. Any other status gets grey text
            // and a duration, where a null duration is formatted as 0 seconds.
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                holder.setText(R.id.tv1, item.parentName)
                    .setTextColor(
                        R.id.tv1,
                        when (item.status) {
                            2 -> Color.parseColor("#333333")
                            else -> Color.parseColor("#999999")
                        }
                    )
                    .setText(
                        R.id.tv2,
                        when (item.status) {
                            2 -> getString(R.string.baby_online_watching)
                            else -> secondToTime(item.duration ?: 0L)
                        }
                    )
                    .setTextColor(
                        R.id.tv2,
                        when (item.status) {
                            2 -> Color.parseColor("#333333")
                            else -> Color.parseColor("#999999")
                        }
                    )
                    .setText(
                        R.id.tv3,
                        (item.startTime?.toLong() ?: 0L).second2String("HH:mm")
                    )
                    .setTextColor(
                        R.id.tv3,
                        when (item.status) {
                            2 -> Color.parseColor("#333333")
                            else -> Color.parseColor("#999999")
                        }
                    )
                    .setVisibleOrGone(
                        (hasPermission("monitor_playback") && item.liveId.isNullOrEmpty().not()),
                        R.id.ivPlayback
                    )
                    .setOnClick(R.id.ivPlayback) {
                        // The playback icon is shown only when the monitor_playback permission is
                        // held and liveId is not empty. The click passes the record's device and
                        // timing fields to the playback page.
                        navigation(
                            "app/babyOnline/watchPlayback",
                            "title" to getStringForRes(
                                R.string.baby_online_parent_playback,
                                item.parentName
                            ),
                            "liveId" to item.liveId,
                            "startTime" to item.startTime,//直播开始时间
                            "duration" to item.duration,//直播时长
                            "platform" to item.platform,//设备厂家
                            "serialNo" to item.serialNo,//设备序列号
                            "channel" to item.channel,//通道
                        )
                    }
            }
        }.apply {
            // The details page gets the current time window, but its search text is read live from
            // the activity rather than from the searchContent snapshot.
            this.setOnItemClickListener { _, _, position ->
                adapter?.getItem(position)?.let {
                    navigation(
                        "app/babyOnline/watchStatisticsParentDetails",
                        "title" to getString(R.string.baby_online_statistics_watch_details_today, it.parentName),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to getStudentName(),
                        "data" to it
                    )
                }
            }
        }
        mBind.recyclerView.adapter = adapter
        //刷新
        mBind.refreshLayout.setOnRefreshListener {
            reloadData()
        }
        //加载
        mBind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
        // Each tap starts a new rotation from 0 to 180 degrees about the icon centre, lasting 200
        // ms and repeating forever until stopAnima cancels it.
        mBind.ivRefresh.setOnClickListener {
            mAnimation =
                RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            mAnimation?.duration = 200
            mAnimation?.repeatCount = Animation.INFINITE
            mBind.ivRefresh.startAnimation(mAnimation)
            reloadData()
        }
        // The retry action reloads only when the class id is not "0". getClassId returns an empty
        // string when there is no matching host activity, and that is not "0", so the reload still
        // runs.
        loadSir = mBind.recyclerView.loadSirInit {
            if (getClassId() != "0") {
                showLoading(loadSir)
                reloadData()
            }
        }
    }

    fun reloadData() {
        // reloadData is public; nothing is sent unless isInitialized returns true.
        if (isInitialized) {
            pageNum = 1
            // The window is recomputed on each reload, so a reload after midnight covers the new
            // day. It runs from the start of today to the start of tomorrow, in seconds.
            startTime = getAdjacentStartDate(0).time / 1000
            endTime = getAdjacentStartDate(1).time / 1000
            searchContent = getStudentName()
            mBind.refreshLayout.resetNoMoreData()
            getTopData()
            loadData()
        }
    }

    private fun getTopData() {
        // The header request reads the search text live, not from the searchContent snapshot.
        mViewModel.getTodayWatchTopStatisticsData(getClassId(), getStudentName())
    }

    private fun loadData() {
        // Page requests use the snapshot window and search text. On failure, a load-more only ends
        // the footer as failed and leaves the list intact, while a failed first page replaces the
        // list with the error state.
        mViewModel.watchRecords(
            getClassId(),
            null,
            searchContent,
            startTime.toString(),
            endTime.toString(),
            pageNum,
            pageSize,
        ) {
            stopAnima()
            if (pageNum > 1) {
                mBind.refreshLayout.finishLoadMore(false)
            } else {
                showError(loadSir, it.errorMsg)
                mBind.refreshLayout.finishRefresh()
            }
        }
    }

    override fun createObserver() {
        mViewModel.apply {
            mTodayTopData.observe(this@TodayWatchStatisticsFragment) {
                mBind.tvWatchCount.text = getString(R.string.baby_online_watch_count, it.watchingCount)
                mBind.tvWatchTotalCount.text = getString(R.string.baby_online_watch_total_count, it.cumulativeViews)
                // The update time shown is the device clock when the header data arrives, not a
                // time from the server.
                mBind.tvRefreshTime.text = getString(R.string.baby_online_video_statis_update_time, System.currentTimeMillis().millis2String())
            }
            mWatchRecords.observe(this@TodayWatchStatisticsFragment) {
                stopAnima()
                mBind.refreshLayout.finishRefresh()
                // The first page replaces the list and picks the success or empty state. Later
                // pages are appended, with a null list treated as empty.
                if (pageNum == 1) {
                    if (it.list.isNullOrEmpty().not()) {
                        showSuccess(loadSir)
                    } else {
                        showEmpty(loadSir)
                    }
                    mBind.refreshLayout.finishRefresh()
                    adapter?.setList(it.list)
                } else {
                    adapter?.addData(it.list ?: arrayListOf())
                    mBind.refreshLayout.finishLoadMore()
                }
                // pageNum advances after every successful response. A page shorter than pageSize,
                // for example 13 of 20, turns load-more off. A full page of exactly 20 leaves
                // load-more on, even if no further records exist.
                pageNum++
                if (it.list.orEmpty().size < pageSize) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    /**
     * Does nothing when no animation is running, so the error callback, the observer and onDestroy
     * can all call it.
     */
    private fun stopAnima() {
        mAnimation?.cancel()
        mAnimation = null
    }

    /**
     * 获取班级id
     */
    private fun getClassId(): String {
        // Returns an empty string when the fragment is detached (activity is null) or hosted by
        // any other activity.
        return when (activity) {
            is BabyOnLineWatchStatisticsActivity -> {
                (activity as BabyOnLineWatchStatisticsActivity).classId
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 获取输入的学生姓名
     */
    private fun getStudentName(): String {
        // The search text is read live from the host activity on every call; page requests use the
        // copy that reloadData takes.
        return when (activity) {
            is BabyOnLineWatchStatisticsActivity -> {
                (activity as BabyOnLineWatchStatisticsActivity).mBind.etSearch.text.toString()
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Stops any rotation still running when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAnima()
    }
}
