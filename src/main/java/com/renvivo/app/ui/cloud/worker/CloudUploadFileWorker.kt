/*
 * Runs queued cloud-drive uploads one at a time through WorkManager and keeps the queue in MMKV as
 * UploadCloudFileTaskData, a map from id to CloudFile. The companion object owns that persisted
 * queue: callers add, pause, resume, retry or delete entries. When no entry is in PROGRESS,
 * execNextUploadFileWork enqueues one unique work request for the WAITING entry with the highest
 * id. Each worker instance loads its entry by the id in its input data, checks the source, quota
 * and permission, copies the file to a cache folder, compresses images and videos, uploads through
 * VolcengineCloudFileUploader and then reports the file to the server. Success or failure ends in
 * notifyComplete, which starts the next entry unless the worker was stopped; a stop sets isStop,
 * and later saves then become PAUSED.
 */
package com.renvivo.app.ui.cloud.worker

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.R
import com.renvivo.app.app.getApp
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.getCloudCacheDir
import com.renvivo.app.app.ext.getExt
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.FileType
import com.renvivo.app.data.model.bean.cloud.UploadCloudFileTaskData
import com.renvivo.app.data.model.bean.cloud.UploadRequest
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.FileUtils
import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance handles one queued entry. Its future completes through the stored Completer rather
 * than a return value, so the paths below finish by calling completer.set or setException. The two
 * maps hold the in-flight transcoder and uploader so that onStopped can cancel them.
 */
class CloudUploadFileWorker(
    appContext: Context,
    private val workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    /**
     * Assigned in startWork before doWork runs, and used by onStopped to end the future.
     * CallbackToFutureAdapter ignores set calls after the first completion, so the first result
     * set wins.
     */
    var completer: Completer<Result>? = null
    /**
     * Set only by onStopped and read between stages. While it is true, saveFileData stores every
     * non-success save as PAUSED, and notifyComplete does not start the next entry.
     */
    var isStop = false
    /**
     * Filled by checkSpaceIsFull and then read by checkPermission, so the space check has to run
     * first.
     */
    private var space: CapacityInfoResponse? = null
    /**
     * Keyed by CloudFile.id and kept only so onStopped can cancel transcoding and stop uploads.
     */
    private val transcoderMap = mutableMapOf<Long, PLShortVideoTranscoder?>()
    private val uploadMap = mutableMapOf<Long, VolcengineCloudFileUploader>()
    /**
     * Resolved once at construction; these texts are written into CloudFile.error and into the
     * failure Data under the error key.
     */
    private val errorLackOfSpace = getString(R.string.cloud_warn_not_space)
    private val errorNoPermission = getString(R.string.cloud_warn_not_permission)
    private val errorUploadFailed = getString(R.string.cloud_file_upload_failed)
    private val errorFileDoesNotExist = getString(R.string.cloud_file_does_not_exist)

    companion object {
        private val TAG = "CloudViewModel-CloudUploadFileWorker"
        // Key of the progress Int placed in setProgressAsync Data, ranging from 0 to 100.
        const val Progress = "Progress"

        /**
         * 获取所有上传任务信息
         */
        @JvmStatic
        fun findAllUploadTask(): UploadCloudFileTaskData {
            // Falls back to an empty UploadCloudFileTaskData when nothing is stored. If reading
            // throws, the stored value is overwritten with an empty queue before the second read,
            // so an unreadable queue is dropped instead of failing on every call.
            try {
                return getMmkvObject(
                    MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA,
                    UploadCloudFileTaskData::class.java
                ) ?: UploadCloudFileTaskData()
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(TAG, "findAllUploadTask error: ${e.message}")
                saveTask(UploadCloudFileTaskData())
                return getMmkvObject(
                    MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA,
                    UploadCloudFileTaskData::class.java
                ) ?: UploadCloudFileTaskData()
            }
        }

        /**
         * 是否有上传任务正在进行
         */
        @JvmStatic
        fun isTaskUploading(uploadList: Map<Long, CloudFile>? = null): Boolean {
            // Uses the given map when one is passed, so callers that already hold a loaded task
            // avoid a second read. Returns true as soon as any entry is in PROGRESS and false for
            // an empty map.
            val list = uploadList ?: findAllUploadTask().uploadList
            if (list.isEmpty()) {
                return false
            } else {
                list.forEach { (_, file) ->
                    if (file.state == CloudFileState.PROGRESS) {
                        return true
                    }
                }
                return false
            }
        }

        /**
         * 正在上传任务
         */
        @JvmStatic
        fun findUploadingTask(task: UploadCloudFileTaskData = findAllUploadTask()): CloudFile? {
            // Returns the first PROGRESS entry in map iteration order, or null. Pass a loaded task
            // so that state changes made on the result can be saved with that same object.
            return task.uploadList.entries.firstNotNullOfOrNull {
                val file = it.value
                if (file.state == CloudFileState.PROGRESS) {
                    file
                } else {
                    null
                }
            }
        }

        /**
         * 获取上传任务信息
         */
        @JvmStatic
        fun getUploadCloudFile(id: Long): CloudFile? {
            return findAllUploadTask().uploadList[id]
        }

        /**
         * 新增上传任务(多个)
         */
        @JvmStatic
        fun addUploadFileTask(
            startNow: Boolean,
            medias: ArrayList<LocalMedia>?,
            cloudSpaceType: CloudSpaceType,
            parentId: String
        ) {
            ALog.eToFile(TAG, "addUploadFileTask")
            val data = findAllUploadTask()
            val timestamp = System.currentTimeMillis()
            // Each media gets an id made from timestamp + index, formatted as yyyyMMddHHmmssSSS
            // and parsed to Long. The 17-digit ids of one call therefore differ by one millisecond
            // per index and grow with the time of adding. An entry with an id already in the map
            // is replaced.
            medias?.forEachIndexed { index, media ->
                val id = millis2String(timestamp + index, "yyyyMMddHHmmssSSS").toLong()
                val file = CloudFile(
                    id = id,
                    filePath = media.realPath,
                    spaceType = cloudSpaceType,
                    fileSize = media.size,
                    parentId = parentId,
                    mime = getMimeType(media.realPath)
                )
                file.generateKey()
                data.uploadList[file.id] = file
            }
            // The queue is saved before any work is enqueued, because execNextUploadFileWork and
            // the worker read entries back from storage.
            saveTask(data)
            notifyTaskCount()

            if (startNow) {
                execNextUploadFileWork()
            }
        }

        /**
         * 新增上传任务
         */
        @JvmStatic
        fun addUploadFileTask(
            startNow: Boolean,
            filePath: String,
            cloudSpaceType: CloudSpaceType,
            parentId: String,
            fileSize: Long
        ) {
            ALog.eToFile(TAG, "addUploadFileTask filePath: $filePath")
            val data = findAllUploadTask()
            // Same flow as the list overload but for one path; no id is passed here, so the id
            // comes from CloudFile's default.
            val file = CloudFile(
                filePath = filePath,
                spaceType = cloudSpaceType,
                fileSize = fileSize,
                parentId = parentId,
                mime = getMimeType(filePath)
            )
            file.generateKey()
            data.uploadList[file.id] = file
            saveTask(data)
            notifyTaskCount()

            if (startNow) {
                execNextUploadFileWork()
            }
        }

        /**
         * 执行下一个上传文件任务
         *
         * @return Boolean 是否有下一个任务
         */
        fun execNextUploadFileWork(): Boolean {
            // Returns true only when it enqueued an entry. When an entry is already in PROGRESS it
            // enqueues nothing and returns false, so at most one entry uploads at a time.
            ALog.eToFile(TAG, "execNextUploadFileWork")
            val task = findAllUploadTask()
            // isTaskUploading gets the already loaded map, so one snapshot decides both whether to
            // start and which entry to start.
            if (!isTaskUploading(task.uploadList)) {
                val list = task.uploadList.values.toMutableList()
                // Sorting descending by id makes the highest id win; for timestamp ids that is the
                // most recently added WAITING entry.
                list.sortByDescending { it.id }
                val uploadTask = list.firstOrNull {
                    it.state == CloudFileState.WAITING
                }
                if (uploadTask != null) {
                    // 开启下一个上传成功
                    execUploadFileWork(uploadTask)
                    return true
                }
            }
            // 没有上传任务
            putMmkvBoolean("uploadState", true)
            notifyTaskCount()
            return false
        }

        /**
         * 上传文件任务
         */
        @JvmStatic
        fun execUploadFileWork(file: CloudFile) {
            ALog.eToFile(TAG, "execUploadFileWork")
            // Work is limited to unmetered networks only when isCloudMobileDataTips returns false;
            // otherwise any connection satisfies the constraint.
            val requiredNetworkType = if (isCloudMobileDataTips() == false) {
                // 仅Wifi
                NetworkType.UNMETERED
            } else {
                // Wifi、数据
                NetworkType.CONNECTED
            }
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(requiredNetworkType)
                .build()
            // The id is the only input. The worker reloads the full entry from storage, so changes
            // saved after enqueueing still apply.
            val request = OneTimeWorkRequest.Builder(CloudUploadFileWorker::class.java)
                .setConstraints(constraints)
                .setInputData(
                    Data.Builder()
                        .put("id", file.id)
                        .build()
                )
                .addTag(file.id.toString())
                .build()
            // The unique name and the tag are both the id string. With KEEP, a second request for
            // an id whose work is still pending or running is ignored, and the tag is what pause,
            // stop and delete cancel by.
            WorkManager.getInstance(getApp()).enqueueUniqueWork(
                file.id.toString(), ExistingWorkPolicy.KEEP, request
            )
            // Set to false as soon as a request is enqueued, even though the request may still
            // wait for its network constraint.
            putMmkvBoolean("uploadState", false)
            notifyTaskCount()
        }

        /**
         * 暂停上传任务
         */
        @JvmStatic
        fun pauseUploadWork(id: Long, startNext: Boolean = true) {
            ALog.eToFile(TAG, "pauseUploadWork")
            val task = findAllUploadTask()
            val file = task.uploadList[id]
            // Only an entry in PROGRESS is paused; waiting, failed or finished entries are left
            // untouched.
            if (file != null && file.state == CloudFileState.PROGRESS) {
                // Cancelling by tag makes WorkManager call onStopped on the running worker; that
                // worker's own later saves also turn into PAUSED.
                WorkManager.getInstance(getApp()).cancelAllWorkByTag(id.toString())
                file.state = CloudFileState.PAUSED
                saveTask(task)
                notifyTaskCount()
                // Passing false, as logout does, leaves the queue idle after the pause.
                if (startNext) {
                    execNextUploadFileWork()
                } else {
                    putMmkvBoolean("uploadState", true)
                    notifyTaskCount()
                }
            }
        }

        /**
         * 开始上传任务
         */
        @JvmStatic
        fun startUploadWork() {
            ALog.eToFile(TAG, "startUploadWork")
            // Every PAUSED entry goes back to WAITING. FAILED entries keep their state and need
            // reUploadFileWork.
            val task = findAllUploadTask()
            task.uploadList.values.forEach {
                if (it.state == CloudFileState.PAUSED) {
                    it.state = CloudFileState.WAITING
                }
            }
            saveTask(task)
            notifyTaskCount()
            // Starts one of the waiting entries, or none if an entry is still running.
            execNextUploadFileWork()
        }

        /**
         * 停止上传任务
         */
        @JvmStatic
        fun stopUploadWork() {
            ALog.eToFile(TAG, "stopUploadWork")
            putMmkvBoolean("uploadState", true)
            val task = findAllUploadTask()
            // Marks the running entry PAUSED and cancels its work but, unlike pauseUploadWork,
            // never starts another entry.
            val uploadTask = findUploadingTask(task)
            // 将上传中的任务改为暂停状态
            if (uploadTask != null && uploadTask.state == CloudFileState.PROGRESS) {
                uploadTask.state = CloudFileState.PAUSED
                saveTask(task)
                // Cancellation is skipped when workId is null; doWork fills workId in when it
                // marks an entry PROGRESS.
                if (uploadTask.workId != null) {
                    WorkManager.getInstance(getApp())
                        .cancelAllWorkByTag(uploadTask.id.toString())
                }
                notifyTaskCount()
            }
        }

        /**
         * 重新上传任务
         */
        @Synchronized
        @JvmStatic
        fun reUploadFileWork(file: CloudFile) {
            // Synchronized on the companion, so concurrent retries run one after another.
            ALog.eToFile(TAG, "reUploadFileWork filePath: ${file.filePath}")
            val task = getUploadCloudFile(file.id)
            // Nothing happens for an entry that is already running or finished. An id missing from
            // the queue passes this check, and the null check at the end then skips enqueueing.
            if (task?.state == CloudFileState.PROGRESS || task?.state == CloudFileState.SUCCESS) {
                return
            }
            val data = findAllUploadTask()
            // 取消正在上传中的任务并放回上传队列
            val uploadTask = findUploadingTask(data)
            if (uploadTask != null) {
                WorkManager.getInstance(getApp())
                    .cancelAllWorkByTag(uploadTask.id.toString())
                uploadTask.state = CloudFileState.WAITING
            }
            // 改为添加到上传任务中的状态
            val uploadFile = data.uploadList[file.id]
            // A PAUSED entry becomes WAITING. FAILED and WAITING entries keep their state until
            // the worker sets PROGRESS.
            if (uploadFile?.state == CloudFileState.PAUSED) {
                uploadFile.state = CloudFileState.WAITING
            }
            saveTask(data)
            ALog.eToFile(TAG, "saveCloudFile filePath: $file")
            val cloudFile = data.uploadList[file.id]
            if (cloudFile != null) {
                // Enqueued directly rather than through execNextUploadFileWork, so it runs even
                // while other entries are waiting; only file.id reaches the worker.
                execUploadFileWork(file)
            }
        }

        /**
         * 删除上传任务
         */
        @JvmStatic
        fun deleteUploadFileWork(id: Long) {
            // Cancels work only when the entry has a workId, then deletes its cache files through
            // CloudFile before removing the entry and saving.
            ALog.eToFile(TAG, "deleteUploadFileWork id: $id")
            val task = findAllUploadTask()
            val file = task.uploadList[id]
            if (file != null) {
                if (file.workId != null) {
                    WorkManager.getInstance(getApp()).cancelAllWorkByTag(id.toString())
                }
                file.deleteCacheFile()
                task.uploadList.remove(id)
                saveTask(task)
                notifyTaskCount()

                // 删除的是上传中的任务，开始下一个任务
                if (file.state == CloudFileState.PROGRESS) {
                    execNextUploadFileWork()
                }
            }
        }

        /**
         * 移除所有成功上传的任务
         */
        @JvmStatic
        fun deleteUploadCompleteFileWork() {
            ALog.eToFile(TAG, "deleteUploadCompleteFileWork")
            val data = findAllUploadTask()
            // Ids are collected first and removed afterwards, because removing from the map while
            // iterating its keys would throw ConcurrentModificationException.
            val ids = mutableListOf<Long>()
            data.uploadList.keys.forEach {
                val state = data.uploadList[it]?.state
                if (state == CloudFileState.SUCCESS) {
                    ids.add(it)
                }
            }
            ids.forEach {
                data.uploadList.remove(it)
            }
            saveTask(data)

            notifyTaskCount()
        }

        /**
         * 退出登录
         */
        @JvmStatic
        fun logout() {
            // 暂停正在上传中的任务
            val uploadTask = findUploadingTask()
            // Pauses without starting another entry, so nothing uploads after logout until
            // startUploadWork or a retry.
            if (uploadTask != null) {
                pauseUploadWork(uploadTask.id, false)
            }
        }

        /**
         * 保存上传任务信息
         */
        @JvmStatic
        fun saveTask(uploadTask: UploadCloudFileTaskData) {
            // Writes the whole queue. Callers load, change and save it, so whichever save comes
            // last decides every entry.
            putMmkvObject(MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA, uploadTask)
        }

        /**
         * 删除指定任务信息
         */
        @JvmStatic
        fun removeTask(file: CloudFile) {
            // Removes the entry only; unlike deleteUploadFileWork, it cancels no work and deletes
            // no cache files.
            val task = findAllUploadTask()
            task.uploadList.remove(file.id)
            saveTask(task)
        }

        /**
         * 通知任务数量变化
         */
        @JvmStatic
        fun notifyTaskCount(isUploadSuccess: Boolean = false) {
            // Always posts false. After a success it also posts true, from a coroutine launched in
            // the event view model's scope.
            getEventViewModel().cloudTaskChangeEvent.postValue(false)
            if (isUploadSuccess) {
                getEventViewModel().viewModelScope.launch {
                    getEventViewModel().cloudTaskChangeEvent.postValue(true)
                }
            }
        }

        /**
         * 获取可显示任务数量
         */
        @JvmStatic
        fun findAllTaskCount(): Int {
            // Counts every entry not in SUCCESS, so FAILED, PAUSED and WAITING entries all count.
            val task = findAllUploadTask()
            val uploadList = task.uploadList.filter { (_, uploadTask) ->
                uploadTask.state != CloudFileState.SUCCESS
            }
            return uploadList.size
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        // The returned future completes only when a completer call is made. doWork runs on an IO
        // coroutine, so its network calls and file copies stay off the thread that started the
        // work.
        return CallbackToFutureAdapter.getFuture { tempCompleter ->
            CoroutineScope(Dispatchers.IO).launch {
                // Stored before doWork starts so onStopped can end the future.
                completer = tempCompleter
                doWork(tempCompleter)
            }
        }
    }

    override fun onStopped() {
        ALog.eToFile(TAG, "onStopped")
        // WorkManager calls this on cancel or stop. The flag is set first so that callbacks still
        // running see it; after that the future is ended and the transcoders and uploaders are
        // cancelled.
        isStop = true
        // The future ends as success. The entry's PAUSED state, not the work result, records that
        // the upload was stopped.
        completer?.set(Result.success())
        // 取消视频压缩
        transcoderMap.values.forEach {
            it?.cancelTranscode()
        }
        // 停止云盘上传
        uploadMap.values.forEach {
            it.stop()
        }
    }

    private suspend fun doWork(completer: Completer<Result>) {
        // A missing id reads as 0, which leaves file null and fails the work below.
        val id = workerParams.inputData.getLong("id", 0L)
        var file: CloudFile? = null
        if (id > 0) {
            file = findAllUploadTask().uploadList[id]
        }

        val line = "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        ALog.iToFile(
            TAG,
            line
        )
        ALog.iToFile(
            TAG,
            "-------------------------------------\u5f00\u59cb\u4e0a\u4f20\u4e91\u76d8\u6587\u4ef6-------------------------------------"
        )
        ALog.dToFile(TAG, "file: $file")
        // With no entry for this id, the work fails with the upload-failed message and the queue
        // moves on to the next entry.
        if (file == null) {
            val data = Data.Builder().put("error", errorUploadFailed).build()
            completer.set(Result.failure(data))
            notifyComplete()
            return
        }
        if (file.url.isNotEmpty() && file.state == CloudFileState.SUCCESS) {
            // 文件上传成功后保存信息，返回成功提示下一个上传文件
            Log.e(TAG, "url isNotEmpty file: $file")
            // An entry already in SUCCESS with a url is only saved again and reported as success,
            // which lets the queue advance.
            file.state = CloudFileState.SUCCESS
            saveFileData(file)
            notifyComplete()
            completer.set(Result.success())
            return
        }
        // A url without SUCCESS skips copy, compression and transfer and only repeats the server
        // report. Otherwise, a missing or directory source, or a recorded cached copy that is
        // gone, fails the entry.
        if (file.url.isNotEmpty()) {
            // 文件上传信息上报失败后重新上传的
            Log.e(TAG, "url isNotEmpty file: $file")
            reqUploadCloudFile(file, completer)
            return
        } else if (checkFileNotExist(file.filePath) || (file.cacheFilePath.isNotEmpty() && checkFileNotExist(
                file.cacheFilePath
            ))
        ) {
            // 源文件或缓存文件已不存在
            uploadFailed(file, errorFileDoesNotExist, completer)
            return
        } else if (checkSpaceIsFull(file)) {
            uploadFailed(file, errorLackOfSpace, completer)
            return
        } else if (checkPermission(space, file.spaceType)) {
            uploadFailed(file, errorNoPermission, completer)
            return
        } else {
            // The entry is claimed only after all checks pass. workId, PROGRESS, the cleared
            // error, the lower-case ext and the derived fileType and name are saved before any
            // transfer, so the queue sees one upload running.
            file.workId = workerParams.id
            file.state = CloudFileState.PROGRESS
            file.error = ""
            file.ext = getExt(file.filePath).lowercase()
            file.fileType = setFileType(file.ext)
            file.name = File(file.filePath).name
            saveFileData(file)
            notifyTaskCount()
            // The stored progress is reported first, so a resumed entry starts from its last value
            // rather than 0.
            val initProgress = Data.Builder().put(Progress, file.progress).build()
            setProgressAsync(initProgress)
        }
        // isStop is checked between stages because onStopped can run at any moment; returning here
        // keeps the PAUSED state that saveFileData wrote.
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // 拷贝文件到临时文件夹
        if (file.cacheFilePath.isEmpty()) {
            // The copy is named from a 14-digit time, 8 random characters and the source suffix.
            // It is made only once, and later runs reuse cacheFilePath.
            val name = getCreateFileName() + getFileSuffix(file.filePath)
            val newFilePath = getCloudCacheDir() + File.separator + name
            ALog.dToFile(
                TAG,
                "\u62f7\u8d1d\u6587\u4ef6\u5230\u4e34\u65f6\u6587\u4ef6\u5939 srcFilePath=${file.filePath}, destFilePath=$newFilePath"
            )
            FileUtils.copy(file.filePath, newFilePath)
            file.cacheFilePath = newFilePath
            saveFileData(file)
        }

        val mimeType = getMimeType(file.filePath)
        val fileType = file.fileType
        ALog.dToFile(TAG, "mimeType\uff1a $mimeType, fileType: $fileType")
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // Registered before routing so that onStopped can stop it from any branch.
        uploadMap[file.id] = VolcengineCloudFileUploader()
        // Non-GIF images are compressed first, videos get a thumbnail and compression, and all
        // other types upload as they are. mimeType comes from the source path and fileType from
        // its extension, and either one can select a branch.
        if ((fileType == FileType.IMAGE || mimeType.startsWith("image/")) && fileType != FileType.GIF) {
            // 图片压缩
            handleImageCompressAndUpload(file, completer)
        } else if (fileType == FileType.VIDEO || mimeType.startsWith("video/")) {
            // 视频压缩和上传
            if (file.coverFilePath.isEmpty()) {
                // The thumbnail comes from the cached copy first, and from the source only if that
                // gives an empty path; an empty result means no cover.
                file.coverFilePath = getVideoThumbPath(file.cacheFilePath)
                if (file.coverFilePath.isEmpty()) {
                    file.coverFilePath = getVideoThumbPath(file.filePath)
                }
                ALog.dToFile(TAG, "\u89c6\u9891\u7f29\u7565\u56fe\u8def\u5f84: ${file.coverFilePath}")
            }
            saveFileData(file)
            if (isStop) {
                completer.set(Result.success())
                return
            }
            // A compressed file left from an earlier run is reused, so a resumed video skips
            // transcoding.
            if (FileUtils.isFileExists(file.compressFilePath)) {
                // 视频已经压缩过
                handleVideoUpload(file, completer)
            } else {
                try {
                    handleVideoCompress(file, completer)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ALog.eToFile(TAG, "handleVideoCompress error: ${e.message}")
                    // If starting compression throws, the video is uploaded uncompressed.
                    handleVideoUpload(file, completer)
                }
            }
        } else {
            // 其他文件直接上传
            val uploader = uploadMap[file.id] ?: VolcengineCloudFileUploader().also {
                uploadMap[file.id] = it
            }
            // Plain files report the uploader's percent directly as progress, from 0 to 100.
            uploader.setUploadResultListener(object : VolcengineCloudFileUploader.UploadStatusListener {

                override fun onUploadSuccess() {
                    reqUploadCloudFile(file, completer)
                }

                override fun onUploadFailed() {
                    uploadFailed(file, errorUploadFailed, completer)
                }

                override fun onUploadProgress(objectKey: String, percent: Int) {
                    // Progress only rises: a percent at or below the stored value is neither
                    // reported nor saved, so after a resume nothing shows until the transfer
                    // passes the earlier value.
                    if (percent > file.progress) {
                        ALog.dToFile(TAG, "onUploadProgress objectKey = $objectKey, percent = $percent")
                        val progress = Data.Builder().put(Progress, percent).build()
                        setProgressAsync(progress)
                        file.progress = percent
                        saveFileData(file)
                    }
                }

                override fun onUploadCancel() {
                    ALog.eToFile(TAG, "onUploadCancel")
                    // Ends the future as success without notifyComplete, so no next entry is
                    // started from here.
                    completer.set(Result.success())
                }
            })
            uploader.startUpload(file)
        }
    }

    /**
     * 检查文件是否存在
     */
    private fun checkFileNotExist(filePath: String): Boolean {
        val file = File(filePath)
        // A path that does not exist, or that is a directory, counts as missing.
        return !FileUtils.isFileExists(file) || FileUtils.isDir(file)
    }

    /**
     * 检查空间是否已满
     */
    private suspend fun checkSpaceIsFull(file: CloudFile): Boolean {
        // Fresh capacity is fetched and shared through the app view model. If the request throws,
        // the last shared value is used instead, and with no value at all the file counts as full.
        try {
            // 从接口获取最新的数据
            space = getApiService().getCloudCapacity()
            ALog.dToFile(TAG, "checkSpaceIsFull space: $space")
            // 保存到全局 ViewModel
            getAppViewModel().mCapacityInfo.postValue(space)
        } catch (e: Exception) {
            e.printStackTrace()
            // 获取失败时使用全局 ViewModel 中的数据
            space = getAppViewModel().mCapacityInfo.value
        }

        space?.let {
            return when (file.spaceType) {
                // For MY_SPACE, isUnlimited == 1 means never full unless isEnd is set. Otherwise
                // the space is full when totalSize <= useSize, with a missing value read as 0.
                // Example: total 100 and used 100 is full; both missing gives 0 <= 0, also full.
                CloudSpaceType.MY_SPACE -> {
                    return if (it.isEnd) {
                        (it.userCapacityInfo?.totalSize ?: 0L) <= (it.userCapacityInfo?.useSize ?: 0L)
                    } else if (it.userCapacityInfo != null && it.userCapacityInfo?.isUnlimited == 1) {
                        false
                    } else {
                        (it.userCapacityInfo?.totalSize ?: 0L) <= (it.userCapacityInfo?.useSize ?: 0L)
                    }
                }

                CloudSpaceType.SCHOOL_DATABASE -> {
                    // Without hasCloudDiskMgrPerm, a SCHOOL_DATABASE upload counts as full.
                    // Otherwise the instCapacityInfo figures follow the same rules as MY_SPACE.
                    if (!it.hasCloudDiskMgrPerm) {
                        true
                    } else if (it.isEnd) {
                        (it.instCapacityInfo?.totalSize ?: 0L) <= (it.instCapacityInfo?.useSize ?: 0L)
                    } else if (it.instCapacityInfo != null && it.instCapacityInfo?.isUnlimited == 1) {
                        false
                    } else {
                        (it.instCapacityInfo?.totalSize ?: 0L) <= (it.instCapacityInfo?.useSize ?: 0L)
                    }
                }

                CloudSpaceType.DATABASE -> {
                    // DATABASE is reported full in every case, so such uploads end FAILED with the
                    // lack-of-space message.
                    true
                }

                CloudSpaceType.ALLIANCES -> {
                    // ALLIANCES applies the MY_SPACE rules to instCapacityInfo.
                    if (it.isEnd) {
                        (it.instCapacityInfo?.totalSize ?: 0L) <= (it.instCapacityInfo?.useSize ?: 0L)
                    } else if (it.instCapacityInfo != null && it.instCapacityInfo?.isUnlimited == 1) {
                        false
                    } else {
                        (it.instCapacityInfo?.totalSize ?: 0L) <= (it.instCapacityInfo?.useSize ?: 0L)
                    }
                }
            }
        } ?: return true
    }

    /**
     * 是否有权限
     */
    private fun checkPermission(
        capacity: CapacityInfoResponse?,
        spaceType: CloudSpaceType
    ): Boolean {
        // Returns true when permission is missing, which makes doWork fail the entry. Only
        // SCHOOL_DATABASE with a loaded capacity lacking hasCloudDiskMgrPerm gives true; a null
        // capacity gives false.
        return when (spaceType) {
            CloudSpaceType.MY_SPACE -> {
                false
            }

            CloudSpaceType.ALLIANCES -> {
                false
            }

            CloudSpaceType.SCHOOL_DATABASE -> {
                if (capacity != null && !capacity.hasCloudDiskMgrPerm) true else false
            }

            CloudSpaceType.DATABASE -> {
                false
            }
        }
    }

    /**
     * 视频压缩
     */
    private fun handleVideoCompress(
        file: CloudFile,
        completer: Completer<Result>
    ) {
        // Starts transcoding and keeps the returned transcoder for onStopped. The result arrives
        // through the listener: success and failure both continue to handleVideoUpload, so a
        // failed compression still uploads the original.
        val transcoder = VideoCompressUtil.compress(file, object : VideoSaveListener {
            override fun onSaveVideoSuccess(data: VideoFileData) {
                // After success, name keeps the source base name with the compressed file's
                // suffix, while ext, fileType and mime follow the compressed file.
                file.name =
                    FileUtils.getFileNameNoExtension(file.filePath) + getFileSuffix(data.compressFilePath)
                file.ext = getExt(data.compressFilePath)
                file.fileType = setFileType(file.ext)
                file.mime = getMimeType(data.compressFilePath)
                file.compressFilePath = data.compressFilePath
                saveFileData(file)
                handleVideoUpload(file, completer)
            }

            override fun onSaveVideoFailed(code: Int) {
                ALog.eToFile(TAG, "onSaveVideoFailed: code=$code")
                handleVideoUpload(file, completer)
            }

            override fun onSaveVideoCanceled() {
                // Sets no result and starts nothing.
                ALog.wToFile(TAG, "onSaveVideoCanceled")
            }

            override fun onProgressUpdate(percentage: Float) {
                // Compression fills 0 to 60 of the bar. Example: percentage 0.5 gives (60 *
                // 0.5).toInt() = 30.
                val progress = (60 * percentage).toInt()
                ALog.dToFile(TAG, "video compress, percentage = $percentage, progress = $progress")
                if (isStop) {
                    return
                }
                if (progress > file.progress) {
                    val data = Data.Builder().put(Progress, progress).build()
                    setProgressAsync(data)
                    file.progress = progress
                    saveFileData(file)
                }
            }
        })
        transcoderMap[file.id] = transcoder
    }

    /**
     * 视频上传
     */
    private fun handleVideoUpload(
        file: CloudFile,
        completer: Completer<Result>
    ) {
        // Checked again because a compression callback can arrive after a stop.
        if (isStop) {
            completer.set(Result.success())
            return
        }
        val uploader = uploadMap[file.id] ?: VolcengineCloudFileUploader().also {
            uploadMap[file.id] = it
        }
        uploader.setUploadResultListener(object : VolcengineCloudFileUploader.UploadStatusListener {
            override fun onUploadProgress(objectKey: String, percent: Int) {
                // Upload fills 60 to 99. Example: percent 50 gives (50 * 0.39).toInt() + 60 = 19 +
                // 60 = 79, and percent 100 gives 99; uploadSuccess then sets the final 100.
                val progress = (percent * 0.39).toInt() + 60
                if (progress > file.progress) {
                    ALog.dToFile(
                        TAG,
                        "onUploadProgress objectKey = $objectKey, percent = $percent, progress = $progress"
                    )
                    val data = Data.Builder().put(Progress, progress).build()
                    setProgressAsync(data)
                    file.progress = progress
                    saveFileData(file)
                }
            }

            override fun onUploadSuccess() {
                reqUploadCloudFile(file, completer)
            }

            override fun onUploadFailed() {
                uploadFailed(file, errorUploadFailed, completer)
            }

            override fun onUploadCancel() {
                ALog.eToFile(TAG, "onUploadCancel")
                completer.set(Result.success())
            }
        })
        uploader.startUpload(file)
    }

    private fun handleImageCompressAndUpload(file: CloudFile, completer: Completer<Result>) {
        // Compression runs only when no compressed file exists yet, so a resumed image reuses the
        // earlier output.
        if (!FileUtils.isFileExists(file.compressFilePath)) {
            val compressFilePath =
                getCloudCacheDir() + File.separator + "compress_${System.currentTimeMillis()}.jpg"
            val coverFilePath =
                getCloudCacheDir() + File.separator + "cover_${System.currentTimeMillis()}.jpg"
            // The cached copy is preferred as the source; the original path is used only when no
            // copy was made.
            val srcImg = if (file.cacheFilePath.isEmpty()) {
                file.filePath
            } else {
                file.cacheFilePath
            }
            val compressFile = ImageCompressUtil.compress(srcImg, compressFilePath)
            // A null result leaves name, ext, fileType and mime as they were for the original
            // file.
            if (compressFile != null) {
                file.name = FileUtils.getFileNameNoExtension(file.filePath) +
                        getFileSuffix(compressFilePath)
                file.ext = getExt(compressFilePath)
                file.fileType = setFileType(file.ext)
                file.mime = getMimeType(compressFilePath)
                file.compressFilePath = compressFilePath
                saveFileData(file)
            }

            // A cover is made from the same source with its own arguments; a null result leaves
            // coverFilePath unchanged.
            val coverFile = ImageCompressUtil.compress(srcImg, coverFilePath, 1280, 1280, 20)
            if (coverFile != null) {
                file.coverFilePath = coverFilePath
                saveFileData(file)
            }
        }
        if (isStop) {
            completer.set(Result.success())
            return
        }
        val uploader = uploadMap[file.id] ?: VolcengineCloudFileUploader().also {
            uploadMap[file.id] = it
        }
        uploader.setUploadResultListener(object : VolcengineCloudFileUploader.UploadStatusListener {
            override fun onUploadProgress(objectKey: String, percent: Int) {
                // Progress maps straight from percent and only rises, as for plain files.
                if (percent > file.progress) {
                    ALog.dToFile(
                        TAG,
                        "onUploadProgress objectKey = $objectKey, percent = $percent"
                    )
                    val data = Data.Builder().put(Progress, percent).build()
                    setProgressAsync(data)
                    file.progress = percent
                    saveFileData(file)
                }
            }

            override fun onUploadSuccess() {
                reqUploadCloudFile(file, completer)
            }

            override fun onUploadFailed() {
                uploadFailed(file, errorUploadFailed, completer)
            }

            override fun onUploadCancel() {
                ALog.eToFile(TAG, "onUploadCancel")
                completer.set(Result.success())
            }
        })
        uploader.startUpload(file)
    }

    /**
     * 生成视频缩略图并返回其路径
     */
    private fun getVideoThumbPath(videoPath: String): String {
        // Writes the thumbnail as JPEG at quality 80 next to the video, with its extension
        // replaced by .jpg, and returns the absolute path. A null bitmap, or any exception,
        // returns an empty string; that includes a path without a dot, where lastIndexOf gives -1
        // and substring throws.
        var outputStream: OutputStream? = null
        try {
            val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            if (bitmap != null) {
                val thumbPath = videoPath.substring(0, videoPath.lastIndexOf(".")) + ".jpg"
                val file = File(thumbPath)
                outputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                return file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed in finally whether or not writing succeeded.
            outputStream?.close();
        }
        return ""
    }

    /**
     * 生成文件名称（不含后缀）
     */
    private fun getCreateFileName(): String {
        // Result shape: 14 digits from the current time followed by 8 characters from
        // generateRandomString, with no suffix.
        return millis2String(pattern = "yyyyMMddHHmmss") + generateRandomString(8)
    }

    /**
     * 向服务器上报文件信息
     */
    private fun reqUploadCloudFile(
        file: CloudFile,
        completer: Completer<Result>
    ) {
        ALog.iToFile(
            TAG,
            "-------------------------------------\u4e0a\u4f20\u4e91\u76d8\u6587\u4ef6\u6210\u529f-------------------------------------"
        )
        val success = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        ALog.iToFile(
            TAG,
            success
        )
        // Saved with isSuccess true, so the entry keeps its current state even after a stop.
        saveFileData(file, true)
        // The report runs in its own IO coroutine. The future is completed from onSuccess or
        // onFailure, not when this method returns.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                getApiService().uploadCloudFile(
                    UploadRequest(
                        ext = file.ext,
                        hash = file.hash,
                        key = file.key,
                        metadata = null,
                        mime = file.mime,
                        name = file.name,
                        originName = file.name,
                        parentID = file.parentId,
                        size = file.fileSize.toString(),
                        thumb = file.coverUrl,
                        type = file.spaceType.type.toString()
                    ).createParams()
                )
            }.onSuccess { response ->
                reportOpenFile(response.fileId)
                // reportOpenFile is not awaited, and its outcome does not change the result.
                uploadSuccess(file, completer)
            }.onFailure { e ->
                e.printStackTrace()
                ALog.eToFile(TAG, "$errorUploadFailed: ${e.message}")
                // The exception completes the future; uploadFailed then saves the entry as FAILED
                // and starts the next one.
                completer.setException(e)
                uploadFailed(file, errorUploadFailed, completer)
            }
        }
    }

    /**
     * Reloads the whole queue and replaces only this id, so entries other callers saved since this
     * worker started are kept. While the worker is stopped, every save except a success save turns
     * the entry into PAUSED.
     */
    private fun saveFileData(file: CloudFile, isSuccess: Boolean = false) {
        val data = findAllUploadTask()
        // 上传途中被停止，改成暂停状态
        if (isStop && !isSuccess) {
            file.state = CloudFileState.PAUSED
        }
        data.uploadList[file.id] = file
        saveTask(data)
    }

    /**
     * The future is completed before the entry is saved as SUCCESS. The save passes isSuccess true
     * so a stop at this point cannot turn it into PAUSED, and the cache files are deleted only
     * after that.
     */
    private fun uploadSuccess(file: CloudFile, completer: Completer<Result>) {
        val data = Data.Builder().put(Progress, 100).build()
        setProgressAsync(data)
        completer.set(Result.success())
        file.state = CloudFileState.SUCCESS
        file.progress = 100
        saveFileData(file, true)
        file.deleteCacheFile()
        notifyComplete(true)
    }

    /**
     * If the worker was stopped, saveFileData stores PAUSED instead of FAILED, so a cancelled
     * upload can resume; the error text stays on the entry.
     */
    private fun uploadFailed(file: CloudFile, error: String, completer: Completer<Result>) {
        file.state = CloudFileState.FAILED
        file.error = error
        ALog.eToFile(TAG, "$error file: $file")
        saveFileData(file)
        val data = Data.Builder().put("error", error).build()
        // The message goes into the failure output Data under the error key.
        completer.set(Result.failure(data))
        notifyComplete()
    }

    /**
     * 上传结束
     */
    private fun notifyComplete(isUploadSuccess: Boolean = false) {
        // The entry is already saved as SUCCESS or FAILED, so it no longer blocks
        // execNextUploadFileWork. When not stopped, the next WAITING entry starts, and the
        // completion toast appears only when none is left; after a stop, the pause or stop caller
        // decides what runs next.
        notifyTaskCount(isUploadSuccess)
        if (!isStop && !execNextUploadFileWork()) {
            showToast(R.string.cloud_all_file_upload_complete)
        }
    }

    /**
     * 云盘文件上传成功后上报
     */
    private fun reportOpenFile(fileId: String) {
        // Fire-and-forget; a failure is only printed.
        ALog.dToFile(TAG, "reportOpenFile()")
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                getApiService().reportOpenFile(fileId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * The first matching rule wins, so gif always maps to GIF even though it is also in the image
     * list; doWork's image branch excludes GIF, so GIFs upload uncompressed.
     */
    private fun setFileType(ext: String): FileType {
        val file = File(ext)
        if (file.isDirectory) {
            return FileType.FOLDER
        } else if (endsWith(ext, "txt")) {
            return FileType.TXT
        } else if (endsWith(ext, "gif")) {
            return FileType.GIF
        } else if (endsWith(ext, "pdf")) {
            return FileType.PDF
        } else if (endsWith(ext, "ppt", "pptx")) {
            return FileType.PPT
        } else if (endsWith(ext, "mp4", "mpeg", "avi", "mov", "wmv", "mkv", "3gp", "flv", "f4v")) {
            return FileType.VIDEO
        } else if (endsWith(ext, "png", "jpg", "jpeg", "webp", "bmp", "gif")) {
            return FileType.IMAGE
        } else if (endsWith(ext, "mp3", "aac", "wav")) {
            return FileType.AUDIO
        } else if (endsWith(ext, "xls", "xlsx", "xlsm")) {
            return FileType.EXCEL
        } else if (endsWith(ext, "docx", "dotx", "dot", "doc")) {
            return FileType.WORD
        } else if (endsWith(ext, "zip", "rar", "7z", "iso")) {
            return FileType.ZPI
        } else {
            return FileType.UNKNOWN
        }
    }

    /**
     * Matches when ext equals a suffix or ends with it ignoring case. For example, PNG and apng
     * both match png and so map to IMAGE.
     */
    private fun endsWith(ext: String, vararg suffix: String): Boolean {
        for (str in suffix) {
            if (ext == str) {
                return true
            } else if (ext.endsWith(str, true)) {
                return true
            }
        }
        return false
    }
}
