/*
 * Shows the upload task list, reacts as each upload's WorkManager job changes, and lets the user
 * start, pause, delete or clear uploads. getUploadTask reads every task from the view model, sorts
 * them by file size with the largest first, and hands them to the adapter. It then observes the
 * unique work of each task that has not yet succeeded. Each work change reads the task back from
 * the view model and redraws only that row. Two pieces of state are shared by all rows:
 * observeMap, which stops a task being observed twice, and lastClickTime, which debounces the
 * start/pause button.
 */
package com.renvivo.app.ui.cloud.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.databinding.FragmentCloudFileUploadBinding
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject

/**
 * <pre>
 *     desc  : 上传列表
 * </pre>
 */
class UploadListFragment : BaseFragment<CloudViewModel, FragmentCloudFileUploadBinding>(),
    TransferListActivity.OnUploadListener, View.OnClickListener {

    //用于判断连续点击
    private var lastClickTime: Long = 0L
    /**
     * Built in initView. Click lambdas and work observers reach it through mAdapter?, so they do
     * nothing while it is null.
     */
    private var mAdapter: BaseAdapter<CloudFile>? = null
    //已监听的任务id map集合
    private val observeMap = mutableMapOf<Long, Boolean>()

    /**
     * Page-level analytics properties that tag this screen as the cloud-disk upload page.
     */
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "云盘", "云盘上传"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = object : BaseAdapter<CloudFile>(R.layout.item_cloud_file_upload) {
            // Binds one CloudFile row. The file type comes from the MIME type of the local path,
            // and the state comes from item.state and item.progress.
            override fun convert(holder: CustomViewHolder, item: CloudFile, position: Int) {
                //判断文件是什么类型
                val mimeType = item.filePath.getMimeType()
                // Only image/ and video/ types get a thumbnail from the file. Every other type
                // gets a static icon further down.
                val isImage = mimeType.startsWith("image/")
                val isVideo = mimeType.startsWith("video/")
                //根据状态值判断。是处于上传状态还是暂停状态
                val isNeedPause = item.state == CloudFileState.PROGRESS
                //是否是成功
                val isSuccess = item.state == CloudFileState.SUCCESS
                //获取文件上传大小
                val describeStr = getDescribe(item, item.progress)
                //获取上传状态文案
                val uploadStateStr = getFileStatusStr(item, item.progress)
                // The button icon shows pause only while the task is in PROGRESS. The button and
                // progress bar are toggled by isSuccess, and the play overlay by !isVideo.
                holder.setText(
                    R.id.tvDescribe, describeStr
                ).setText(
                    R.id.tvStatus, uploadStateStr
                )
                    .setTextColor(R.id.tvStatus, getFileStatusColor(item))
                    .setImageDrawable(R.id.ivBtn, if (isNeedPause) getDrawable(R.drawable.icon_cloud_file_pause) else getDrawable(R.drawable.icon_cloud_file_start))
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)//视频文件显示播放按钮，图片等不显示
                    .setGoneOrVisible(R.id.ivBtn, isSuccess)
                    .setGoneOrVisible(R.id.progressBar, isSuccess)
                    .setOnClick(R.id.ivBtn) {
                        // Debounce shared by every row. A click less than 1000 ms after the last
                        // accepted one is dropped, even on another row. For example, after a click
                        // accepted at t=5000, a click at 5800 is ignored and one at 6000 is
                        // accepted, because 1000 is not below 1000.
                        val currentTime = System.currentTimeMillis()
                        if (lastClickTime != 0L && currentTime - lastClickTime < 1000){
                            return@setOnClick
                        }
                        lastClickTime = currentTime
                    //检测是否显示移动网络提醒
                    val uploadCloudFile = mViewModel.getUploadCloudFile(item.id) ?: return@setOnClick
                    // The decision uses the view model's current copy of the task, not the item
                    // captured when the row was bound.
                    if (uploadCloudFile.state == CloudFileState.PROGRESS) {
                        //需要暂停上传
                        mViewModel.startOrPauseUploadWork(
                            uploadCloudFile,
                            false
                        )

                    } else {
                        // With no connection, a start is requested at once and no mobile-data
                        // prompt is shown.
                        if (!NetworkUtils.isConnected()){
                            mViewModel.startOrPauseUploadWork(
                                uploadCloudFile,
                                true
                            )
                            return@setOnClick
                        }
                        // On mobile data, a confirmation dialog appears unless
                        // isCloudMobileDataTips is true. Confirming here starts only this task and
                        // leaves the flag unchanged, unlike the path in onStartAndStopUpload.
                        if (NetworkUtils.isMobileData()){
                            if (isCloudMobileDataTips == null || isCloudMobileDataTips == false){
                                //弹窗显示提示当前处于移动网络状态
                                DialogPopup(
                                    mAdapter?.context,
                                    title = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_title),
                                    positiveText = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_positive_text),
                                    negativeText = getString(R.string.dialog_cancel),
                                    onPositive = {
                                        //需要开始上传
                                        mViewModel.startOrPauseUploadWork(
                                            uploadCloudFile,
                                            true
                                        )
                                    },
                                ).showPopupWindow()
                            } else {
                                //需要开始上传
                                mViewModel.startOrPauseUploadWork(
                                    uploadCloudFile,
                                    true
                                )
                            }
                        } else {
                            //需要开始上传
                            mViewModel.startOrPauseUploadWork(
                                uploadCloudFile,
                                true
                            )
                        }
                    }
                }
                .setOnClick(
                    R.id.tvDel,
                ) {
                    // After the user confirms, the task's work is deleted and the whole list is
                    // reloaded so that the row disappears.
                    DialogPopup(
                        mAdapter?.context,
                        title = getString(R.string.cloud_transfer_delete_dialog_title),
                        positiveText = getString(R.string.delete),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            //删除文件上传任务
                            mViewModel.deleteUploadFileWork(item.id)
                            getUploadTask()
                        },
                    ).showPopupWindow()
                }.getView<TextView>(R.id.tvName)
                    .apply {
                        // Deferred with post so that measureView has been laid out and has a real
                        // width. Before layout its width is 0. The view model then fits the file
                        // name into that width.
                        post {
                            val measureView = holder.getView<View>(R.id.measureView)
                            val ellipsizeString = mViewModel.ellipsizeString(
                                this@apply,
                                File(item.filePath).name,
                                measureView.width
                            )
                            this@apply.text = ellipsizeString
                        }
                    }

                // The error drawable matches the media kind: an image icon for images and a video
                // icon for videos.
                if (isImage || isVideo) {
                    val errorRes = if (isImage) R.drawable.icon_cloud_file_image else R.drawable.icon_cloud_file_video
                    // The old drawable is cleared first so that a recycled row does not show the
                    // previous file's thumbnail while the new one loads.
                    holder
                        .setImageDrawable(R.id.ivIcon, null)
                        .setImageFile(
                            R.id.ivIcon,
                            item.filePath,
                            false,
                            transformations = arrayListOf(
                                RoundedCornersTransformation(
                                    8.dp,
                                    0
                                )
                            ),
                            errorDrawableRes = errorRes
                        )
                } else {
                    // Non-media files get an icon chosen by CloudViewModel.getFileIcon from the
                    // path.
                    holder
                        .setImageResource(
                            R.id.ivIcon,
                            CloudViewModel.getFileIcon(item.filePath)
                        )
                }

                // The active progress style is used only in PROGRESS. Every other state draws the
                // same progress with the paused style.
                holder.getView<ProgressBar>(R.id.progressBar).run {
                    setProgressDrawable(
                        progress = item.progress,
                        resId = if (item.state == CloudFileState.PROGRESS) R.drawable.progress_bar_cloud_transfer else R.drawable.progress_bar_cloud_transfer_pause
                    )
                }
            }
        }

        // Wires the list, the clear button and the load/empty state container.
        with(mBind) {
            recyclerView.adapter = mAdapter?.apply {
                // Item animations are off, so the frequent notifyItemChanged calls during uploads
                // do not animate the rows.
                animationEnable = false
            }
            // tvClear clicks go to this fragment's onClick.
            setOnClick(this@UploadListFragment, tvClear)

            // The load-state retry callback reloads the task list.
            loadSir = loadSirInit(mBind.rootView) {
                getUploadTask()
            }
        }
    }

    /**
     * Rebuilds the whole list from the view model. It is called on retry, after a delete, and on
     * every cloudTaskChangeEvent.
     */
    private fun getUploadTask() {
        // Copies the map's values into a mutable list so that it can be sorted in place.
        val list = mViewModel.findAllUploadTask().uploadList.values.toMutableList<CloudFile>()
        //对文件大小列表进行倒序
        list.sortByDescending { it.fileSize }
        // Replaces the adapter data with the freshly sorted list.
        mAdapter?.setList(list)
        // An empty list shows the empty state, otherwise the content.
        loadSir.showSuccessOrEmpty(list.isEmpty())
        //添加监听
        list.filter {
            it.state != CloudFileState.SUCCESS
        }.forEach { cloudFile ->
            observeFileUploadState(cloudFile)
        }
    }

    /**
     * Any cloud task change event reloads the full list instead of patching single rows.
     */
    override fun createObserver() {
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            getUploadTask()
        }
    }

    /**
     * Attaches at most one observer per task id for the life of the fragment, because observeMap
     * entries are added here and never removed in this class.
     */
    private fun observeFileUploadState(item: CloudFile) {
        //添加监听
        ALog.iToFile("UploadListFragment", "observeFileUploadState item: ${item.id}, isAdd:${observeMap.containsKey(item.id)}")
        // A task already observed is skipped, so each reload adds no duplicate observer.
        if (observeMap.containsKey(item.id)){
            return
        }
        // The unique work name is the task id as a string. The observer is bound to the fragment's
        // lifecycle, and the work info list itself is not read: each change only triggers a fresh
        // read of the task from the view model.
        WorkManager.getInstance(mActivity).getWorkInfosForUniqueWorkLiveData(item.id.toString())
            .observe(this@UploadListFragment) { workInfoList ->
                //获取之前存储的上传任务
                val cloudFile = mViewModel.getUploadCloudFile(item.id) ?: return@observe
                //查找到该数据
                val index = mAdapter?.data?.indexOf(item) ?: -1
                // -1 means the row is no longer in the adapter, for example after a reload removed
                // it, so nothing is redrawn.
                if (index == -1) {
                    return@observe
                }
                ALog.iToFile("UploadListFragment", "observe: ${cloudFile.id}, ${cloudFile.progress}")
                //刷新该条目
                mAdapter?.data?.set(index, cloudFile)
                mAdapter?.notifyItemChanged(index)
            }
        ALog.iToFile("UploadListFragment", "add onObserve taskId: ${item.id}")
        // Recorded only after observe is called, so the guard above covers every later call.
        observeMap[item.id] = true

    }

    //获取文件状态的颜色
    private fun getFileStatusColor(item: CloudFile): Int {
        // The blue tone is for PROGRESS and the red tone for FAILED. Waiting, paused and succeeded
        // tasks all use grey.
        return getColor(
            when (item.state) {
                CloudFileState.PROGRESS -> R.color.ff598bfc
                CloudFileState.FAILED -> R.color.ffff7878
                else -> R.color.ff999999
            }
        )
    }

    //获取状态文描
    private fun getFileStatusStr(item: CloudFile, progress: Int): String {
        // FAILED shows the task's own error text. Any state not listed, such as PROGRESS, shows
        // the percentage, for example "42%".
        return when (item.state) {
            CloudFileState.WAITING -> "待上传"
            CloudFileState.SUCCESS -> "已完成"
            CloudFileState.FAILED -> item.error
            CloudFileState.PAUSED -> "已暂停"
            else -> "$progress%"
        }
    }

    //构建展示的文件大小文本 1.5M/1.6M
    private fun getDescribe(item: CloudFile, progress: Int): String {
        val fileTotalSizeStr = byte2FitMemorySize(item.fileSize)
        // Uploaded bytes are estimated from the percentage. Integer division runs first, so the
        // remainder of fileSize is lost, e.g. 150 bytes at 50% gives 150 / 100 * 50 = 50, not 75.
        // Files under 100 bytes always show 0 until SUCCESS, which shows the full size.
        val fileUploadedSizeStr = when (item.state) {
            CloudFileState.SUCCESS -> fileTotalSizeStr
            else -> byte2FitMemorySize(item.fileSize / 100 * progress)
        }
        // Builds "uploaded/total", for example a 1.6M file at 50% gives roughly "0.8M/1.6M".
        return "$fileUploadedSizeStr/$fileTotalSizeStr"
    }
    /**
     * 表示开始了或暂停了
     */
    override fun onStartAndStopUpload(isStart: Boolean) {
        // true leads to stopping all upload work. false starts it, subject to the network checks
        // below.
        if (isStart) {
            mViewModel.stopUploadWork()
        } else {
            // With no connection, the start goes ahead without any prompt.
            if (!NetworkUtils.isConnected()){
                mViewModel.startUploadWork()
                return
            }
            if (NetworkUtils.isMobileData()){
                // Confirming here sets isCloudMobileDataTips to true. After that, starts on mobile
                // data skip the dialog, both here and on the row buttons.
                if (isCloudMobileDataTips == null || isCloudMobileDataTips == false){
                    //弹窗显示提示当前处于移动网络状态
                    DialogPopup(
                        context,
                        title = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_title),
                        positiveText = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_positive_text),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            isCloudMobileDataTips = true
                            mViewModel.startUploadWork()
                        },
                    ).showPopupWindow()
                } else {
                    //需要开始上传
                    mViewModel.startUploadWork()
                }
            } else {
                mViewModel.startUploadWork()
            }

        }
    }

    /**
     * Only tvClear is handled. After the user confirms, the view model deletes the completed
     * upload work.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClear -> {
                DialogPopup(
                    context,
                    title = getString(R.string.cloud_transfer_clear_dialog_title),
                    positiveText = getString(R.string.cloud_download_file_clear),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        //清空完成任务上传文件
                        mViewModel.deleteUploadCompleteFileWork()
                    },
                ).showPopupWindow()
            }
        }
        // Reports the click to Sensors analytics for every view routed here, including ids that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
