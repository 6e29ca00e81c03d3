/*
 * Shows a paged feed of moments in a RecyclerView inside a pull-to-refresh layout, and tracks the
 * background job for a moment the user posted. Paging uses a cursor: the view model's
 * momentListRequest.lastMomentID is null for a first page and is set to the last received item's
 * momentID after each non-empty page, and createObserver reads that same field to decide whether
 * to replace or append the list. Like taps call the view model and then post a
 * MomentListRefreshEvent to eventViewModel.momentEvent; this fragment also consumes that event to
 * update items changed while it is not resumed. Publish status is read from the MMKV entry
 * "publishMoment" and, while in progress, from WorkManager work info for the stored workId, which
 * drives a status banner with cancel, retry and close actions. The filter screen returns a new
 * request through onActivityResult, which restarts paging from the first page.
 */
package com.renvivo.app.ui.moment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.BottomMenuPopup
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlin.collections.mutableListOf

/**
 * 动态列表
 */
class MomentListFragment: BaseFragment<MomentViewModel, FragmentMomentListBinding>(), View.OnClickListener {
    /**
     * Single adapter instance, created on first use; like taps and momentEvent updates change the
     * objects in its data list directly.
     */
    private val mMomentAdapter by lazy { MomentListAdapter() }

    // 列表不处于idle状态时，发布成功后暂不滚动和刷新列表
    private var mIsScrollStateIdle = true

    // Work-info LiveData currently observed for the publish job.
    private var mWorkInfoLiveData: LiveData<*>? = null

    /**
     * Request code passed to the filter screen navigation and matched again in onActivityResult,
     * so both sides must use this same value.
     */
    companion object {
        // 筛选
        const val REQUEST_MOMENT_FILTER: Int = 1000
    }

    /**
     * Listeners and the load service are set up before the first getMomentList call, because the
     * list observer shows error and empty states through loadSir and finishes the refresh layout.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.leftView.visibility = View.GONE
        mBind.rv.adapter = mMomentAdapter
        // Only these three child views report clicks to the listener below; the when ignores any
        // other view id.
        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val mMomentInfo = mMomentAdapter.getItem(position)
            when (view.id) {
                // userRole 1 opens the teacher detail route; any other value opens the
                // student-parent route, which also passes studentId.
                R.id.ivAvatar -> {
                    // 根据用户角色跳转相应身份用户信息页面
                    if (mMomentInfo.userRole == 1) {
                        ReactNativeActivity.start(
                            mActivity,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=${mMomentInfo.userID}"
                        )
                    } else {
                        ReactNativeActivity.start(
                            mActivity,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=${mMomentInfo.userID}&studentId=${mMomentInfo.studentId}"
                        )
                    }
                }

                // The requested state is the inverse of the current isLike, so isLike 0 sends 1.
                // The item is changed only inside the success callback, so a failed request leaves
                // the row as it was.
                R.id.ivLike -> {
                    mViewModel.setMomentLike(
                        mMomentInfo.momentID,
                        if (mMomentInfo.isLike==1) 0 else 1
                    ) {
                        // Worked example: isLike 0 with likeCount 5 becomes isLike 1, likeAnim
                        // true and likeCount 6; unliking from 1 and 6 gives 0 and 5. This fragment
                        // only ever sets likeAnim to true.
                        mMomentInfo.isLike = if (mMomentInfo.isLike == 1) 0 else 1
                        if (mMomentInfo.isLike == 1) {
                            mMomentInfo.likeAnim = true
                        }
                        mMomentInfo.likeCount += ((if (mMomentInfo.isLike == 1) 1 else -1))
                        mMomentAdapter.likeAnim(mMomentInfo, view as ImageView)
                        // Posts the updated item so other observers of momentEvent can sync it;
                        // this fragment's own observer skips events that arrive while it is
                        // resumed, so the change is not applied twice here.
                        eventViewModel.momentEvent.postValue(
                            MomentListRefreshEvent(
                                if (mMomentInfo.isLike == 1) {
                                    MomentRefreshOption.LIKE
                                } else {
                                    MomentRefreshOption.UN_LIKE
                                }, mMomentInfo
                            )
                        )
                    }
                }
            }
        }

        // Pull-to-refresh clears the cursor so the response is treated as a first page and
        // replaces the adapter list.
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }

        // Load-more keeps the cursor set by the previous successful page, so the request continues
        // after the last item shown.
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }

        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging or settling sets this to false; the publish success handler reads it so
                // the list is not moved while the user is scrolling.
                mIsScrollStateIdle =
                    newState == RecyclerView.SCROLL_STATE_IDLE
            }

        })

        // All six views route to onClick below; the upload state views belong to the status banner
        // that observePublishMomentState drives.
        setOnClick(
            this,
            mBind.tvSearch,
            mBind.ivFilter,
            mBind.uploadMomentStateView.tvCancelUploadMoment,
            mBind.uploadMomentStateView.tvUploadFailState,
            mBind.uploadMomentStateView.ivCloseMomentState,
            mBind.ivPublishMoment
        )

        // The load service's retry callback shows the loading state and requests the list again
        // with the current cursor.
        loadSir = loadServiceInit(mBind.rv) {
            showLoading(loadSir)
            mViewModel.getMomentList()
        }
        mViewModel.getMomentList()
        EventReport.MOMENTS_HOMEPAGE.report()

        // Called here so a publish that has already failed or is still running shows its banner as
        // soon as the screen is built.
        observePublishMomentState()

        // Without the moment permission the publish button is hidden, so its click branch cannot
        // be triggered from this screen.
        if (!hasPermission("moment")) {
            mBind.ivPublishMoment.visibility = View.GONE
        }
    }

    override fun createObserver() {
        // On error the full-page error state appears only for a first page (cursor empty), so
        // load-more failures keep the existing items visible. Whichever of refresh or load-more is
        // running is finished as failed.
        mViewModel.momentList.observeInFragment(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                loadSir?.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }, onSuccess = {
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                // An empty cursor marks a first page from startup, refresh, retry or a new filter,
                // so the response replaces the whole list and chooses between the empty and
                // content states.
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    showEmpty(loadSir)
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // A load-more page is appended; an empty page ends paging with no-more-data and
                // leaves the cursor unchanged.
                mMomentAdapter.addData(it.data)
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }
            if (it.data.isNotEmpty()) {
                // Advances the cursor: a page ending with momentID "m30" makes the next load-more
                // start after "m30". This step is skipped on empty pages, so only refresh or a
                // filter result clears the cursor.
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }
        })
        // Another screen signals a publish change, and re-reading the stored state updates or
        // restarts the banner.
        eventViewModel.publishMomentEvent.observeInFragment(this){
            observePublishMomentState()
        }

        // 监听动态状态改变
        eventViewModel.momentEvent.observeInFragment(this){
            // Events are applied only while this fragment is not resumed, so the LIKE and UN_LIKE
            // events it posts from its own like handler are not processed a second time.
            if(lifecycle.currentState == Lifecycle.State.RESUMED){
                return@observeInFragment
            }
            // Delete removes the item by equality and redraws the whole list, since its position
            // is never looked up.
            if(it.option == MomentRefreshOption.DELETE){
                mMomentAdapter.data.remove(it.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
            }else{
                var mTargetPosition = -1
                val mNewMomentInfo = it.momentInfo
                // Scans for the first item equal to the event's item, copies the like, comment and
                // recommend fields onto it, and ends the scan with return@launch. The run block
                // then redraws only that row; if nothing matched, mTargetPosition stays -1 and
                // nothing is redrawn.
                mViewModel.launch({
                    mMomentAdapter.data.forEachIndexed { index, momentInfo ->
                        if(momentInfo == mNewMomentInfo){
                            mTargetPosition = index
                            momentInfo.isLike = mNewMomentInfo.isLike
                            momentInfo.likeCount = mNewMomentInfo.likeCount
                            momentInfo.commentCount = mNewMomentInfo.commentCount
                            momentInfo.recommendType = mNewMomentInfo.recommendType
                            return@launch
                        }
                    }
                }, run = {
                    if(mTargetPosition>-1){
                        mMomentAdapter.notifyItemChanged(mTargetPosition)
                    }
                })

            }
        }
    }

    /**
     * 监听动态发布状态
     */
    private fun observePublishMomentState() {
        // 根据状态，展示相关提示控件
        val mPublishData = getMmkvObject("publishMoment", PublishMomentData::class.java)
        // Nothing changes when no publish data is stored or it has no workId. States other than
        // FAILED and PROGRESS fall into the empty else branch and leave the banner as it is.
        if (mPublishData?.workId != null) {
            when (mPublishData.publishState) {
                PublishMomentState.FAILED -> {
                    mBind.uploadMomentStateView.apply {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visibility = View.VISIBLE
                        tvUploadProgressState.visibility = View.GONE
                        tvCancelUploadMoment.visibility = View.VISIBLE
                        llUploadMomentState.visibility = View.VISIBLE
                    }
                }

                PublishMomentState.PROGRESS -> {
                    // Detaches observers from the previously observed work LiveData, so repeated
                    // calls such as those from publishMomentEvent keep only one observer.
                    mWorkInfoLiveData?.removeObservers(this)
                    WorkManager.getInstance(mActivity)
                        .getWorkInfoByIdLiveData(mPublishData.workId!!)
                        .also { mWorkInfoLiveData = it }
                        .observe(this) {
                            // While the work is unfinished, the banner shows the worker's
                            // "Progress" value, with 0 when the key is absent, formatted into the
                            // progress string.
                            if (!it.state.isFinished) {
                                val progress = it.progress.getInt("Progress", 0)
                                Log.i("MomentListActivity", "上传动态当前进度:$progress")
                                mBind.uploadMomentStateView.apply {
                                    llUploadMomentState.visibility = View.VISIBLE
                                    tvUploadFailState.visibility = View.GONE
                                    tvUploadProgressState.visibility = View.VISIBLE
                                    tvUploadProgressState.text =
                                        String.format(
                                            getString(R.string.upload_moment_cur_progress),
                                            progress
                                        )
                                }
                            } else {
                                // Only SUCCEEDED counts as success; any other finished state, such
                                // as FAILED or CANCELLED, shows the failure banner with retry and
                                // cancel.
                                when (it.state) {
                                    WorkInfo.State.SUCCEEDED -> {
                                        Log.i(
                                            "MomentListActivity",
                                            "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                                        )
                                        Log.d(
                                            "MomentListActivity",
                                            "\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u53d1\u5e03\u52a8\u6001\u6210\u529f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f"
                                        )
                                        Log.i(
                                            "MomentListActivity",
                                            "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                                        )
                                        // After success the banner is hidden; scrolling to the top
                                        // and auto-refreshing happen only if the list was idle.
                                        showToast("发布成功!")
                                        mBind.uploadMomentStateView.llUploadMomentState.visibility =
                                            View.GONE
                                        if (mIsScrollStateIdle) {
                                            mBind.rv.smoothScrollToPosition(0)
                                            mBind.refreshLayout.autoRefresh()
                                        }
                                    }

                                    else -> {
                                        Log.i(
                                            "MomentListActivity",
                                            "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                                        )
                                        Log.e(
                                            "MomentListActivity",
                                            "--------------------\u53d1\u5e03\u52a8\u6001\u5931\u8d25Error!!!--------------------"
                                        )
                                        Log.i(
                                            "MomentListActivity",
                                            "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                                        )
                                        showToast("发布失败!")
                                        mBind.uploadMomentStateView.apply {
                                            tvUploadFailState.visibility = View.VISIBLE
                                            tvUploadProgressState.visibility = View.GONE
                                            tvCancelUploadMoment.visibility = View.VISIBLE
                                            llUploadMomentState.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                }

                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the filter request is handled. The returned request replaces the
        // current one, or a default MomentListRequest is used when the extra is missing, and the
        // cursor is cleared so the response replaces the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MOMENT_FILTER) {
            mViewModel.momentListRequest =
                data?.getParcelableExtra("choose") ?: MomentListRequest()
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> {
                navigation("app/moment/search")
            }

            // Passes the current request to the filter screen so it opens with the active filter;
            // its result returns through onActivityResult with REQUEST_MOMENT_FILTER.
            R.id.ivFilter -> {
                navigation(
                    "app/moment/filter", REQUEST_MOMENT_FILTER,
                    "filter" to mViewModel.momentListRequest,
                    fragment = this
                )
            }

            R.id.ivPublishMoment -> {
                EventReport.MOMENTS_RELEASE.report()
                // 若存在正在发布的动态，则弹窗提示
                val mPublishMomentData = getMmkvObject("publishMoment", PublishMomentData::class.java)
                // Any stored publish data, whatever its state, prevents opening the publish screen
                // directly; confirming cancels the stored publish first and then opens it.
                if (mPublishMomentData != null) {
                    DialogPopup(mActivity,
                        message = getString(R.string.has_one_publishing_moment),
                        cancelStr = getString(R.string.continue_wait_publishing),
                        confirmStr = getString(R.string.del_and_republish),
                        onConfirm = {
                            mViewModel.cancelPublishMoment(mActivity)
                            navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                        }).showPopupWindow()
                } else {
                    navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                }
            }

            // Only hides the banner; the stored publish data and any work observer stay in place.
            R.id.ivCloseMomentState -> {
                mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
            }

            R.id.tvUploadFailState -> {
                mViewModel.retryPublishMoment(mActivity)
            }

            // Offers a single menu item; choosing it asks the view model to cancel and save a
            // draft, then hides the banner.
            R.id.tvCancelUploadMoment -> {
                BottomMenuPopup(
                    mActivity,
                    mutableListOf(getString(R.string.cancel_and_save_draft)),
                    onItemClick = { _, _ ->
                        mViewModel.cancelAndSaveDraft(mActivity)
                        mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                    }).showPopupWindow()
            }
        }
    }


}
