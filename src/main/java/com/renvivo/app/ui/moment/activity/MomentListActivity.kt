/*
 * Shows a paged feed of moments and a banner that tracks a moment being published in the
 * background. initView wires the views and starts the first load. createObserver applies each list
 * result, using the request's lastMomentID as a cursor: null or empty means the first page, which
 * replaces the list, and any other value means the page is appended. observePublishMomentState
 * reads the publish record saved under KEY_PUBLISH_MOMENT and drives the banner from the
 * WorkManager job with that id. onClick and onActivityResult handle searching, filtering,
 * publishing and the banner actions.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.therouter.router.Route
import org.json.JSONObject

/**
 * @describe：动态列表
 */
@Route(path = "app/moment/list")
class MomentListActivity : BaseActivity<MomentViewModel, ActivityMomentListBinding>(), View.OnClickListener {

    /**
     * Created on first access. It is the only adapter bound to rv, and every list update, like
     * toggle and view-count change goes through it.
     */
    val mMomentAdapter by lazy {
        MomentListAdapter()
    }

    /**
     * Written by the scroll listener and read when a publish succeeds, so the list only jumps to
     * the top if the user is not scrolling.
     */
    private var mIsScrollStateIdle = true

    /** Work info source currently observed for the publish banner. */
    private var mPublishWorkLiveData: LiveData<*>? = null


    /**
     * Supplies the page-level properties that HinaDataUtils builds for this screen's label.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("动态列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (isPalmBabyApp()) {
            mBind.viewBg.backgroundTintList = getColorStateList(R.color.colorPrimary)
        }
        mBind.titleBar.setOnTitleBarListener(DefaultTitleBarListener(
            onRightClick = {
                navigation("app/moment/filter", REQUEST_MOMENT_FILTER, "filter" to mViewModel.momentListRequest)
            }
        ))

        // Set before the child-click ids below are registered, so the adapter already handles row
        // events when they are wired up.
        mBind.rv.adapter = mMomentAdapter

        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivLike -> {
                    // Sends the opposite of the current state, so isLike 1 requests 0 and 0
                    // requests 1. The row is only flipped in the callback, which keeps local state
                    // unchanged if the call never completes.
                    mViewModel.setMomentLike(item.momentID, if (item.isLike == 1) 0 else 1) {
                        item.isLike = if (item.isLike == 1) 0 else 1
                        // The item is looked up again instead of reusing position, because rows
                        // may move while the request is running.
                        mMomentAdapter.notifyItemChanged(mMomentAdapter.getItemPosition(item))
                    }
                }
                R.id.ivAvatar ->{
                    // Role 1 opens the teacher detail screen. Any other role opens the
                    // student/parent screen and also passes studentId.
                    if (item.userRole == 1) {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=TeacherDetailScreen&id=${item.userID}")
                    } else {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=StudentParentDetailScreen&id=${item.userID}&studentId=${item.studentId}")
                    }
                }
            }
        }

        mBind.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes the next request a first-page load. It also makes the
            // success handler replace the list instead of appending to it.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            // Load-more keeps the cursor, so this fetches the page after the last moment received.
            mViewModel.getMomentList()
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every state other than idle, including settling after a fling, counts as
                // scrolling.
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })

        setOnClick(
            this,
            mBind.tvSearch,
            mBind.ivFilter,
            mBind.uploadMomentStateView.tvCancelUploadMoment,
            mBind.uploadMomentStateView.tvUploadFailState,
            mBind.uploadMomentStateView.ivCloseMomentState,
            mBind.ivPublishMoment
        )

        // The retry callback runs when the error page is tapped. It shows loading again and
        // repeats the request with the current cursor.
        loadSir = mBind.rv.loadServiceInit {
            // 加载失败后点击重试
            loadSir.showLoading()
            mViewModel.getMomentList()
        }

        mViewModel.getMomentList()
        EventReport.MOMENTS_HOMEPAGE.report()

        //监听后台发布动态的状态
        observePublishMomentState()

        // The publish button appears in the parent app, or in other builds only for users with the
        // "moment" permission.
        mBind.ivPublishMoment.isVisible = isParentApp() || hasPermission("moment")
    }

    override fun createObserver() {
        // On error, a toast always appears. The full-page error view is used only on a first-page
        // load, so a failed load-more keeps the rows already shown. Whichever refresh or load-more
        // spinner is running is closed as failed.
        mViewModel.momentList.observeInActivity(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                loadSir?.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }) {
            // An empty cursor means this result answers a refresh, the initial load or a new
            // filter.
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                mMomentAdapter.addData(it.data)
                if (it.data.isEmpty()) {
                    // An empty appended page tells the refresh layout that no more pages exist.
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }

            // The cursor only advances on a non-empty page. For example, a page ending in moment
            // "m42" makes the next load-more start after "m42", while an empty page leaves the old
            // cursor in place.
            if (it.data.isNotEmpty()) {
                val lastItem = it.data.last()
                mViewModel.momentListRequest.lastMomentID = lastItem.momentID
            }
        }

        //观察发布动态状态
        eventViewModel.publishMomentEvent.observe(this) {
            // A publish event only means the stored record changed, so the banner state is read
            // from storage again.
            observePublishMomentState()
        }

        eventViewModel.momentEvent.observe(this) {
            // While this screen is in the foreground the event is ignored. Edits and deletes are
            // only applied when the user comes back from another screen.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                return@observe
            } else {
                when (it.option) {
                    MomentRefreshOption.DELETE -> {
                        // The deleted moment is removed by equality with the event's item, then
                        // the whole list is redrawn.
                        mMomentAdapter.data.remove(it.momentInfo)
                        mMomentAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        val momentInfo = it.momentInfo!!
                        var index = -1
                        // index is captured by both lambdas. The block finds the moment by id and
                        // replaces it, and complete only refreshes that row if a match was found
                        // (index >= 0).
                        mViewModel.launch(block = {
                            index = mMomentAdapter.data.indexOfFirst { it.momentID == momentInfo.momentID }
                            if (index < 0) {
                                return@launch
                            }
                            mMomentAdapter.data[index] = momentInfo
                        }, complete = {
                            if (index >= 0) {
                                mMomentAdapter.notifyItemChanged(index)
                            }
                        })
                    }
                }
            }
        }

        // The adapter emits a moment id to report a view. The returned total is written into that
        // moment's viewCount and the row is refreshed, but only if the moment is still in the
        // list.
        mMomentAdapter.waitReportLiveData.observe(this) { momentID ->
            mViewModel.reportMomentView(momentID) { total ->
                mMomentAdapter.data.indexOfFirst { it.momentID == momentID }.run {
                    if (this >= 0) {
                        mMomentAdapter.setData(this, mMomentAdapter.data[this].apply {
                            viewCount = total
                        })
                    }
                }
            }
        }
    }

    /*发布动态UI展示*/
    private fun observePublishMomentState() {
        val publishMomentData: PublishMomentData? =
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)

        // Nothing is shown when no publish record is stored or the record has no work id.
        publishMomentData?.workId ?: return

        when (publishMomentData.publishState) {
            PublishMomentState.PROGRESS -> {
                val workManager = WorkManager.getInstance(this)
                // Detaching the old source stops repeated calls from stacking observers that would
                // all update the banner.
                mPublishWorkLiveData?.removeObservers(this)
                val work = workManager.getWorkInfoByIdLiveData(publishMomentData.workId!!)
                mPublishWorkLiveData = work
                work.observe(this) { workInfo -> val info = workInfo!!
                    // A finished job is one that succeeded, failed or was cancelled. Only success
                    // is reported as success.
                    if (info.state.isFinished) {
                        //上传状态已结束
                        when (info.state) {
                            WorkInfo.State.SUCCEEDED -> {
                                Log.i("MomentListActivity", "┌────────────────────────────────────────────────────────────────")
                                Log.d("MomentListActivity", "✿✿✿✿✿✿✿✿✿✿✿✿✿✿✿✿发布动态成功✿✿✿✿✿✿✿✿✿✿✿✿✿✿✿✿")
                                Log.i("MomentListActivity", "└────────────────────────────────────────────────────────────────")
                                showToast("发布成功!")
                                mBind.uploadMomentStateView.llUploadMomentState.isVisible = false
                                // The list scrolls to the top and auto-refreshes so the new moment
                                // appears, but only if the user is not scrolling.
                                if (mIsScrollStateIdle) {
                                    mBind.rv.smoothScrollToPosition(0)
                                    mBind.refreshLayout.autoRefresh()
                                }
                            }

                            else -> {
                                Log.i("MomentListActivity", "┌────────────────────────────────────────────────────────────────")
                                Log.e(
                                    "MomentListActivity",
                                    "--------------------发布动态失败Error!!!--------------------"
                                )
                                Log.i("MomentListActivity", "└────────────────────────────────────────────────────────────────")
                                // Failure and cancellation both show the failure banner with retry
                                // and cancel actions.
                                showToast("发布失败!")
                                mBind.uploadMomentStateView.apply {
                                    tvUploadFailState.isVisible = true
                                    tvUploadProgressState.isVisible = false
                                    tvCancelUploadMoment.isVisible = true
                                    llUploadMomentState.isVisible = true
                                }
                            }
                        }
                    } else {
                        //上传状态未结束---只展示上传中进度---不管其他状态
                        val progress = info.progress.getInt(PublishMomentWorker.Progress, 0)
                        Log.i("MomentListActivity", "上传动态当前进度:${progress}")
                        mBind.uploadMomentStateView.apply {
                            llUploadMomentState.isVisible = true
                            tvUploadFailState.isVisible = false
                            tvUploadProgressState.isVisible = true
                            tvUploadProgressState.text = getString(R.string.upload_moment_cur_progress, progress)
                        }
                    }
                }
            }

            // A stored FAILED state shows the failure banner straight away, with no WorkManager
            // job to observe.
            PublishMomentState.FAILED -> {
                mBind.uploadMomentStateView.apply {
                    tvUploadFailState.text = getString(R.string.upload_moment_failed)
                    tvUploadFailState.isVisible = true
                    tvUploadProgressState.isVisible = false
                    tvCancelUploadMoment.isVisible = true
                    llUploadMomentState.isVisible = true
                }
            }

            else -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_MOMENT_FILTER) {
            // If the filter screen returns no "choose" extra, a default MomentListRequest is used,
            // which clears all filters.
            val filter = data?.getParcelableExtra<MomentListRequest>("choose") ?: MomentListRequest()
            mViewModel.momentListRequest = filter
            // The cursor is cleared so the new filter loads from the first page and replaces the
            // list.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> navigation("app/moment/search")

            // Uses the same request code as the title bar's right button, so both paths end in
            // onActivityResult.
            R.id.ivFilter -> navigation("app/moment/filter", REQUEST_MOMENT_FILTER, "filter" to mViewModel.momentListRequest)

            R.id.ivPublishMoment -> {
                EventReport.MOMENTS_RELEASE.report()
                // Any stored publish record means another publish is pending. Going ahead cancels
                // it through the view model before opening the publish screen.
                if (getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java) != null) {
                    DialogPopup(
                        this,
                        content = getString(R.string.has_one_publishing_moment),
                        negativeText = getString(R.string.continue_wait_publishing),
                        positiveText = getString(R.string.del_and_republish),
                        onPositive = {
                            mViewModel.cancelPublishMoment()
                            navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                        }
                    ).showPopupWindow()
                } else {
                    navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                }
            }

            // Tapping the failure text asks PublishMomentWorker to run the publish again.
            R.id.tvUploadFailState -> PublishMomentWorker.reStart()

            R.id.tvCancelUploadMoment -> {
                val choose = mutableListOf(getString(R.string.cancel_and_save_draft))

                // The menu has a single entry, so any selection cancels the upload, saves it as a
                // draft and hides the banner.
                BottomMenuPopup(this,choose, onMenuItemClick = { _, _ ->
                    mViewModel.cancelAndSaveDraft()
                    mBind.uploadMomentStateView.llUploadMomentState.isVisible = false
                }).showPopupWindow()
            }

            // Closing only hides the banner. The stored publish record is not touched here.
            R.id.ivCloseMomentState -> mBind.uploadMomentStateView.llUploadMomentState.isVisible = false
        }
    }

    companion object {
        /**
         * Checked in onActivityResult to recognise results coming back from the filter screen.
         */
        const val REQUEST_MOMENT_FILTER = 1000
    }
}
