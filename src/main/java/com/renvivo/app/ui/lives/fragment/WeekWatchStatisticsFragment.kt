/*
 * Shows a paged list of this week's watch statistics, grouped either by student or by parent,
 * inside the statistics host activity. Toggling the grouping or pulling to refresh restarts from
 * page one, while load-more asks for the next page. Each request passes the week range, the host's
 * class id and its search text to the view model. Results come back through the observed watch
 * data, where pageNum decides whether to replace or append, and failures go to one shared callback
 * that branches the same way.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getWeekEndDate
import com.renvivo.app.app.ext.getWeekStartDate
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.databinding.FragmentWeekWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.ColorUtils
import org.json.JSONObject

class WeekWatchStatisticsFragment : BaseFragment<StatisticsViewModel, FragmentWeekWatchStatisticsBinding>() {
    private var adapter: BaseAdapter<WatchInfo> ?= null
    /**
     * False groups rows by student and true groups them by parent; it picks the row label, the
     * view model call and the navigation route.
     */
    private var queryByParent = false
    /**
     * The next page to request; it rises only after a successful response, so a value of 1 in the
     * observer means a fresh list.
     */
    private var pageNum = 1
    private val pageSize = 20
    override fun getPageCustomProperties(): JSONObject {
       return   HinaDataUtils.getProperties(title = "观看统计",screenName = "本周统计")
    }

    // Current week range, in seconds
    private var startTime:Long = getWeekStartDate().time/1000
    /**
     * Both bounds are computed once, when the fragment is created, so they stay fixed while it
     * stays alive.
     */
    private var endTime = getWeekEndDate().time/1000

    override fun initView(savedInstanceState: Bundle?) {
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats){
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                // The label is chosen at bind time, so after a toggle the rows only match the new
                // grouping once reloadData replaces the list.
                holder.setText(R.id.tv1,if (queryByParent) item.parentName else item.studentName)
                    .setText(R.id.tv2,getStringForRes(R.string.baby_online_statis_watch_count,item.times))
                    .setText(R.id.tv3, secondToTime(item.duration ?:0L))
                    .setGone(R.id.ivPlayback)
            }
        }

        adapter?.setOnItemClickListener { _, _, position ->
         adapter?.getItem(position)?.let {
             if (queryByParent){
                 navigation("app/babyOnline/watchStatisticsParentDetails",
                     "title" to getString(R.string.baby_online_statistics_watch_details_week,it.parentName),
                     "classId" to getClassId(),
                     "startTime" to startTime,
                     "endTime" to endTime,
                     "searchContent" to getStudentName(),"data" to it)
             }else{
                 // A student row opens that student's parent list; the title joins the student
                 // name with the parent label, and titleSuffix is the same string built with an
                 // empty name.
                 navigation("app/babyOnline/watchStatisticsParents"
                     ,"title" to getString(R.string.baby_online_statistics_watch_details_week,it.studentName + getString(R.string.baby_online_statis_parent))
                     ,"titleSuffix" to getString(R.string.baby_online_statistics_watch_details_week,"")
                     ,"classId" to getClassId(),
                     "startTime" to startTime,
                     "endTime" to endTime,
                     "searchContent" to getStudentName(),"data" to it)
             }

         }
        }

        mBind.recyclerView.adapter = adapter
        mBind.layout.setOnClickListener {
            // The two text colours are swapped so that the active grouping stands out, and then
            // the list restarts from page one.
            queryByParent = !queryByParent
            mBind.tvBaby.setTextColor( ColorUtils.getColor(if (!queryByParent)R.color.FF697089 else R.color.ff999999))
            mBind.tvParent.setTextColor( ColorUtils.getColor(if (!queryByParent)R.color.ff999999 else R.color.FF697089))
            reloadData()
        }

        mBind.refreshLayout.setOnRefreshListener {
            reloadData()
        }

        mBind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }

        // On retry, the loading state is shown before page one is requested again.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            reloadData()
        }
    }

    override fun createObserver() {
        mViewModel.mUserWatchData.observe(this){
            mBind.refreshLayout.finishRefresh()
            // For example, a first page of 20 rows replaces the list and sets pageNum to 2, and
            // load-more stays enabled because 20 is not below pageSize. A next page of 7 rows is
            // appended, pageNum becomes 3, and since 7 < 20 no more pages are requested.
            if (pageNum == 1){
                if (it.list.isNullOrEmpty()){
                    loadSir.showEmpty()
                }else{
                    loadSir.showSuccess()
                }
                mBind.refreshLayout.finishRefresh()
                adapter?.setList(it.list)
            }else{
                adapter?.addData(it.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            pageNum++
            if ((it.list?.size ?: 0) < pageSize){
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Because pageNum only advances on success, a value above 1 means a load-more failed, so the
     * rows already shown stay and only the footer reports the failure; otherwise the whole list
     * shows the error state.
     */
    val exception:(AppException)->Unit = {
        if (pageNum > 1){
            mBind.refreshLayout.finishLoadMore(false)
            adapter?.loadMoreModule?.loadMoreFail()
        }else{
            loadSir.showError(it.errorMsg)
            mBind.refreshLayout.finishRefresh()
        }
    }
    fun reloadData(){
        // Returns early while isInitialized is false, so mBind and the view model are not touched.
        if (!isInitialized) return
        pageNum = 1
        // Clears the no-more-data state left by an earlier short page, so load-more works again
        // for the new query.
        mBind.refreshLayout.resetNoMoreData()
        loadData()
    }

    private fun loadData(){
        if (queryByParent){
            mViewModel.parentWatches(classId = getClassId(),studentId = null, studentName = getStudentName(),startTime = "$startTime",endTime = "$endTime",page =  pageNum,perPage = pageSize, onError = exception)
        }else{
            mViewModel.studentWatches(classId = getClassId(), studentName = getStudentName(),startTime = "$startTime",endTime = "$endTime",page =  pageNum,perPage = pageSize, onError = exception)
        }
    }
    /**
     * Outside the host activity, both helpers return an empty string, so the request goes out with
     * an empty class id and no search text.
     */
    private  fun getClassId():String{
        return if (activity is BabyOnLineWatchStatisticsActivity)(activity as BabyOnLineWatchStatisticsActivity).classId
        else ""
    }
    private  fun getStudentName():String{
        return if (activity is BabyOnLineWatchStatisticsActivity)(activity as BabyOnLineWatchStatisticsActivity).mBind.etSearch.text.toString()
        else ""
    }

}
