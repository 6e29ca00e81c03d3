/*
 * Shows the cloud download tasks as a list where each row renders the task's state, progress and
 * size, and sends start/pause and delete actions to CloudViewModel. The list is rebuilt from
 * mViewModel.findAllDownloadTask() on each cloudTaskChangeEvent and on each load retry, sorted
 * newest first. A row bound in PROGRESS state with a workId also observes that worker's WorkInfo
 * LiveData, so its text and bar update between rebuilds. progressObservers, keyed by view holder,
 * detaches a holder's earlier observer before it is rebound. Starting downloads on mobile data
 * asks for confirmation until the shared isCloudMobileDataTips flag is set to true.
 */
package com.renvivo.app.ui.cloud.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.databinding.FragmentCloudFileDownloadBinding
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.NetworkUtils
import java.io.File
import org.json.JSONObject

/**
 *云盘下载的文件
 */
class DownloadListFragment :
    BaseFragment<CloudViewModel, FragmentCloudFileDownloadBinding>(),TransferListActivity.OnDownloadListener,
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("云盘","云盘下载")

    // 上次点击的时间戳(1秒内的重复点击不处理)
    private var lastClickTime: Long = 0

    /**
     * Stays null until initView, so getDownloadTask's safe call skips setList if it runs before
     * then.
     */
    private var mAdapter: BaseAdapter<CloudFile>? = null

    // Removes the progress observer currently attached to each row
    private val progressObservers = HashMap<CustomViewHolder, () -> Unit>()

    override fun initView(savedInstanceState: Bundle?) {
        // convert runs on every bind and draws the row only from the item passed in; later
        // progress reaches the row through observeCloudFileDownloadState.
        mAdapter = object : BaseAdapter<CloudFile>(R.layout.item_cloud_file_download) {
            override fun convert(holder: CustomViewHolder, item: CloudFile, index: Int) {
                val isImage = CloudViewModel.isImageFile(item.filePath)
                val isVideo = CloudViewModel.isVideoFile(item.filePath)
                val isDownloading = item.state == CloudFileState.PROGRESS
                val isDownloadComplete = item.state == CloudFileState.SUCCESS
                holder.setText(
                    R.id.tvDescribe,
                    getDescribe(item, item.progress)
                )
                    .setText(
                        R.id.tvStatus,
                        getFileStatusStr(item, item.progress)
                    )
                    .setTextColor(
                        R.id.tvStatus,
                        getFileStatusColor(item)
                    )
                    .setImageDrawable(
                        R.id.ivBtn,
                        getDrawable(if (isDownloading) R.drawable.icon_cloud_file_pause else R.drawable.icon_cloud_file_start)
                    )
                    //如果不是视频文件，不显示播放图标
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    //下载完成后不显示开始暂停按钮和进度条
                    .setGoneOrVisible(R.id.ivBtn, isDownloadComplete)
                    .setGoneOrVisible(R.id.progressBar, isDownloadComplete)
                    //开始/暂停下载
                    .setOnClick(R.id.ivBtn) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // lastClickTime is shared by all rows, so any tap under 1000 ms after the
                        // last accepted tap on any row is ignored; e.g. accepted at 5000, then
                        // 5600 is ignored and 6000 is accepted, since 6000 - 5000 is not under
                        // 1000.
                        if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 1000) {
                            return@setOnClick
                        }
                        lastClickTime = currentTimeMillis
                        // Reads the current task by filePath instead of trusting the item captured
                        // at bind time, whose state may be stale; if the task no longer exists the
                        // tap does nothing.
                        val latestData = mViewModel.getDownloadCloudFile(item.filePath)
                        latestData ?: return@setOnClick
                        if (latestData.state == CloudFileState.PROGRESS) {
                            mViewModel.startOrPauseDownloadWork(latestData, false)
                        } else {
                            // The dialog shows only when connected on mobile data and the flag is
                            // null or false; confirming sets the flag, so later starts skip the
                            // dialog, and cancelling starts nothing.
                            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)) {
                                DialogPopup(
                                    context,
                                    title = getString(R.string.cloud_mobile_data_start_download_tips_dialog_title),
                                    positiveText = getString(R.string.cloud_mobile_data_start_download_tips_dialog_positive_text),
                                    negativeText = getString(R.string.dialog_cancel),
                                    onPositive = {
                                        isCloudMobileDataTips = true
                                        mViewModel.startOrPauseDownloadWork(latestData, true)
                                    }
                                ).showPopupWindow()
                            } else {
                                mViewModel.startOrPauseDownloadWork(latestData, true)
                            }
                        }
                    }.setOnClick(R.id.tvDel) {
                        // Deletion uses the filePath of the item bound when the listener was set.
                        DialogPopup(context,
                            title = getString(R.string.cloud_transfer_delete_dialog_title),
                            positiveText = getString(R.string.delete),
                            negativeText = getString(R.string.dialog_cancel),
                            onPositive = {
                                mViewModel.deleteDownloadFileWork(item.filePath)
                            }
                        ).showPopupWindow()
                    }.getView<TextView>(R.id.tvName).apply {
                        // Posting waits until layout, so measureView.width holds its measured size
                        // before the name is shortened to fit it.
                        post {
                            val measureView = holder.getView<View>(R.id.measureView)
                            text =
                                mViewModel.ellipsizeString(
                                    this, File(item.filePath).name,
                                    measureView.width
                                )
                        }
                    }
                // An empty coverUrl falls back to an icon chosen from the file path.
                if (item.coverUrl.isNotEmpty()) {
                    holder.setImageUrl(R.id.ivIcon, item.coverUrl)
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.filePath))
                }
                //进度适配
                holder.getView<ProgressBar>(R.id.progressBar).setProgressDrawable(
                    item.progress,
                    if (item.state == CloudFileState.PROGRESS) R.drawable.progress_bar_cloud_transfer else R.drawable.progress_bar_cloud_transfer_pause
                )
                //每一项监听下载进度
                observeCloudFileDownloadState(holder,item, index)
            }
        }
        mBind.recyclerView.adapter = mAdapter
        setOnClick(this, mBind.tvClear)
        // The load-state wrapper's retry action reloads the list through getDownloadTask.
        loadSir = mBind.rootView.loadSirInit { getDownloadTask() }
    }
    //获取下载任务
    private fun getDownloadTask(){
        //数据排序
        val mData = mViewModel.findAllDownloadTask().downloadList.values.toMutableList()
        // Sorts by createTime, largest first, so the newest task is at the top.
        if (mData.size > 1) {
            mData.sortByDescending { it.createTime }
        }
        mAdapter?.setList(mData)
        // Shows the empty state when there are no tasks, otherwise the list.
        loadSir.showSuccessOrEmpty(mData.isEmpty())
    }

    override fun createObserver() {
        //监听下载任务变化
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            // Any task change rebuilds the whole list rather than patching single rows.
            getDownloadTask()
        }
    }
    //监听每一项下载进度
    private fun observeCloudFileDownloadState(
        holder: CustomViewHolder,
        item: CloudFile,
        index: Int
    ) {
        // Runs and drops the cleanup stored by this holder's previous bind, removing its LiveData
        // observer; without it a recycled holder would keep getting progress from the worker of
        // the item it showed before.
        progressObservers.remove(holder)?.invoke()
        // 下载中
        if (item.state == CloudFileState.PROGRESS && item.workId != null) {
            // Only rows bound as PROGRESS with a workId are observed; others keep the values drawn
            // in convert.
            val liveData = WorkManager.getInstance(mActivity)
                .getWorkInfoByIdLiveData(item.workId!!)
            val observer = Observer<WorkInfo?> { workInfo ->
                    val progress = workInfo?.progress?.getInt("progress", item.progress) ?: item.progress
                    // Only describe text, status text and bar are refreshed here; status color and
                    // the pause/start icon stay as drawn in convert.
                    holder.setText(R.id.tvDescribe, getDescribe(item, progress))
                        .setText(R.id.tvStatus, getFileStatusStr(item, progress))
                    holder.getView<ProgressBar>(R.id.progressBar).setProgressDrawable(
                        progress,
                        R.drawable.progress_bar_cloud_transfer
                    )
                }
            liveData.observe(this, observer)
            // Stores how to detach this observer so the holder's next bind can remove it.
            progressObservers[holder] = { liveData.removeObserver(observer) }
        }
    }

    //文件下载状态颜色(下载中和失败颜色标识不同，其余情况统一颜色)
    private fun getFileStatusColor(item: CloudFile): Int {
        // Only PROGRESS and FAILED get their own colors; all other states share one color.
        val statusColorResId = when (item.state) {
            CloudFileState.PROGRESS -> R.color.ff598bfc
            CloudFileState.FAILED -> R.color.ffff7878
            else -> R.color.ff999999
        }
        return getColor(statusColorResId)
    }

    //文件下载状态描述
    fun getFileStatusStr(item: CloudFile, progress: Int): String? =
        when (item.state) {
            // FAILED shows item.error, which is why the return type is nullable.
            CloudFileState.FAILED -> item.error
            CloudFileState.WAITING -> "待下载"
            CloudFileState.PAUSED -> "已暂停"
            CloudFileState.SUCCESS -> "已完成"
            else -> "${progress}%"
        }


    /**
     * Builds "done/total" sizes, both formatted by byte2FitMemorySize.
     */
    fun getDescribe(item: CloudFile, progress: Int): String {
        val totalSize = item.fileSize
        val totalSizeStr = byte2FitMemorySize(totalSize)

        val completedSize = when (item.state) {
            // A finished task shows its full size whatever its progress value.
            CloudFileState.SUCCESS -> totalSize
            else -> {
                // Divides before multiplying; e.g. fileSize 250 and progress 50 give 250 / 100 =
                // 2, then 2 * 50 = 100.
                totalSize / 100 * progress
            }
        }
        val completedSizeStr = byte2FitMemorySize(completedSize)
        return "$completedSizeStr/$totalSizeStr"
    }

    //开始或暂停下载
    override fun onStartAndStopDownload(isStart: Boolean) {
        // isStart false starts all downloads; isStart true stops them.
        if (!isStart) {
            // Same mobile-data check and one-time confirmation as the per-row start button.
            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)) {
                DialogPopup(
                    context,
                    title = getString(R.string.cloud_mobile_data_start_download_tips_dialog_title),
                    positiveText = getString(R.string.cloud_mobile_data_start_download_tips_dialog_positive_text),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        isCloudMobileDataTips = true
                        mViewModel.startDownloadWork()
                    }
                ).showPopupWindow()
            } else {
                // Starts right away when not on mobile data or already confirmed.
                mViewModel.startDownloadWork()
            }

        } else {
            mViewModel.stopDownloadWork()
        }
    }

    override fun onClick(v: View?) {
        // Only tvClear is registered with this listener in initView.
        when (v?.id) {
            R.id.tvClear -> {
                // After confirmation, asks the view model to delete the completed download tasks.
                DialogPopup(context,
                    title = getString(R.string.cloud_transfer_clear_dialog_title),
                    positiveText = getString(R.string.cloud_download_file_clear),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.deleteDownloadCompleteFileWork()
                    }
                ).showPopupWindow()
            }
        }
    }
}
