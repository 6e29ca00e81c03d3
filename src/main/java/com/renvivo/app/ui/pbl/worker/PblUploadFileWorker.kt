/*
 * Runs stored upload tasks one at a time as WorkManager jobs, moving each file through copy,
 * optional video compression and upload. All tasks live in one UploadPblFileTaskData saved through
 * getMmkvObject and putMmkvObject under a single key. The companion functions read that data,
 * change it, write it back with saveTask and post a change event. A worker gets its task id from
 * input data, and doWork starts one coroutine per file that suspends until a compress or upload
 * callback resumes it; after all of them join, the task is saved as a success or a failure.
 * onStopped sets isStop, which later steps check through checkTaskState, and a finished task
 * triggers execNextUploadWork so the next waiting or paused task starts.
 */
package com.renvivo.app.ui.pbl.worker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getPblCacheDir
import com.renvivo.app.app.ext.getVideoThumbPath
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.data.model.bean.pbl.UploadPblFileTaskData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.base.ext.util.notificationManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.utils.MediaUtils
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The returned future completes only when a completer is set: by doWork's failure path,
 * checkTaskState on stop, uploadSuccess, uploadFailed, or onStopped through the completer field.
 */
class PblUploadFileWorker(appContext: Context, private val workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    /**
     * Each helper reads a fresh copy of the stored task data, changes it and saves the whole
     * object back, so it sees whatever the last saveTask wrote.
     */
    companion object {
        // 进度Key
        const val PROGRESS = "Progress"

        /**
         * Used as the log tag for every ALog call in this class.
         */
        const val TAG = "PblUploadFileWorker"

        /**
         * 执行上传任务
         */
        @JvmStatic
        fun execUploadWork(pblTask: PblTask) {
            ALog.eToFile(TAG, "execUploadFileWork")
            // The unique work name and the tag are both the task id as text, so
            // cancelAllWorkByTag(id) in the helpers below reaches exactly this task's work.
            val workRequestBuilder = OneTimeWorkRequest.Builder(PblUploadFileWorker::class.java)
            // doWork reads this back with getLong("id", 0), so the id must be a Long greater than
            // zero to be found.
            val inputData = Data.Builder().put("id", pblTask.id).build()
            val workRequest = workRequestBuilder.setInputData(inputData)
                .addTag(pblTask.id.toString())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .build()

            // With KEEP, enqueueing a task whose work is still pending or running drops the new
            // request and keeps the existing work.
            WorkManager.getInstance(app).enqueueUniqueWork(pblTask.id.toString(), ExistingWorkPolicy.KEEP, workRequest)

            // Posts a change event so observers refresh counts even though the work has only been
            // enqueued.
            notifyTaskCount()
        }

        /**
         * 执行下一个待执行的上传任务
         */
        fun execNextUploadWork(): Boolean {
            ALog.eToFile(TAG, "execNextUploadFileWork")
            val allTask = findAllUploadTask()
            // Only one task may be in PROGRESS at a time, so nothing new starts while one is
            // marked running.
            if (isTaskUploading(allTask.uploadList)) {
                notifyTaskCount()
                return false
            }

            // Sorting by descending id makes the highest id go first: with ids 3, 7 and 5 all
            // waiting, task 7 is enqueued.
            val uploadTask = allTask.uploadList.values.toMutableList()
            if (uploadTask.size > 1) {
                uploadTask.sortByDescending { it.id }
            }

            // FAILED and SUCCESS tasks are skipped here, so a failed task runs again only through
            // reUploadFileWork.
            uploadTask.firstOrNull { it.state == PblFileState.WAITING || it.state == PblFileState.PAUSED }?.let {
                execUploadWork(it)
                return true
            }

            notifyTaskCount()
            return false
        }

        /**
         * 停止上传任务
         */
        @JvmStatic
        fun stopUploadWork() {
            ALog.eToFile(TAG, "stopUploadWork")
            val allTask = findAllUploadTask()
            findUploadingTask(allTask)?.let {
                // Only a task in PROGRESS is paused; a waiting task is left as it is.
                if (it.state == PblFileState.PROGRESS) {
                    // PAUSED is saved before the work is cancelled, so the task stays eligible for
                    // execNextUploadWork afterwards.
                    it.state = PblFileState.PAUSED
                    saveTask(allTask)
                    WorkManager.getInstance(app).cancelAllWorkByTag(it.id.toString())

                    notifyTaskCount()
                }
            }
        }

        /**
         * 重新上传任务
         */
        @JvmStatic
        @Synchronized
        fun reUploadFileWork(pblTask: PblTask) {
            ALog.eToFile(TAG, "reUploadFileWork: $pblTask")
            // Running work for this id is cancelled before the stored state is reset, so its
            // onStopped runs with isStop set.
            WorkManager.getInstance(app).cancelAllWorkByTag(pblTask.id.toString())

            // A task that already finished is not restarted; the state is read fresh from storage.
            if (getUploadTask(pblTask.id)?.state == PblFileState.SUCCESS) {
                return
            }

            val allTask = findAllUploadTask()
            allTask.uploadList[pblTask.id]?.let {
                // Resetting to WAITING and clearing task and file errors lets the task be picked
                // again; an id missing from storage saves nothing, but the delayed start below is
                // still scheduled.
                it.state = PblFileState.WAITING
                it.error = ""

                it.uploadFiles.forEach {
                    it.error = ""
                }

                saveTask(allTask)
                ALog.eToFile(TAG, "saveCloudFile filePath: $it")
                notifyTaskCount()
            }

            // After 3000 ms on the main thread, isTaskUploading() reads storage again and the task
            // is enqueued only if no task is still in PROGRESS at that moment.
            ThreadUtils.runOnUiThreadDelayed({
                if (!isTaskUploading()) {
                    execUploadWork(pblTask)
                }
            }, 3000)
        }

        /**
         * 删除上传任务
         */
        @JvmStatic
        fun deleteUploadFileWork(id: Long) {
            ALog.eToFile(TAG, "deleteUploadFileWork id: $id")
            val allTask = findAllUploadTask()
            // An unknown id does nothing, and no next task is started.
            allTask.uploadList[id]?.let {
                WorkManager.getInstance(app).cancelAllWorkByTag(id.toString())

                it.uploadFiles.forEach {
                    // Cached copies are removed before the entry leaves storage.
                    it.deleteCacheFile()
                }

                // The entry is removed from the fresh copy and saved, so a worker still running
                // sees it gone in saveFileData and stops writing state for it.
                allTask.uploadList.remove(id)
                saveTask(allTask)
                notifyTaskCount()

                // 自动执行下个任务
                execNextUploadWork()
            }
        }

        /**
         * 删除上传完成任务
         */
        @JvmStatic
        fun deleteUploadCompleteFileWork() {
            ALog.eToFile(TAG, "deleteUploadCompleteFileWork")
            val allTask = findAllUploadTask()

            // 待删除的任务ID
            val deleteList = mutableListOf<Long>()
            // Matching ids are collected first and removed after the loop, so the key set is not
            // changed while it is being iterated.
            allTask.uploadList.keys.forEach { id ->
                allTask.uploadList[id]?.let {
                    if (it.state == PblFileState.SUCCESS) {
                        deleteList.add(id)

                        // The safe call on uploadFiles means a task with no file list is still
                        // removed.
                        it.uploadFiles?.forEach {
                            it.deleteCacheFile()
                        }
                    }
                }
            }

            deleteList.forEach {
                allTask.uploadList.remove(it)
            }

            saveTask(allTask)
            notifyTaskCount()
        }

        /**
         * 删除全部上传任务
         */
        @JvmStatic
        fun deleteAllUploadFileWork() {
            ALog.eToFile(TAG, "deleteAllUploadFileWork")
            val allTask = findAllUploadTask()
            // Iterates the keys of one snapshot while each deleteUploadFileWork reads and saves
            // its own copy. If a call starts a remaining task, that task's work is cancelled by
            // tag when the loop reaches its id.
            allTask.uploadList.keys.forEach {
                deleteUploadFileWork(it)
            }
        }

        /**
         * 退出登录
         */
        @JvmStatic
        fun logout() {
            // Logging out only pauses the running task; stored tasks and cached files stay.
            stopUploadWork()
        }

        /**
         * 查找全部上传任务
         */
        @JvmStatic
        fun findAllUploadTask(): UploadPblFileTaskData {
            // When nothing is stored, an empty UploadPblFileTaskData is returned; callers edit the
            // result and write it back with saveTask.
            return getMmkvObject(MmkvConstant.KEY_UPLOAD_PBL_FILE_TASK_DATA, UploadPblFileTaskData::class.java) ?: UploadPblFileTaskData()
        }

        /**
         * 查找全部未完成上传任务的数量
         */
        @JvmStatic
        fun findAllTaskCount(): Int {
            // WAITING, PAUSED, PROGRESS and FAILED tasks all count; only SUCCESS is excluded.
            return findAllUploadTask().uploadList
                .filter { it.value.state != PblFileState.SUCCESS }
                .size
        }

        /**
         * 是否有上传任务在执行中
         */
        @JvmStatic
        fun isTaskUploading(uploadTask: Map<Long, PblTask>? = null): Boolean {
            // An explicitly passed empty map answers false at once; only a null argument makes the
            // check read storage.
            uploadTask?.let {
                if (it.isEmpty()) {
                    return false
                }
            }
            return (uploadTask ?: findAllUploadTask().uploadList)
                .filter { it.value.state == PblFileState.PROGRESS }
                .isNotEmpty()
        }

        /**
         * 查找正在执行中的上传任务
         */
        @JvmStatic
        fun findUploadingTask(uploadTask: UploadPblFileTaskData = findAllUploadTask()): PblTask? {
            // Returns the first PROGRESS entry in the map's iteration order, or null if none is
            // running.
            for (it in uploadTask.uploadList.entries) {
                if (it.value.state == PblFileState.PROGRESS) {
                    return it.value
                }
            }
            return null
        }

        /**
         * 获取上传文件信息
         */
        @JvmStatic
        fun getUploadTask(id: Long): PblTask? {
            return findAllUploadTask().uploadList[id]
        }

        /**
         * 保存上传任务集合
         */
        @JvmStatic
        fun saveTask(uploadTask: UploadPblFileTaskData) {
            // The whole task collection is written under one key, so the last writer's copy
            // replaces earlier ones.
            putMmkvObject(MmkvConstant.KEY_UPLOAD_PBL_FILE_TASK_DATA, uploadTask)
        }

        /**
         * 移除任务
         */
        @JvmStatic
        fun removeTask(pblTask: PblTask) {
            // Unlike deleteUploadFileWork, this neither cancels work, deletes cached files nor
            // posts a change event.
            val allTask = findAllUploadTask()
            allTask.uploadList.remove(pblTask.id)
            saveTask(allTask)
        }

        /**
         * 添加上传任务
         */
        @JvmStatic
        fun addUploadTask(pblTask: PblTask) {
            ALog.eToFile(TAG, "addUploadFileTask")
            val allTask = findAllUploadTask()
            // A task with an existing id replaces the stored one; execNextUploadWork then picks
            // the highest waiting or paused id, which need not be this task.
            allTask.uploadList[pblTask.id] = pblTask
            saveTask(allTask)
            notifyTaskCount()

            execNextUploadWork()
        }

        /**
         * 通知任务数量变化
         */
        @JvmStatic
        fun notifyTaskCount(isUploadSuccess: Boolean = false) {
            // false is always posted; on success true is posted afterwards from a coroutine, and
            // since postValue delivers only the latest pending value, observers may see only the
            // true.
            eventViewModel.pblTaskChangeEvent.postValue(false)
            if (isUploadSuccess) {
                eventViewModel.viewModelScope.launch {
                    eventViewModel.pblTaskChangeEvent.postValue(true)
                }
            }
        }

        /**
         * 检查并申请忽略电池优化权限
         */
        private fun requestIgnoreBatteryOptimizations(context: Context) {
            // Opens the system dialog only when the app is not yet exempt from battery
            // optimizations.
            if (!isIgnoringBatteryOptimizations(context)) {
                try {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse("package:${context.packageName}")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 检查是否已忽略电池优化
         */
        private fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            // A missing PowerManager counts as not ignoring optimizations.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        }
    }

    // 前台服务通知栏ID
    private val notificationId = 1001
    // 前台服务通知渠道ID
    private val notificationChannelId = "app_push_mute"

    /**
     * onStopped completes the future through this field when it has been set.
     */
    var completer: CallbackToFutureAdapter.Completer<Result>? = null

    /**
     * Set only in onStopped; checkTaskState, saveFileData, the progress listeners and
     * notifyComplete all read it.
     */
    var isStop = false//任务是否强制停止了

    /**
     * Error texts are resolved once when the worker is constructed.
     */
    private val errorUploadFailed = getString(R.string.pbl_file_upload_failed)
    private val errorFileDoesNotExist = getString(R.string.pbl_file_does_not_exist)
    private val errorSaveMaterialsFailed = getString(R.string.pbl_save_materials_failed)

    /**
     * Filled from IO coroutines while onStopped iterates it; iteration is wrapped in synchronized
     * because a synchronized map does not lock its views on its own.
     */
    private val transcoderMap = Collections.synchronizedMap(mutableMapOf<Int, PLShortVideoTranscoder?>())//转码任务集合
    /**
     * Keyed by file index and filled in doWork before any upload coroutine starts, so upload finds
     * its uploader by the same index.
     */
    private val uploadMap = mutableMapOf<Int, VolcengineFileUploader>()//上传任务集合

    /**
     * startWork is called on the main thread, so the copy and upload setup runs on an IO coroutine
     * and the future waits for the completer.
     */
    override fun startWork(): ListenableFuture<Result> {
        // 分离CallbackToFutureAdapter.Completer回调运行代码逻辑
        return CallbackToFutureAdapter.getFuture { completer ->
            ALog.dToFile(TAG, "startWork called.")
            CoroutineScope(Dispatchers.IO).launch {
                doWork(completer)
            }
        }
    }

    /**
     * Called when the work is cancelled, for example by cancelAllWorkByTag in the helpers above.
     */
    override fun onStopped() {
        ALog.eToFile(TAG, "onStopped")
        // isStop is set before cancelling transcoders and uploaders, so their cancel callbacks see
        // it and resume their coroutines.
        isStop = true
        completer?.set(Result.success())

        // The lock is held while iterating because compressVideo may add transcoders from another
        // thread.
        synchronized(transcoderMap) {
            transcoderMap.values.forEach {
                it?.cancelTranscode()
            }
        }

        // stop() on each uploader is expected to end in onUploadCancel, which resumes that file's
        // coroutine while isStop is true.
        uploadMap.values.forEach {
            it.stop()
        }

        super.onStopped()
    }

    /**
     * 开始上传任务
     */
    internal fun doWork(completer: CallbackToFutureAdapter.Completer<Result>) {
        ALog.dToFile(TAG, "startWork called. isStopped=${isStopped}, isStop=${isStop}. completer: $completer. Instance: $this")

        // A missing id defaults to 0, which is treated as no task.
        val id = workerParams.inputData.getLong("id", 0)
        val pblTask = if (id > 0) {
            findAllUploadTask().uploadList[id]
        } else {
            null
        }

        ALog.iToFile(
            TAG, "┌────────────────────────────────────────────────────────────────────────────────────────────────────────")
        ALog.iToFile(TAG, "-------------------------------------开始上传Pbl文件-------------------------------------")
        ALog.dToFile(TAG, "pblTask: $pblTask")
        // Without a task or without files, the work fails with a generic error and the queue moves
        // on.
        if (pblTask == null || pblTask.uploadFiles.isEmpty()) {
            val data = Data.Builder().put("error", errorUploadFailed).build()
            completer.set(Result.failure(data))

            notifyComplete()
        } else {
            // Both maps are keyed by file index of this task, so entries from a previous run are
            // dropped.
            transcoderMap.clear()
            uploadMap.clear()

            // Marking PROGRESS and saving makes isTaskUploading and execNextUploadWork treat this
            // task as running.
            pblTask.workId = workerParams.id
            pblTask.state = PblFileState.PROGRESS
            pblTask.error = ""

            pblTask.uploadFiles.forEachIndexed { index, publishFile ->
                publishFile.upFailedFlag = false
                publishFile.error = null
                // One uploader per file index, looked up later in upload.
                uploadMap[index] = VolcengineFileUploader()
            }

            saveFileData(pblTask)
            notifyTaskCount()

            // Reports the saved progress at once, so a resumed task starts from its previous
            // value.
            val data = Data.Builder().put(PROGRESS, pblTask.progress).build()
            setProgressAsync(data)

            // startTime is only used to log elapsed times.
            val startTime = System.currentTimeMillis()

            // A stop that arrived before this point ends doWork with a success result.
            if (checkTaskState(completer)) {
                return
            }

            // 创建一个临时文件夹，如果存在待上传的文件，先把文件拷贝到临时文件夹
            pblTask.uploadFiles.forEachIndexed { index, publishFile ->
                if (checkTaskState(completer)) {
                    // Returns from doWork itself, since forEachIndexed is inline.
                    return
                }

                // An existing cached copy is reused, so a resumed task does not copy again.
                if (FileUtils.isFileExists(publishFile.cacheFilePath)) {
                    // 临时文件已存在，不再重新拷贝
                    ALog.dToFile(TAG, "临时文件已存在, filePath=${publishFile.filePath}, cacheFilePath=${publishFile.cacheFilePath}")
                } else {
                    // The index keeps files with the same name apart: index 2 and "a.mp4" give
                    // "cache_2_a.mp4" in the cache directory.
                    val destPath = "${getPblCacheDir()}${File.separator}cache_${index}_${publishFile.fileName}"
                    // The copy result is only logged; if it failed, upload later finds neither
                    // file and marks this file failed.
                    val result = FileUtils.copy(publishFile.filePath, destPath)
                    ALog.dToFile(TAG, "拷贝图片到临时文件夹 result=$result, srcFilePath=${publishFile.filePath}, destFilePath=$destPath")

                    publishFile.cacheFilePath = destPath

                    // Files of type 2 get a cover image built from the cached copy.
                    if (publishFile.type == 2) {
                        // 生成视频封面
                        val coverFilePath = "${getPblCacheDir()}${File.separator}${System.currentTimeMillis()}_thumb_${index}.jpg"
                        publishFile.coverFilePath = getVideoThumbPath(publishFile.cacheFilePath, coverFilePath)
                    }
                }
            }

            // Cache and cover paths are saved before uploads start, so a restart finds them.
            saveFileData(pblTask)

            // 为每个文件启动一个上传协程
            val jobList = ArrayList<Job>()
            pblTask.uploadFiles.forEachIndexed { index, videoFile ->
                ALog.iToFile(TAG, "videoFile: $videoFile")

                // 启动一个Job协程作为上传任务处理
                val job = appViewModel.viewModelScope.launch(Dispatchers.IO) {
                    suspendCancellableCoroutine<String> {
                        try {
                            val mimeType = MediaUtils.getMimeTypeFromMediaUrl(videoFile.cacheFilePath)
                            ALog.dToFile(TAG, "index： $index, mimeType： $mimeType, file: ${videoFile.cacheFilePath}")
                            // Only videos of a task with needCompress are transcoded; a null mime
                            // type goes straight to upload.
                            if (mimeType?.startsWith("video") == true && pblTask.needCompress) {
                                compressVideo(index, pblTask, videoFile, startTime, completer, it)
                            } else {
                                upload(index, pblTask, videoFile, startTime = startTime, completer = completer, continuation = it)
                            }
                        } catch (e: Exception) {
                            // A thrown exception marks only this file failed and resumes its
                            // coroutine, so the other files continue.
                            ALog.eToFile(TAG, "compress or upload task fail.", e)
                            videoFile.upFailedFlag = true
                            videoFile.error = "compress or upload task fail"
                            if (it.isActive) {
                                // 恢复协程并传入返回值
                                it.resume("", null)
                            }
                        }
                    }
                }

                // Only logs how each file's job ended.
                job.invokeOnCompletion { throwable ->
                    val taskName = "UploadJob_${index}_${videoFile.fileName}"
                    if (throwable != null) {
                        ALog.eToFile(TAG, "[$taskName] Job completed with error: $throwable")
                    } else {
                        ALog.iToFile(TAG, "[$taskName] Job completed successfully.")
                    }
                }

                jobList.add(job)
            }

            // 开启一个独立的父协程用于执行异步任务
            appViewModel.viewModelScope.launch(Dispatchers.IO) {
                // 等待所有上传任务执行完成，所有任务才成功
                jobList.joinAll()

                // Any file still marked upFailedFlag after the join makes the whole task fail.
                val errorVideoFileList = ArrayList<PublishFile>()
                pblTask.uploadFiles.forEach {
                    if (it.upFailedFlag) {
                        errorVideoFileList.add(it)
                    }
                }
                ALog.iToFile(
                    TAG,
                    "id: ${pblTask.id}, state: ${pblTask.state}, uploadFiles: ${pblTask.uploadFiles}, errorFiles: $errorVideoFileList"
                )

                // 保存数据
                saveFileData(pblTask)
                // Logs the state just written by saveFileData.
                ALog.iToFile(
                    TAG,
                    "saveFileData id: ${pblTask.id}, state: ${pblTask.state}, uploadFiles: ${pblTask.uploadFiles}, errorFiles: $errorVideoFileList"
                )

                // 如果任务已经停止了，所有的任务上传完成后不再执行后续逻辑
                if (checkTaskState(completer)) {
                    // A stopped task only posts a change event; checkTaskState has already
                    // completed the future with success, and no next task is started.
                    notifyTaskCount()
                } else {
                    // With two of five files failed, the failure text is built with the count 2.
                    if (errorVideoFileList.isEmpty()) {
                        // 保存Pbl素材
                        savePblMedia(pblTask, startTime, completer)
                    } else {
                        // 任务失败，通知更新
                        uploadFailed(pblTask, getString(R.string.pbl_failed_to_upload_files, errorVideoFileList.size), completer)
                    }
                }
            }
        }
    }

    /**
     * 单个视频压缩处理
     */
    internal fun compressVideo(
        index: Int, pblTask: PblTask, publishFile: PublishFile, startTime: Long,
        completer: CallbackToFutureAdapter.Completer<Result>, continuation: CancellableContinuation<String>
    ) {
        try {
            // A file already uploaded is not compressed again; its coroutine resumes at once.
            if (publishFile.upSuccessFlag && publishFile.url.isNotEmpty()) {
                ALog.eToFile(TAG, "compress index: ${index}, 文件已上传，不再重复压缩")
                // 恢复协程并传入返回值
                if (continuation.isActive) {
                    continuation.resume("", null)
                }
                return
            }

            // A previous successful compression whose output still exists is reused and goes
            // straight to upload.
            if (publishFile.compressSuccessFlag && FileUtils.isFileExists(publishFile.compressFilePath)) {
                ALog.eToFile(TAG, "compress index: ${index}, 视频已压缩，不再重复压缩")

                upload(index, pblTask, publishFile, startTime = startTime, completer = completer, continuation = continuation)
            } else {

                // A stop before transcoding resumes the coroutine with a message that nothing
                // reads.
                if (checkTaskState(completer)) {
                    // 恢复协程并传入返回值
                    if (continuation.isActive) {
                        continuation.resume("task is stop. index: ${index},", null)
                    }
                } else {

                    // 转码
                    val transcoder = VideoCompressUtil.compress(
                        publishFile.cacheFilePath, VideoCompressUtil.videoDestPath(index), pblTask.videoCompressQuality,
                        pblTask.videoCompressBitrate, object : VideoSaveListener {
                            // Runs when compression succeeds; the file then moves on to upload.
                            override fun onSaveVideoSuccess(videoFileData: VideoFileData) {
                                val consumeTime = System.currentTimeMillis() - startTime
                                ALog.iToFile(TAG, "onSaveVideoSuccess index: ${index}, 用时: ${consumeTime}ms, data: $videoFileData")

                                // 压缩成功是否删除压缩前的源文件
                                // 判断 filePath 的路径是否和压缩后的路径相等，相等不能删除，因为压缩失败，使用的压缩前的源文件作为了最终路径
                                val isSuccessDelete =
                                    publishFile.filePath != videoFileData.cacheFilePath && publishFile.compressFilePath != videoFileData.cacheFilePath
                                // compressSuccessFlag and the output path let a later run skip
                                // transcoding through the check above.
                                publishFile.compressFilePath = videoFileData.compressFilePath
                                publishFile.compressSuccessFlag = true
                                // The recorded size becomes the compressed file's size.
                                publishFile.fileSize = File(videoFileData.compressFilePath).length()
                                // The cover is rebuilt from the compressed output.
                                publishFile.coverFilePath = getVideoThumbPath(videoFileData.compressFilePath)

                                // 压缩成功需要开始上传文件
                                upload(
                                    index, pblTask, publishFile, isSuccessDelete, startTime, completer = completer,
                                    continuation = continuation
                                )
                            }

                            // On a compression error the cached original is uploaded instead,
                            // without deleting anything.
                            override fun onSaveVideoFailed(code: Int) {
                                ALog.eToFile(TAG, "onSaveVideoFailed index: ${index}, code: ${code}")
                                // 压缩失败需要开始上传文件
                                publishFile.compressFilePath = publishFile.cacheFilePath

                                // isSuccessDelete is false here because the original stays the
                                // file being sent.
                                upload(
                                    index, pblTask, publishFile, false, startTime, completer = completer,
                                    continuation = continuation
                                )
                            }

                            // Resumes the coroutine only when isStop is set; onStopped sets it
                            // before cancelling transcoders.
                            override fun onSaveVideoCanceled() {
                                ALog.eToFile(TAG, "onSaveVideoCanceled index: ${index},")
                                if (checkTaskState(completer)) {
                                    // 恢复协程并传入返回值
                                    if (continuation.isActive) {
                                        continuation.resume("task is stop. index: ${index},", null)
                                    }
                                }
                            }

                            // percent is a fraction mapped onto the first 60 points of a file's
                            // progress: 0.5 gives 30.
                            override fun onProgressUpdate(percent: Float) {
                                if (!isStop) {
                                    // 压缩进度占文件总进度的前60%
                                    val progress = (percent * 60).toInt()
                                    // 只在进度变化时更新
                                    if (progress != publishFile.progress) {
                                        // Progress is saved only when the integer value changes,
                                        // because each updateProgress call rewrites the whole
                                        // task.
                                        publishFile.progress = progress
                                        updateProgress(pblTask)
                                    }
                                }
                            }
                        })

                    // Kept by file index so onStopped can cancel this transcode.
                    transcoderMap[index] = transcoder
                }
            }
        } catch (e: Exception) {
            // If starting compression throws, the cached original is uploaded instead.
            e.printStackTrace()
            ALog.eToFile(TAG, "compress fail index: ${index},", e)
            publishFile.compressFilePath = publishFile.cacheFilePath
            upload(index, pblTask, publishFile, startTime = startTime, completer = completer, continuation = continuation)
        }
    }

    /**
     * 单个文件上传处理
     */
    internal fun upload(
        index: Int, pblTask: PblTask, publishFile: PublishFile, isSuccessDelete: Boolean = false, startTime: Long,
        completer: CallbackToFutureAdapter.Completer<Result>, continuation: CancellableContinuation<String>
    ) {
        // Logs the file and whether the pre-compression source is to be deleted.
        ALog.iToFile(
            TAG,
            " index: $index, filePath: ${publishFile.filePath}, fileName: ${publishFile.fileName}, fileSize: ${publishFile.fileSize}, duration: ${publishFile.duration}, isSuccessDelete: $isSuccessDelete"
        )

        // Saves the task before the upload starts, so compression results are persisted.
        saveFileData(pblTask)

        // An already uploaded file is skipped and its coroutine resumes, so retries send only
        // missing files.
        if (publishFile.upSuccessFlag && publishFile.url.isNotEmpty()) {
            ALog.eToFile(TAG, "upload index: ${index}, 文件已上传，不再重复上传")
            // 恢复协程并传入返回值
            if (continuation.isActive) {
                continuation.resume("", null)
            }
            return
        }

        // A separate PublishFile is handed to the uploader; its url is copied back on success.
        val uploadFile = PublishFile()
        uploadFile.dirType = publishFile.dirType
        uploadFile.filePath = publishFile.cacheFilePath
        // The uploader sends compressFilePath; a file that was not compressed goes as its cached copy.
        uploadFile.compressFilePath = publishFile.compressFilePath.ifEmpty { publishFile.cacheFilePath }
        // The upload key is derived by generatePblKey with the file's index.
        uploadFile.generatePblKey(index)

        // Only when both the cached copy and the compressed file are missing does this file fail;
        // other files keep going.
        if (!FileUtils.isFileExists(uploadFile.filePath) && !FileUtils.isFileExists(publishFile.compressFilePath)) {
            // 上传文件不存在
            ALog.eToFile(TAG, "upload index: ${index}, 上传文件不存在")
            publishFile.upFailedFlag = true
            publishFile.error = errorFileDoesNotExist
            saveFileData(pblTask)
            // 恢复协程并传入返回值
            if (continuation.isActive) {
                continuation.resume("", null)
            }

            return
        }

        // A stop before the upload starts resumes the coroutine without uploading.
        if (checkTaskState(completer)) {
            // 恢复协程并传入返回值
            if (continuation.isActive) {
                continuation.resume("task is stop. index: ${index},", null)
            }
        } else {
            val uploader = uploadMap[index]
            // Type is decided from the cached copy, not from the compressed file.
            val isVideo = MediaUtils.getMimeTypeFromMediaUrl(publishFile.cacheFilePath)?.startsWith("video") == true
            uploader?.setUploadProgressListener(object : VolcengineFileUploader.UploadProgressListener {
                override fun onUploadProgress(objectKey: String, percent: Int) {
                    if (!isStop) {
                        var progress = percent
                        // Compressed videos use 60 to 100 for upload: 50 percent gives 50 × 0.4 +
                        // 60 = 80. Other files use the uploader's percent directly.
                        if (pblTask.needCompress && isVideo) {
                            progress = ((progress * 0.4).toInt() + 60)
                        }
                        if (progress != publishFile.progress) {
                            publishFile.progress = progress
                            updateProgress(pblTask)
                        }
                    }
                }
            })

            uploader?.setUploadResultListener(
                object : VolcengineFileUploader.UploadResultListener {
                    // The url is taken from the copy passed to the uploader, and the flags mark
                    // the file done for later runs.
                    override fun onUploadFileSuccess() {
                        val consumeTime = System.currentTimeMillis() - startTime
                        ALog.iToFile(
                            TAG, "onUploadFileSuccess index: ${index},  用时: ${consumeTime}ms, fileUrl: ${publishFile.url}, fileName: ${publishFile.fileName}, fileSize: ${publishFile.fileSize}, duration: ${publishFile.duration}"
                        )
                        publishFile.url = uploadFile.url
                        publishFile.upSuccessFlag = true
                        publishFile.upFailedFlag = false
                        publishFile.error = null
                        saveFileData(pblTask)

                        // 恢复协程并传入返回值
                        if (continuation.isActive) {
                            continuation.resume("", null)
                        }
                    }

                    // Failure marks the file and resumes its coroutine; the task fails after all
                    // files join.
                    override fun onUploadFileFailed(error: String) {
                        ALog.eToFile(TAG, "onUploadFileFailed index: ${index}, error: $error")
                        publishFile.upSuccessFlag = false
                        publishFile.upFailedFlag = true
                        publishFile.error = error
                        saveFileData(pblTask)

                        // 恢复协程并传入返回值
                        if (continuation.isActive) {
                            continuation.resume("", null)
                        }
                    }

                    // Cancel resumes the coroutine only when isStop is set, as after onStopped.
                    override fun onUploadCancel() {
                        ALog.eToFile(TAG, "onUploadCancel index: ${index},")
                        if (checkTaskState(completer)) {
                            // 恢复协程并传入返回值
                            if (continuation.isActive) {
                                continuation.resume("task is stop. index: ${index},", null)
                            }
                        }
                    }
                })

            // The upload runs in appViewModel.launch; its outcome arrives only through the
            // listeners set above.
            appViewModel.launch {
                uploader?.startUpload(uploadFile)
            }
        }
    }

    /**
     * 保存Pbl素材
     */
    internal fun savePblMedia(
        pblTask: PblTask, startTime: Long, completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        ALog.iToFile(TAG, "-------------------------------------上传Pbl文件成功-------------------------------------")
        ALog.iToFile(
            TAG,
            "└────────────────────────────────────────────────────────────────────────────────────────────────────────"
        )
        // isSuccess true keeps saveFileData from forcing PAUSED if a stop came in.
        saveFileData(pblTask, true)

        // Success handling runs in its own IO coroutine; any exception turns the task into a
        // failure with the save-materials error.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                uploadSuccess(pblTask, startTime, completer)
            } catch (e: Exception) {
                uploadFailed(pblTask, errorSaveMaterialsFailed, completer)
            }
        }
    }

    /**
     * 检查任务是否被强制停止
     */
    internal fun checkTaskState(completer: CallbackToFutureAdapter.Completer<Result>): Boolean {
        // On stop the future completes with success; later set calls on a completed completer
        // return false and leave that result.
        if (isStop) {
            ALog.eToFile(TAG, "task is stop.")
            completer.set(Result.success())
        }
        return isStop
    }

    /**
     * 保存上传文件数据
     */
    private fun saveFileData(pblTask: PblTask, isSuccess: Boolean = false) {
        // Reads storage fresh so changes made by the companion helpers meanwhile are not lost for
        // other tasks.
        val allTask = findAllUploadTask()

        // 检查任务是否被删除
        if (!allTask.uploadList.containsKey(pblTask.id)) {
            ALog.eToFile(TAG, "saveFileData: 任务 ${pblTask.id} 已被删除，不再保存状态")
            return
        }

        // A stopped worker saves PAUSED unless it is writing a success, so execNextUploadWork can
        // pick the task again.
        if (isStop && !isSuccess) {
            pblTask.state = PblFileState.PAUSED
        }
        // The in-memory task replaces the whole stored entry for this id.
        allTask.uploadList[pblTask.id] = pblTask
        saveTask(allTask)
    }

    /**
     * 计算整个任务文件上传进度
     */
    internal fun updateProgress(pblTask: PblTask) {
        // The empty check keeps the division below from dividing by zero.
        if (pblTask.uploadFiles.isEmpty()) {
            return
        }

        // 上传进度百分比
        var totalProgress = 0
        pblTask.uploadFiles.forEach {
            totalProgress += it.progress
        }
        // Integer average of file progress: files at 60, 100 and 25 give 185 / 3 = 61.
        var progress = totalProgress / pblTask.uploadFiles.size
        progress = if (progress >= totalProgress / pblTask.uploadFiles.size - 1) {
            progress
        } else {
            totalProgress / pblTask.uploadFiles.size - 1
        }

        ALog.iToFile(TAG, "updateProgress: $progress, ${pblTask.uploadFiles.map { it.progress }}")

        // Each progress update also sets the state back to PROGRESS before saving.
        pblTask.progress = progress
        pblTask.state = PblFileState.PROGRESS
        saveFileData(pblTask)

        // PROGRESS and realProgress both carry the average. For the example above, this is 60.
        val data = Data.Builder().put(PROGRESS, progress).put("realProgress", progress).build()
        // Progress data is published to WorkManager observers of this work.
        setProgressAsync(data)
    }

    /**
     * 上传成功
     */
    internal fun uploadSuccess(
        pblTask: PblTask, startTime: Long, completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // Elapsed time is measured from doWork's startTime.
        val consumeTime = System.currentTimeMillis() - startTime
        ALog.iToFile(TAG, "上传任务完成 总用时: ${consumeTime}ms, taskId: ${pblTask.id}")
        val data = Data.Builder().put(PROGRESS, 100).build()
        setProgressAsync(data)
        // The future completes before the SUCCESS state is saved.
        completer.set(Result.success())

        pblTask.state = PblFileState.SUCCESS
        pblTask.progress = 100
        // isSuccess true keeps the state SUCCESS even if a stop arrived.
        saveFileData(pblTask, true)

        // Cached copies are removed only after success is saved.
        pblTask.uploadFiles.forEach {
            it.deleteCacheFile()
        }

        // Passes success so notifyTaskCount also posts true.
        notifyComplete(true)
    }

    /**
     * 上传失败
     */
    internal fun uploadFailed(
        pblTask: PblTask, error: String, completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // FAILED is set before saving, but a stopped worker's saveFileData turns it into PAUSED.
        pblTask.state = PblFileState.FAILED
        pblTask.error = error
        ALog.eToFile(TAG, "$error file: $pblTask")
        saveFileData(pblTask)
        val data = Data.Builder().put("error", error).build()
        // The failure result carries the error text under "error".
        completer.set(Result.failure(data))

        // The failed task is not picked again, since execNextUploadWork skips FAILED.
        notifyComplete()
    }

    /**
     * 通知上传任务完成
     */
    private fun notifyComplete(isUploadSuccess: Boolean = false) {
        // Observers are told first, whatever happens with the queue.
        notifyTaskCount(isUploadSuccess)

        // A stopped worker does not start the next task.
        if (!isStop) {
            // 自动执行下个任务
            if (!execNextUploadWork()) {
                // The completion toast shows when execNextUploadWork enqueues nothing.
                showToast(R.string.pbl_all_file_upload_complete)
            }
        }
    }

    /**
     * 前台服务通知栏
     */
    private fun createForegroundInfo(): ForegroundInfo {
        // Ongoing notification with an indeterminate bar on a fixed channel, with no sound or
        // vibration.
        val notification = NotificationCompat.Builder(app, notificationChannelId)
            .setContentTitle("文件上传中...").setContentText("正在上传您的重要文件")
            .setSmallIcon(R.mipmap.logo).setPriority(NotificationCompat.PRIORITY_DEFAULT).setSound(null)
            .setVibrate(longArrayOf(0L)).setOngoing(true)
            .setProgress(100, 0, true).build()
        // Uses id 1001, the same id updateNotification posts to.
        return ForegroundInfo(notificationId, notification)
    }

    /**
     * 更新进度通知
     */
    private fun updateNotification(progress: Int) {
        // Same notification with a determinate bar, for progress from 0 to 100.
        val notification = NotificationCompat.Builder(app, notificationChannelId)
            .setContentTitle("文件上传中...").setContentText("上传进度: $progress%")
            .setSmallIcon(R.mipmap.logo).setPriority(NotificationCompat.PRIORITY_DEFAULT).setSound(null)
            .setVibrate(longArrayOf(0L)).setOngoing(true)
            .setProgress(100, progress, false).build()

        // Posting with the same id replaces the shown notification; nothing is posted when
        // notificationManager is null.
        notificationManager?.notify(notificationId, notification)
    }
}
