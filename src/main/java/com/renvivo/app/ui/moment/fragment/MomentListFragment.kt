/*
 * Shows a paged list of moments with pull-to-refresh and load-more, paged by a cursor
 * (lastMomentID) kept in the view model's request. A null or empty cursor marks a first page that
 * replaces the list, and any other value marks a page that is appended. Avatar and like taps on a
 * row either open a profile screen or toggle the like and patch that row in place. A persisted
 * PublishMomentData record drives a banner that follows a WorkManager publish job, and it is
 * re-read whenever the publish event fires. Filter results come back through onActivityResult and
 * restart paging from the first page.
 */
package com.renvivo.app.ui.moment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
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
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState

class MomentListFragment : BaseFragment<MomentViewModel, FragmentMomentListBinding>(),
        View.OnClickListener {

    /**
     * Set by the scroll listener. After a successful publish, the list scrolls to the top and
     * auto-refreshes only while this is true, so a list that is still moving is left where it is.
     */
    private var mIsScrollStateIdle: Boolean = true

    /** Work info source currently observed for the publish banner. */
    private var mPublishWorkLiveData: LiveData<*>? = null

    companion object {
        /**
         * Request code passed when the filter screen is opened from onClick, and matched again in
         * onActivityResult.
         */
        const val REQUEST_MOMENT_FILTER = 1000
    }

    /**
     * Created once on first use. The same instance is bound to the RecyclerView and receives every
     * list update below.
     */
    private val mMomentAdapter: MomentListAdapter by lazy { MomentListAdapter() }

    /**
     * Nothing is set up here; all view wiring, listeners and the first request happen in
     * lazyLoadData.
     */
    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Wires the adapter and listeners, then fires the first request, restores the publish banner
     * and hides the publish button when the "moment" permission is missing.
     */
    override fun lazyLoadData() {
        mBind.titleBar.leftView.visibility = View.GONE
        mBind.rv.adapter = mMomentAdapter
        // Child clicks reach the listener below only for these registered ids.
        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mMomentAdapter.getItem(position)
            when (view.id) {
                // A userRole of 1 opens the teacher detail route. Any other role opens the
                // student/parent route, which also carries studentId.
                R.id.ivAvatar -> if (data.userRole == 1) {
                    ReactNativeActivity.start(mActivity, "ContactStack?initialRoute=TeacherDetailScreen&id=${data.userID}")
                } else {
                    ReactNativeActivity.start(mActivity, "ContactStack?initialRoute=StudentParentDetailScreen&id=${data.userID}&studentId=${data.studentId}")
                }
                // Sends the toggled value: 1 becomes 0, and anything else becomes 1. The row is
                // changed only inside the success callback, so it stays as it was until the
                // request succeeds.
                R.id.ivLike -> mViewModel.setMomentLike(
                        data.momentID,
                        if (data.isLike == 1) 0 else 1,
                        success = { _ -> val setMomentLikeSuccess = true // called on success only
                            if (setMomentLikeSuccess) {
                                //修改本地显示数据
                                data.isLike = if (data.isLike == 1) {
                                    // For example, isLike 1 with likeCount 5 becomes isLike 0 with
                                    // likeCount 4. The other branch sets isLike to 1 and adds one.
                                    data.likeCount--
                                    0
                                } else {
                                    data.likeCount++
                                    1
                                }
                                // The position is looked up again instead of reusing the click
                                // position, because a refresh can replace the list while the
                                // request is pending. A result of -1 means the item is gone, so
                                // nothing is redrawn.
                                val itemPosition = mMomentAdapter.getItemPosition(data)
                                if (itemPosition != -1) {
                                    mMomentAdapter.setData(itemPosition, data)
                                }

                                // Converts 24dp to pixels; at density 2.75 this gives 66.
                                // setCompoundDrawables draws nothing without explicit bounds,
                                // which is why both branches call setBounds. The clicked view is
                                // cast to TextView to take the icon.
                                val iconSize = (24 * view.resources.displayMetrics.density).toInt()
                                // The liked state gets ic_moment_hot, and the unliked state gets
                                // ic_moment_hot_s.
                                val drawable = if (data.isLike == 1) {
                                    ContextCompat.getDrawable(view.context, R.drawable.ic_moment_hot).apply {
                                        this?.setBounds(0, 0, iconSize, iconSize)
                                    }
                                } else {
                                    ContextCompat.getDrawable(view.context, R.drawable.ic_moment_hot_s).apply {
                                        this?.setBounds(0, 0, iconSize, iconSize)
                                    }
                                }
                                (view as TextView).setCompoundDrawables(drawable, null, null, null)


                            } else {
                                showToast("点赞失败,请稍后重试!")
                            }
                        }
                )
            }

        }
        //刷新
        mBind.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes the next response count as a first page, so createObserver
            // replaces the list instead of appending to it.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        //加载更多
        mBind.refreshLayout.setOnLoadMoreListener {
            // Keeps the cursor left by the last response, so the request asks for the page after
            // that moment.
            mViewModel.getMomentList()
        }

        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging and settling both set this to false; only SCROLL_STATE_IDLE sets it to
                // true.
                mIsScrollStateIdle = (newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        // All six views send their clicks to this fragment's onClick.
        setOnClick(mBind.tvSearch, mBind.ivFilter, mBind.uploadMomentStateView.tvCancelUploadMoment, mBind.uploadMomentStateView.tvUploadFailState, mBind.uploadMomentStateView.ivCloseMomentState, mBind.ivPublishMoment)
        // The load service's retry callback shows the loading state and requests again with the
        // current cursor.
        loadSir = mBind.rv.loadServiceInit {
            showLoading(loadSir)
            mViewModel.getMomentList()
        }

        mViewModel.getMomentList()
        EventReport.MOMENTS_HOMEPAGE.report()

        // Restores the banner for a publish job recorded before this fragment loaded.
        observePublishMomentState()

        if (!hasPermission("moment")) {
            mBind.ivPublishMoment.visibility = View.GONE
        }
    }

    /**
     * Handles list responses, publish events and moment change events.
     */
    override fun createObserver() {
        //监听工作动态列表返回
        mViewModel.momentList.observeInFragment(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                // The full-page error appears only when loading a first page fails. A failed
                // load-more keeps the rows already shown and only shows the toast.
                loadSir?.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                // Whichever action the refresh layout is running is finished with a failure flag,
                // so its indicator stops.
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }) {
            // The same cursor test as the refresh listener decides the case here: an empty cursor
            // replaces the list and shows either the empty or the content state.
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
                    // An empty appended page marks the end of the list, and further load-more is
                    // disabled.
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }

            //记录最后一条的 id
            if (it.data.size > 0) {
                // For a page with ids [9, 8, 7], the cursor becomes 7. On an empty page the cursor
                // stays unchanged.
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }

        }

        // Re-reads the stored publish record each time the event fires, which may start observing
        // a new work id.
        eventViewModel.publishMomentEvent.observe(this) {
            observePublishMomentState()
        }

        eventViewModel.momentEvent.observe(this) { event ->
            if (this@MomentListFragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // Events are ignored while this fragment is resumed. Removals and replacements are
                // applied only while it is not in the resumed state.
                return@observe
            }
            if (event.option == MomentRefreshOption.DELETE) {
                // Removal depends on equals between momentInfo and a list item.
                // notifyDataSetChanged then redraws every row.
                mMomentAdapter.data.remove(event.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
            } else {
                // Events other than DELETE must carry momentInfo; a null value throws here.
                val momentInfo = event.momentInfo!!
                var index = -1
                // The block scans for a matching momentID, and complete writes the replacement
                // row. If several rows match, the last index wins, and -1 leaves the list
                // unchanged.
                mViewModel.launch(
                        block = {
                            mMomentAdapter.data.forEachIndexed { position, item ->
                                if (item.momentID == momentInfo.momentID) {
                                    index = position
                                }
                            }
                        },
                        complete = {
                            if (index != -1) {
                                mMomentAdapter.setData(index, momentInfo)
                            }
                        })
            }
        }
    }

    /**
     * Supplies this page's custom properties, built from two identical page labels.
     */
    override fun getPageCustomProperties() = HinaDataUtils.getProperties("动态列表", "动态列表")

    private fun observePublishMomentState() {
        // If no record is stored, or the record has no workId, the banner is left as it is.
        val publishMomentData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java) ?: return
        if (publishMomentData.workId == null) {
            return
        }
        when (publishMomentData.publishState) {
            PublishMomentState.PROGRESS -> {
                // Detaches the previously observed source before observing the new one, so
                // repeated calls do not stack observers.
                mPublishWorkLiveData?.removeObservers(this)
                // Null work info is skipped. Until the job reaches a finished state, each update
                // shows its progress in the banner.
                WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(publishMomentData.workId!!).also { mPublishWorkLiveData = it }.observe(this) { workInfo -> val info = workInfo ?: return@observe
                    if (!info.state.isFinished) {
                        // Progress is read under PublishMomentWorker.Progress and defaults to 0
                        // when the worker has not set it.
                        val progress = info.progress.getInt(PublishMomentWorker.Progress, 0)
                        Log.i("MomentListActivity", "上传动态当前进度:$progress")

                        mBind.uploadMomentStateView.llUploadMomentState.visibility = View.VISIBLE
                        mBind.uploadMomentStateView.tvUploadFailState.visibility = View.GONE
                        mBind.uploadMomentStateView.tvUploadProgressState.visibility = View.VISIBLE
                        // The progress number is formatted into the upload_moment_cur_progress
                        // string resource.
                        mBind.uploadMomentStateView.tvUploadProgressState.text = getString(R.string.upload_moment_cur_progress, progress)
                        return@observe
                    }
                    when (info.state) {
                        // On success the banner is hidden.
                        WorkInfo.State.SUCCEEDED -> {
                            Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                            Log.d("MomentListActivity", "\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u53d1\u5e03\u52a8\u6001\u6210\u529f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f")
                            Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                            showToast("发布成功!")
                            mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                            // The list scrolls to the top and refreshes only when it is idle.
                            if (mIsScrollStateIdle) {
                                mBind.rv.smoothScrollToPosition(0)
                                mBind.refreshLayout.autoRefresh()
                            }
                        }
                        else -> {
                            // This branch covers the remaining finished states, FAILED and
                            // CANCELLED. It shows the retry and cancel controls in the banner.
                            Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                            Log.e("MomentListActivity", "--------------------发布动态失败Error!!!--------------------")
                            Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                            showToast("发布失败!")
                            mBind.uploadMomentStateView.tvUploadFailState.visibility = View.VISIBLE
                            mBind.uploadMomentStateView.tvUploadProgressState.visibility = View.GONE
                            mBind.uploadMomentStateView.tvCancelUploadMoment.visibility = View.VISIBLE
                            mBind.uploadMomentStateView.llUploadMomentState.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // A stored FAILED state shows the same failure layout without observing any work, and
            // the text comes from upload_moment_failed.
            PublishMomentState.FAILED -> {
                mBind.uploadMomentStateView.tvUploadFailState.text = getString(R.string.upload_moment_failed)
                mBind.uploadMomentStateView.tvUploadFailState.visibility = View.VISIBLE
                mBind.uploadMomentStateView.tvUploadProgressState.visibility = View.GONE
                mBind.uploadMomentStateView.tvCancelUploadMoment.visibility = View.VISIBLE
                mBind.uploadMomentStateView.llUploadMomentState.visibility = View.VISIBLE
            }
            else -> {

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed returns from any launched screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_MOMENT_FILTER -> {
                // Replaces the whole request with the returned filter, or with a new default
                // request if nothing was returned. The cursor is cleared after the assignment, so
                // even a returned request that holds a cursor starts from the first page.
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
            // Passes the current request to the filter screen. Its result comes back to
            // onActivityResult under REQUEST_MOMENT_FILTER.
            R.id.ivFilter -> navigation("app/moment/filter", REQUEST_MOMENT_FILTER, "filter" to mViewModel.momentListRequest, fragment = this)
            R.id.ivPublishMoment -> {
                EventReport.MOMENTS_RELEASE.report()

                // A stored record means an earlier publish still exists. The positive button
                // cancels it before opening the publish screen; the negative button only closes
                // the dialog.
                if (getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java) != null) {
                    DialogPopup(mActivity,
                            content = getString(R.string.has_one_publishing_moment),
                            negativeText = getString(R.string.continue_wait_publishing),
                            positiveText = getString(R.string.del_and_republish),
                            onPositive = {
                                mViewModel.cancelPublishMoment()
                                navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                            }).showPopupWindow()
                } else {
                    navigation("app/moment/publish", "pageSource" to "MomentListActivity")
                }
            }
            R.id.tvUploadFailState -> {
                // The retry is started through PublishMomentWorker.
                PublishMomentWorker.reStart()
            }
            // The menu has a single item, so any selection cancels the upload, saves a draft and
            // hides the banner.
            R.id.tvCancelUploadMoment -> {
                BottomMenuPopup(mActivity,
                        mutableListOf(getString(R.string.cancel_and_save_draft)),
                        onMenuItemClick = { _, _ ->
                            mViewModel.cancelAndSaveDraft()
                            mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                        }).showPopupWindow()
            }
            R.id.ivCloseMomentState -> {
                // Only hides the banner. The stored record is not cleared here, so a later call to
                // observePublishMomentState can show the banner again.
                mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
            }
        }
    }

}
