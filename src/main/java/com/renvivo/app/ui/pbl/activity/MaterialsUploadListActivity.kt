/*
 * Shows the PBL upload tasks held by PblViewModel as a list, newest id first, where each task row
 * can expand into a nested list of its files. getUploadTask runs when the loadSir state view loads
 * or reloads and on every pblTaskChangeEvent. It hands the tasks to the adapter and starts one
 * WorkManager observer per unfinished task. Each observer re-reads its task from the view model
 * and redraws that row. Expand state lives in mViewModel.mTaskFoldState, which both the row
 * binding and startRotationAnimation read and write. Clear, retry and delete actions go to
 * PblUploadFileWorker or the view model rather than editing the list here.
 */
package com.renvivo.app.ui.pbl.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.databinding.ActivityMaterialsUploadListBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.pbl.vm.PblViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.blankj.utilcode.util.FileUtils
import com.therouter.router.Route
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject

@Route(path = "app/pbl/materialsUploadList")
class MaterialsUploadListActivity :
    BaseActivity<PblViewModel, ActivityMaterialsUploadListBinding>() {

    /**
     * Created on first access, which is the adapter assignment in initView, so the task rows and
     * their nested file adapters all share this one instance.
     */
    private val mTaskAdapter by lazy { getTaskAdapter() }

    // Ids of tasks whose upload work is already being observed
    private val observeMap = mutableMapOf<Long, Boolean>()

    /**
     * Page properties come from HinaDataUtils.getProperties with two fixed string arguments.
     */
    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("Pbl", "\u7d20\u6750\u4e0a\u4f20\u5217\u8868")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getStringForRes(R.string.pbl_transfer_list_table_upload))
        titleBar?.setRightTitle(getString(R.string.pbl_upload_file_clear))
        // The right title action only asks for confirmation and then deletes all upload work
        // through PblUploadFileWorker; this listener does not reload the list itself.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            val title = getString(R.string.cloud_transfer_clear_dialog_title)
            val left = getString(R.string.cloud_download_file_clear)
            val right = getString(R.string.dialog_cancel)
            DialogPopup(this, content = title, positiveText = left, negativeText = right, onPositive = {
                PblUploadFileWorker.deleteAllUploadFileWork()
            }).showPopupWindow()
        }))
        mBind.recyclerView.adapter = mTaskAdapter
        // The loadSir callback is what first calls getUploadTask, and it calls it again whenever
        // the state view reloads.
        loadSir = mBind.recyclerView.loadSirInit {
            getUploadTask()
        }
    }

    /**
     * Copies the view model's upload map values into a list sorted by descending id, so ids 3, 7,
     * 5 are shown as 7, 5, 3. The list replaces all adapter data, and the state view switches to
     * empty when the list has no tasks.
     */
    private fun getUploadTask() {
        val mUploadFileMap = mViewModel.findAllUploadTask().uploadList
        val list = mUploadFileMap.values.toMutableList()
        list.sortByDescending { it.id }
        ALog.iToFile(
            "PblUploadFileWorker",
            "getUploadTask list: $list"
        )
        mTaskAdapter.setList(list)
        loadSir.showSuccessOrEmpty(list.isEmpty())
        // Only tasks not in SUCCESS get an observer; ids already in observeMap are skipped inside
        // observePblFileUploadState, so repeated refreshes add no second observer.
        list.forEach { task ->
            if (task.state != PblFileState.SUCCESS) observePblFileUploadState(task)
        }
    }

    override fun createObserver() {
        // Any task change event rebuilds the whole list rather than patching single rows.
        eventViewModel.pblTaskChangeEvent.observe(this) {
            getUploadTask()
        }
    }

    /**
     * Watches the unique work named by the task id as a string. The observer is tied to this
     * activity's lifecycle and is registered at most once per id, because the id is recorded in
     * observeMap and checked first.
     */
    private fun observePblFileUploadState(item: PblTask) {
        ALog.iToFile(
            "PblUploadFileWorker",
            "observePblFileUploadState item: ${item.id}, " +
                    "isAdd:${observeMap.contains(item.id)}"
        )
        if (observeMap.contains(item.id)) return
        WorkManager.getInstance(this)
            .getWorkInfosForUniqueWorkLiveData(item.id.toString())
            .observe(this) {
                // Stops when the view model no longer returns this task, so a deleted task's work
                // updates are ignored.
                val task = mViewModel.getUploadTask(item.id) ?: return@observe
                // The row is located by equality with the PblTask captured when observation began,
                // and it is left unchanged when the adapter no longer holds an element equal to
                // that object.
                val position = mTaskAdapter.data.indexOf(item)
                if (position != -1) {
                    ALog.iToFile(
                        "PblUploadFileWorker",
                        "observe: ${task.progress}, ${task.uploadFiles.map { it.progress }}"
                    )
                    // Swaps in the fresh task and rebinds only that row, which also rebuilds its
                    // nested file adapter.
                    mTaskAdapter.data[position] = task
                    mTaskAdapter.notifyItemChanged(position)
                }
            }
        ALog.iToFile("PblUploadFileWorker", "add onObserve taskId: ${item.id}")
        observeMap[item.id] = true
    }

    /**
     * A task row counts as expanded only when mTaskFoldState holds true for its id, so an id with
     * no entry shows the row collapsed with the arrow at 0 degrees. Retry is shown only for PAUSED
     * or FAILED tasks.
     */
    private fun getTaskAdapter() = object : BaseAdapter<PblTask>(
        R.layout.item_pbl_file_upload_task
    ) {
        override fun convert(
            holder: CustomViewHolder, item: PblTask, position: Int
        ) {
            holder.setText(R.id.tvTitle, mViewModel.getTaskTimeStr(item))
                .setText(
                    R.id.tvDescribe,
                    getString(R.string.pbl_transfer_list_item_desc, item.uploadFiles.size)
                )
                .setText(R.id.tvError, item.error)
                .setText(R.id.tvStatus, mViewModel.getTaskStatusStr(item, item.progress))
                .setTextColor(R.id.tvStatus, mViewModel.getTaskStatusColor(item))
                .setRotation(
                    R.id.ivFold,
                    if (mViewModel.mTaskFoldState[item.id] == true) 180f else 0f
                )
                .setVisibleOrGone(
                    R.id.recyclerView,
                    mViewModel.mTaskFoldState[item.id] == true
                )
                .setVisibleOrGone(
                    R.id.tvRetry,
                    item.state == PblFileState.PAUSED || item.state == PblFileState.FAILED
                )
                .setOnClick(R.id.ivFold) {
                    // startRotationAnimation flips the fold state before the next statement reads
                    // it, so the nested list's visibility follows the new state.
                    startRotationAnimation(item.id, it!!)
                    holder.setVisibleOrGone(
                        R.id.recyclerView,
                        mViewModel.mTaskFoldState[item.id] == true
                    )
                }
                .setOnClick(R.id.tvRetry) {
                    mViewModel.reUploadFileWork(item)
                }.setOnClick(R.id.tvDel) {
                    DialogPopup(
                        context,
                        content = getString(R.string.cloud_transfer_delete_dialog_title),
                        positiveText = getString(R.string.delete),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = { mViewModel.deleteUploadFileWork(item.id) }
                    ).showPopupWindow()
                }
            // A new file adapter is attached on every bind, built over the current task's
            // uploadFiles.
            holder.getView<RecyclerView>(R.id.recyclerView).adapter = getFileAdapter(item)
        }
    }

    private fun getFileAdapter(
        pblTask: PblTask
    ) = object : BaseAdapter<PublishFile>(
        R.layout.item_pbl_file_upload, pblTask.uploadFiles
    ) {
        // A file counts as in progress only while it has neither succeeded nor failed and its task
        // is in PROGRESS. This chooses between the active and paused progress drawables. Non-media
        // icons get 6dp padding, the progress bar is hidden once upSuccessFlag is set, and the
        // play mark shows only for video.
        override fun convert(holder: CustomViewHolder, item: PublishFile, position: Int) {
            val upSuccessState = item.upSuccessFlag
            val mimeType = item.filePath.getMimeType()
            val isImage = mimeType.startsWith("image/")
            val isVideo = mimeType.startsWith("video/")
            val isProcess =
                !item.upSuccessFlag && !item.upFailedFlag && pblTask.state == PblFileState.PROGRESS
            holder.setText(R.id.tvName, item.fileName)
                .setText(R.id.tvDescribe, mViewModel.getFileProgress(item))
                .setText(R.id.tvStatus, mViewModel.getFileStatusStr(item))
                .setTextColor(R.id.tvStatus, mViewModel.getFileStatusColor(item))
                .setPaddings(R.id.ivIcon, if (!isImage && !isVideo) 6.getDp() else 0.getDp())
                .setGoneOrVisible(R.id.progressBar, upSuccessState)
                .setGoneOrVisible(R.id.ivPlay, !isVideo)
                .setOnClick(R.id.ivIcon){
                    // The player gets the first source that exists: cached file, then original
                    // file, then remote url.
                    navigation(
                        "app/moment/videoPlay",
                        "videoUrl" to (when {
                                FileUtils.isFileExists(item.cacheFilePath) -> item.cacheFilePath
                                FileUtils.isFileExists(item.filePath) -> item.filePath
                                else -> item.url
                            }),
                        "cover" to item.coverFilePath
                    )
                }
                .apply {
                    // Non-media files show a type icon chosen from cacheFilePath. Media loads the
                    // remote url only when none of the cover, original or cache files exist.
                    // Otherwise it uses the first existing file in that order, with 8dp rounded
                    // corners and a video placeholder on error.
                    if (!isImage && !isVideo) {
                        setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.cacheFilePath))
                    } else {
                        val coverExists = FileUtils.isFileExists(item.coverFilePath)
                        val fileExists = FileUtils.isFileExists(item.filePath)
                        val cacheExists = FileUtils.isFileExists(item.cacheFilePath)
                        if (!coverExists && !fileExists && !cacheExists) {
                            setImageUrl(
                                R.id.ivIcon, item.url, R.drawable.icon_cloud_file_video
                            )
                        } else {
                            setImageFile(
                                R.id.ivIcon, when {
                                    coverExists -> item.coverFilePath
                                    fileExists -> item.filePath
                                    else -> item.cacheFilePath
                                }, false, transformations = arrayListOf(
                                    RoundedCornersTransformation(8.getDp(), 0)
                                ), errorDrawableRes = R.drawable.icon_cloud_file_video
                            )
                        }
                    }
                    holder.getView<ProgressBar>(R.id.progressBar).apply {
                        // Progress is pushed only when it exceeds the bar's current value. For
                        // example, a bar at 40 stays at 40 for a file at 30. In that case the
                        // drawable is not switched either.
                        if (item.progress > progress) {
                            setProgressDrawable(
                                item.progress, if (isProcess) R.drawable.progress_bar_cloud_transfer
                                else R.drawable.progress_bar_cloud_transfer_pause
                            )
                        }
                    }
                }
        }
    }

    /**
     * Animates the arrow over 300 ms, toward 0 degrees when collapsing or 180 when expanding, and
     * then stores the opposite state. Row binding applies the same angles without animation.
     */
    private fun startRotationAnimation(id: Long, view: View) {
        val isExpanded = mViewModel.mTaskFoldState[id] == true
        view.animate()
            .rotation(if (isExpanded) 0f else 180f)
            .setDuration(300)
            .start()
        mViewModel.mTaskFoldState[id] = !isExpanded
    }
}
