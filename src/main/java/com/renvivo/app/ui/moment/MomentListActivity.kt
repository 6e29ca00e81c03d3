/*
 * Shows a paged feed of moments and keeps it in step with likes, deletions and a background
 * publish job. MomentViewModel holds the request whose lastMomentID acts as a paging cursor: null
 * asks for the first page, and each successful response moves it to the last returned item, so the
 * refresh and filter paths clear it before fetching. Changes made on other screens arrive through
 * eventViewModel.momentEvent and are copied into the matching list item. Publish progress is read
 * from the stored "publishMoment" record and the WorkManager job it names, and filtering goes
 * through a screen started for result with REQUEST_MOMENT_FILTER.
 */
package com.renvivo.app.ui.moment

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.BottomMenuPopup
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.util.UUID

class MomentListActivity : BaseActivity<MomentViewModel, ActivityMomentListBinding>(), View.OnClickListener {

    /**
     * Created on first access, which happens in initView when it is attached to the RecyclerView.
     */
    private val mMomentAdapter: MomentListAdapter by lazy { MomentListAdapter() }

    /**
     * Set by the scroll listener below and true only while the list is in SCROLL_STATE_IDLE. It
     * starts true, so a publish that finishes before any scrolling still refreshes the list.
     */
    private var mIsScrollStateIdle = true

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.setOnTitleBarListener(DefaultTitleBarListener {
            // Passes the current request so the filter screen opens with the active filter; the
            // chosen filter comes back in onActivityResult under REQUEST_MOMENT_FILTER.
            navigation("app/moment/filter", REQUEST_MOMENT_FILTER, "filter" to mViewModel.momentListRequest)
        })

        mBind.rv.adapter = mMomentAdapter
        // Only clicks on these registered child ids reach the listener below.
        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivAvatar -> {
                    // userRole 1 opens the teacher detail route; any other value opens the
                    // student-parent route, which also carries studentId.
                    if (data.userRole == 1) {
                        //老师
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=TeacherDetailScreen&id=${data.userID}")
                    } else {
                        //学生家长
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=StudentParentDetailScreen&id=${data.userID}&studentId=${data.studentId}")
                    }
                }
                R.id.ivLike -> {
                    // Sends the opposite of the current like state, and the item is changed only
                    // in the success callback. Example: isLike 0 and likeCount 5 send 1; on
                    // success isLike becomes 1, likeAnim is set, likeCount becomes 6 and a LIKE
                    // event is posted.
                    mViewModel.setMomentLike(data.momentID, if (data.isLike == 1) 0 else 1) {
                        data.isLike = if (data.isLike == 1) 0 else 1
                        if (data.isLike == 1) {
                            //动画显示表情
                            data.likeAnim = true
                        }
                        data.likeCount += if (data.isLike == 1) 1 else -1
                        mMomentAdapter.likeAnim(data, view as ImageView)
                        // The momentEvent observer in createObserver skips events while this
                        // activity is resumed, so this item is not updated a second time.
                        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(if (data.isLike == 1) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE, data))
                    }
                }
            }
        }
        mBind.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes the request fetch the first page and makes onSuccess
            // replace the list instead of appending to it.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            // Keeps the cursor, so the request continues after the last loaded item.
            mViewModel.getMomentList()
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE //列表是否处于静止状态
            }
        })

        setOnClick(this, mBind.tvSearch, mBind.ivFilter, mBind.uploadMomentStateView.tvCancelUploadMoment, mBind.uploadMomentStateView.tvUploadFailState, mBind.uploadMomentStateView.ivCloseMomentState, mBind.ivPublishMoment)
        // Retry action of the load service: shows loading and fetches again with whatever cursor
        // is current.
        loadSir = mBind.rv.loadServiceInit {
            showLoading(loadSir)
            mViewModel.getMomentList()
        }
        mViewModel.getMomentList()
        EventReport.MOMENTS_HOMEPAGE.report()

        // Shows the banner for a publish recorded before this screen was opened.
        observePublishMomentState()

        //动态入口权限控制
        if (!hasPermission("moment"))
            // Without the "moment" permission the publish button is hidden, so its branch in
            // onClick cannot be reached from it.
            mBind.ivPublishMoment.visibility = View.GONE
    }

    override fun createObserver() {
        // Both callbacks use lastMomentID to tell a first-page response (null or empty) from a
        // later page, which is why the cursor is advanced only at the end of onSuccess. A
        // first-page error swaps in the error view; a later-page error only shows a toast.
        mViewModel.momentList.observeInActivity(this@MomentListActivity, false, onError = {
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
                // First page: the list is replaced, and an empty result shows the empty view.
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // Later page: items are appended, and an empty page ends loading with the
                // no-more-data marker so further load-more stops.
                mMomentAdapter.addData(it.data)
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }
            if (it.data.size > 0) {
                // Only a non-empty page moves the cursor. Example: a page of 20 items sets it to
                // the 20th item's momentID; an empty page leaves it unchanged.
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }
        })

        //监听发布动态的结果
        eventViewModel.publishMomentEvent.observeInActivity(this@MomentListActivity) {
            // Reads the stored publish state again each time a publish event arrives.
            observePublishMomentState()
        }

        //监听动态变更，更新列表中对应的动态
        eventViewModel.momentEvent.observeInActivity(this@MomentListActivity) {
            //当前页面可见时由本页自行处理，无需重复更新
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                // While resumed, this screen has already applied its own changes, such as likes
                // made from the list.
                return@observeInActivity
            }

            if (it.option == MomentRefreshOption.DELETE) {
                // Removes the item equal to the event's momentInfo and redraws the whole list.
                mMomentAdapter.data.remove(it.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
            } else {
                var position = -1
                // The first block finds the first item equal to the event's momentInfo, copies its
                // like, comment and recommend fields, records the index and stops scanning; the
                // second block redraws that row only when a match set position above -1.
                mViewModel.launch({
                    mMomentAdapter.data.forEachIndexed { index, moment ->
                        if (moment == it.momentInfo) {
                            position = index
                            moment.isLike = it.momentInfo.isLike
                            moment.likeCount = it.momentInfo.likeCount
                            moment.commentCount = it.momentInfo.commentCount
                            moment.recommendType = it.momentInfo.recommendType
                            return@launch
                        }
                    }
                }, {
                    if (position > -1) {
                        mMomentAdapter.notifyItemChanged(position)
                    }
                })
            }
        }
    }


    /**
     * Reads the stored publish record and does nothing when it is missing or has no workId.
     * PROGRESS follows the WorkManager job, FAILED shows the failure banner at once, and other
     * states leave the banner as it is.
     */
    private fun observePublishMomentState() {
        val publishMomentData = getMmkvObject<PublishMomentData>("publishMoment", PublishMomentData::class.java)
        if (publishMomentData?.workId != null) {
            when (publishMomentData.publishState) {
                PublishMomentState.PROGRESS -> {
                    val workManager = WorkManager.getInstance(this@MomentListActivity)
                    val workId: UUID = publishMomentData.workId!!
                    val workQueryByIdLiveData = workManager.getWorkInfoByIdLiveData(workId)
                    // Bound to this activity's lifecycle and called with each new WorkInfo of the
                    // job.
                    workQueryByIdLiveData.observe(this@MomentListActivity) { worker ->
                        if (!worker.state.isFinished) { // work 运行过程中
                            // Progress comes from the "Progress" key, 0 when absent, and is
                            // formatted into upload_moment_cur_progress.
                            val value = worker.progress.getInt("Progress", 0)
                            Log.i("MomentListActivity", "上传动态当前进度:$value")
                            mBind.uploadMomentStateView.apply {
                                llUploadMomentState.visibility = View.VISIBLE
                                tvUploadFailState.visibility = View.GONE
                                tvUploadProgressState.visibility = View.VISIBLE
                                tvUploadProgressState.text = String.format(getString(R.string.upload_moment_cur_progress), value)
                            }
                        } else { // 运行结束
                            when (worker.state) {
                                // On success the banner is hidden, and the list is moved to the
                                // top and refreshed only when it is not being scrolled.
                                WorkInfo.State.SUCCEEDED -> {
                                    Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    Log.d("MomentListActivity", "\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u53d1\u5e03\u52a8\u6001\u6210\u529f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f")
                                    Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    showToast("发布成功!")
                                    //header状态
                                    mBind.uploadMomentStateView.apply {
                                        llUploadMomentState.visibility = View.GONE
                                    }
                                    //刷新页面（判断列表是否是滑动状态）
                                    if (mIsScrollStateIdle) {
                                        mBind.rv.smoothScrollToPosition(0)
                                        // autoRefresh runs the refresh listener, which clears the
                                        // cursor and reloads the first page.
                                        mBind.refreshLayout.autoRefresh()
                                    }
                                }

                                else -> {
                                    Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    Log.e("MomentListActivity", "--------------------\u53d1\u5e03\u52a8\u6001\u5931\u8d25Error!!!--------------------")
                                    Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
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

                // The stored state already says failed, so the banner is shown without observing
                // the job.
                PublishMomentState.FAILED -> {
                    mBind.uploadMomentStateView.apply {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visibility = View.VISIBLE
                        tvUploadProgressState.visibility = View.GONE
                        tvCancelUploadMoment.visibility = View.VISIBLE
                        llUploadMomentState.visibility = View.VISIBLE
                    }
                }

                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            //动态筛选
            resultCode == Activity.RESULT_OK && requestCode == REQUEST_MOMENT_FILTER -> {
                // A missing "choose" extra falls back to a new default request. The cursor is
                // cleared afterwards so the reload starts at the first page and replaces the list.
                mViewModel.momentListRequest = data?.getParcelableExtra("choose") ?: MomentListRequest()
                mViewModel.momentListRequest.lastMomentID = null
                mViewModel.getMomentList()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> {
                navigation("app/moment/search")
            }

            R.id.ivFilter -> {
                navigation("app/moment/filter", REQUEST_MOMENT_FILTER, "filter" to mViewModel.momentListRequest)
            }

            R.id.ivPublishMoment -> {
                //发布动态上报
                EventReport.MOMENTS_RELEASE.report()

                // Any stored publish record, whatever its state, counts as a pending publish.
                // Confirming the dialog cancels it through the view model before the editor opens;
                // otherwise the pending publish is left alone.
                if (getMmkvObject<PublishMomentData>("publishMoment", PublishMomentData::class.java) != null) {
                    DialogPopup(this@MomentListActivity, null,
                        getString(R.string.has_one_publishing_moment),
                        getString(R.string.continue_wait_publishing),
                        getString(R.string.del_and_republish),
                        null) {
                        mViewModel.cancelPublishMoment(this)
                        //删除之前的 重新start发布动态页面
                        navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                    }.showPopupWindow()
                } else {
                    //start至发布动态编辑页
                    navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                }
            }

            R.id.tvUploadFailState -> { //重新上传
                // Retrying is left to the view model; the banner changes when a later publish
                // event or work state arrives.
                mViewModel.retryPublishMoment(this@MomentListActivity)
            }

            R.id.tvCancelUploadMoment -> { //取消发布，保存为草稿
                // Picking the single menu entry cancels the publish, saves it as a draft and hides
                // the banner.
                BottomMenuPopup(this, mutableListOf(getString(R.string.cancel_and_save_draft))) { _, _ ->
                    mViewModel.cancelAndSaveDraft(this@MomentListActivity)
                    mBind.uploadMomentStateView.apply {
                        llUploadMomentState.visibility = View.GONE
                    }
                }.showPopupWindow()
            }

            // Only hides the banner; the stored record is not touched here, so a later call to
            // observePublishMomentState can show it again.
            R.id.ivCloseMomentState -> { //关闭state弹窗
                mBind.uploadMomentStateView.apply {
                    llUploadMomentState.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out results from the filter screen.
         */
        const val REQUEST_MOMENT_FILTER = 1000
    }
}
