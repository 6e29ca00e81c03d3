/*
 * Runs a persisted download queue. addDownloadFileTask stores an entry, and
 * execNextDownloadFileWork picks one WAITING entry when none is in PROGRESS. execDownloadFileWork
 * marks that entry PROGRESS and enqueues unique work named by its id. The worker then reads the
 * entry by path and drives the shared Volcengine downloader, and its callbacks write the entry
 * back. When a file finishes or fails, notifyComplete starts the next one. Every change reads the
 * whole map from MMKV, edits it and saves it again. KEY_DOWNLOAD_STATE is false while a download
 * is started and true once the queue is idle or stopped.
 */
package com.renvivo.app.ui.cloud.worker

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.app.getApp
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.createFilePath
import com.renvivo.app.app.ext.getCloudDownloadDir
import com.renvivo.app.app.ext.getExt
import com.renvivo.app.app.ext.getNotExistsFilePath
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.data.model.bean.cloud.DownloadCloudFileTaskData
import com.blankj.utilcode.util.FileUtils
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Downloads one queued CloudFile per run from Volcengine TOS; its local path arrives as input
 * "filePath". The queue lives in MMKV under KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA, keyed by the local
 * path, and at most one entry is in PROGRESS, like the upload queue of [CloudUploadFileWorker].
 */
class CloudDownloadFileWorker(
    appContext: Context,
    private val workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    /**
     * Kept so onStopped can resolve the same future that the download callbacks would otherwise
     * resolve.
     */
    private var completer: Completer<Result>? = null
    /**
     * Set by onStopped. After that, saves record the entry as PAUSED and notifyComplete starts
     * nothing.
     */
    private var isStop = false

    companion object {
        private const val TAG = "CloudViewModel-CloudDownloadFileWorker"
        /**
         * Key of the progress Data published to WorkManager, holding a percent from 0 to 100.
         */
        const val Progress = "progress"

        /**
         * A missing key yields a new empty queue that is not saved. A stored value that fails to
         * read is replaced by an empty queue, which is saved so later reads succeed.
         */
        @JvmStatic
        fun findAllDownloadTask(): DownloadCloudFileTaskData = try {
            getMmkvObject(MmkvConstant.KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA, DownloadCloudFileTaskData::class.java)
                ?: DownloadCloudFileTaskData()
        } catch (e: Exception) {
            ALog.eToFile(TAG, "findAllDownloadTask error: ${e.message}")
            DownloadCloudFileTaskData().also { saveTask(it) }
        }

        /**
         * Takes an already loaded map, so a caller that holds one avoids a second MMKV read.
         */
        @JvmStatic
        fun isTaskDownloading(downloadList: Map<String, CloudFile>? = null): Boolean =
            (downloadList ?: findAllDownloadTask().downloadList).values.any { it.state == CloudFileState.PROGRESS }

        /**
         * Callers pass the data they are about to edit, so the entry found is the same object that
         * gets saved afterwards.
         */
        @JvmStatic
        fun findDownloadingTask(task: DownloadCloudFileTaskData = findAllDownloadTask()): CloudFile? =
            task.downloadList.values.firstOrNull { it.state == CloudFileState.PROGRESS }

        @JvmStatic
        fun getDownloadCloudFile(filePath: String): CloudFile? = findAllDownloadTask().downloadList[filePath]

        /** Queues a file; its local path in the download folder gets a number when the name is taken. */
        @JvmStatic
        fun addDownloadFileTask(startNow: Boolean, fileId: String, key: String, name: String, coverUrl: String, size: Long, bucketCode: String) {
            ALog.eToFile(TAG, "addDownloadFileTask name: $name")
            val data = findAllDownloadTask()
            // The local path is the map key, and storing under a path already in the map replaces
            // that entry.
            val filePath = getNotExistsFilePath(createFilePath(getCloudDownloadDir(), name))
            data.downloadList[filePath] = CloudFile(
                filePath = filePath, fileId = fileId, key = key, name = name, coverUrl = coverUrl,
                fileSize = size, ext = getExt(name), bucketCode = bucketCode
            )
            saveTask(data)
            notifyTaskCount()
            // With startNow false the file only waits until something later calls
            // execNextDownloadFileWork.
            if (startNow) execNextDownloadFileWork()
        }

        /** Starts the newest waiting file when none runs; false when there is none. */
        @JvmStatic
        fun execNextDownloadFileWork(): Boolean {
            val task = findAllDownloadTask()
            // Keeps at most one entry running: if one is in PROGRESS, nothing starts and the
            // method returns false.
            if (!isTaskDownloading(task.downloadList)) {
                // Waiting entries with ids 3 and 7 start 7 first. Paused and failed entries are
                // never picked here.
                val next = task.downloadList.values.sortedByDescending { it.id }.firstOrNull { it.state == CloudFileState.WAITING }
                if (next != null) {
                    execDownloadFileWork(next)
                    return true
                }
            }
            // Reached whenever nothing was started by this call.
            putMmkvBoolean(MmkvConstant.KEY_DOWNLOAD_STATE, true)
            notifyTaskCount()
            return false
        }

        @JvmStatic
        fun execDownloadFileWork(file: CloudFile) {
            // Only an exact false from isCloudMobileDataTips restricts the download to unmetered
            // networks; true or null allow any connection.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(if (isCloudMobileDataTips() == false) NetworkType.UNMETERED else NetworkType.CONNECTED)
                .build()
            // The input carries only the path, so the worker reads the entry's state when it runs.
            // The id tag is what the pause, stop, redownload and delete methods cancel by.
            val request = OneTimeWorkRequest.Builder(CloudDownloadFileWorker::class.java)
                .setConstraints(constraints)
                .setInputData(Data.Builder().putString("filePath", file.filePath).build())
                .addTag(file.id.toString())
                .build()
            // Marks the entry in a fresh read of the queue, so the stored entry is changed
            // whatever copy the caller holds. If the path is gone, nothing is marked.
            val data = findAllDownloadTask()
            data.downloadList[file.filePath]?.let {
                it.state = CloudFileState.PROGRESS
                it.workId = request.id
            }
            saveTask(data)
            // KEEP leaves an unfinished work with the same id name in place and does not add this
            // request.
            WorkManager.getInstance(getApp()).enqueueUniqueWork(file.id.toString(), ExistingWorkPolicy.KEEP, request)
            putMmkvBoolean(MmkvConstant.KEY_DOWNLOAD_STATE, false)
            notifyTaskCount()
        }

        @JvmStatic
        fun pauseDownloadWork(filePath: String, startNext: Boolean = true) {
            val task = findAllDownloadTask()
            val file = task.downloadList[filePath]
            // Only a running entry is paused; for any other state the call changes nothing.
            if (file != null && file.state == CloudFileState.PROGRESS) {
                // The cancel reaches the worker's onStopped, so the worker's own later saves also
                // record PAUSED.
                WorkManager.getInstance(getApp()).cancelAllWorkByTag(file.id.toString())
                file.state = CloudFileState.PAUSED
                saveTask(task)
                notifyTaskCount()
                // logout passes false so the queue stays idle instead of moving on to the next
                // file.
                if (startNext) execNextDownloadFileWork() else putMmkvBoolean(MmkvConstant.KEY_DOWNLOAD_STATE, true)
            }
        }

        @JvmStatic
        fun startDownloadWork() {
            val task = findAllDownloadTask()
            // Every paused entry returns to WAITING, yet only one starts now; the rest follow one
            // by one through notifyComplete.
            task.downloadList.values.forEach { if (it.state == CloudFileState.PAUSED) it.state = CloudFileState.WAITING }
            saveTask(task)
            notifyTaskCount()
            execNextDownloadFileWork()
        }

        @JvmStatic
        fun stopDownloadWork() {
            putMmkvBoolean(MmkvConstant.KEY_DOWNLOAD_STATE, true)
            val task = findAllDownloadTask()
            // With no running entry, only the idle flag is set and waiting entries stay WAITING.
            val file = findDownloadingTask(task) ?: return
            file.state = CloudFileState.PAUSED
            saveTask(task)
            WorkManager.getInstance(getApp()).cancelAllWorkByTag(file.id.toString())
            notifyTaskCount()
        }

        /** A paused or failed file runs at once; a running one goes back to the queue. */
        @Synchronized
        @JvmStatic
        fun reDownloadFileWork(file: CloudFile) {
            val data = findAllDownloadTask()
            val current = data.downloadList[file.filePath] ?: return
            // Only WAITING, PAUSED or FAILED entries go on. The method holds the class lock so two
            // calls cannot interleave their reads and writes.
            if (current.state == CloudFileState.PROGRESS || current.state == CloudFileState.SUCCESS) return
            // A different running entry is cancelled and put back to WAITING, so it resumes later
            // in the queue order.
            findDownloadingTask(data)?.let {
                WorkManager.getInstance(getApp()).cancelAllWorkByTag(it.id.toString())
                it.state = CloudFileState.WAITING
            }
            current.state = CloudFileState.WAITING
            saveTask(data)
            // Starts this entry directly, bypassing the highest-id-first pick.
            execDownloadFileWork(current)
        }

        @JvmStatic
        fun deleteDownloadFileWork(filePath: String) {
            val task = findAllDownloadTask()
            // An unknown path changes nothing.
            val file = task.downloadList.remove(filePath) ?: return
            WorkManager.getInstance(getApp()).cancelAllWorkByTag(file.id.toString())
            // A partly downloaded file is removed from disk, while a finished one is kept.
            if (file.state != CloudFileState.SUCCESS) FileUtils.delete(filePath)
            saveTask(task)
            notifyTaskCount()
            // Only removing the running entry moves the queue on.
            if (file.state == CloudFileState.PROGRESS) execNextDownloadFileWork()
        }

        /** Drops finished entries from the list; the downloaded files stay. */
        @JvmStatic
        fun deleteDownloadCompleteFileWork() {
            val data = findAllDownloadTask()
            // Removing through the values view drops the matching map entries.
            data.downloadList.values.removeAll { it.state == CloudFileState.SUCCESS }
            saveTask(data)
            notifyTaskCount()
        }

        @JvmStatic
        fun logout() {
            findDownloadingTask()?.let { pauseDownloadWork(it.filePath, false) }
        }

        @JvmStatic
        fun saveTask(task: DownloadCloudFileTaskData) {
            putMmkvObject(MmkvConstant.KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA, task)
        }

        /**
         * Counting and reporting go through the upload worker, so both queues report in one place.
         */
        @JvmStatic
        fun notifyTaskCount(isDownloadSuccess: Boolean = false) = CloudUploadFileWorker.notifyTaskCount(isDownloadSuccess)

        /** Files not yet downloaded. */
        @JvmStatic
        fun findAllTaskCount(): Int = findAllDownloadTask().downloadList.values.count { it.state != CloudFileState.SUCCESS }
    }

    /**
     * startWork must return at once. The download runs on an IO coroutine, and the future
     * completes when a listener callback or onStopped sets the completer.
     */
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { tempCompleter ->
        completer = tempCompleter
        CoroutineScope(Dispatchers.IO).launch { doWork(tempCompleter) }
    }

    /**
     * Resolves the future as success and halts the shared downloader.
     */
    override fun onStopped() {
        isStop = true
        completer?.set(Result.success())
        VolcengineCloudFileDownloader.sInstance.stop()
    }

    private fun doWork(completer: Completer<Result>) {
        // An entry deleted before the work ran ends the work as a failure and starts nothing.
        val filePath = workerParams.inputData.getString("filePath").orEmpty()
        val file = findAllDownloadTask().downloadList[filePath]
        if (file == null) {
            completer.set(Result.failure())
            return
        }
        // Saved through saveFileData, so an entry whose work was already stopped is written as
        // PAUSED.
        file.state = CloudFileState.PROGRESS
        saveFileData(file)
        val downloader = VolcengineCloudFileDownloader.sInstance
        // Each callback edits this file object and writes it back through saveFileData.
        downloader.setStatusListener(object : VolcengineCloudFileDownloader.DownloadStatusListener {
            override fun onDownloadSuccess() {
                setProgressAsync(Data.Builder().putInt(Progress, 100).build())
                completer.set(Result.success())
                file.state = CloudFileState.SUCCESS
                file.progress = 100
                // isSuccess keeps a stop that races the finish from turning the completed entry
                // back to PAUSED.
                saveFileData(file, true)
                notifyComplete(true)
            }

            override fun onDownloadFailed() {
                file.state = CloudFileState.FAILED
                saveFileData(file)
                completer.set(Result.failure())
                notifyComplete()
            }

            override fun onProgress(objectKey: String, percent: Int) {
                // Only rising percents are stored and published. Reports of 10, 10 and 25 give two
                // writes, and progress never goes back.
                if (percent > file.progress) {
                    setProgressAsync(Data.Builder().putInt(Progress, percent).build())
                    file.progress = percent
                    saveFileData(file)
                }
            }

            // Ends the work without touching the entry; whoever cancelled has already set its
            // state.
            override fun onDownloadCancel() {
                completer.set(Result.success())
            }
        })
        downloader.startDownload(file)
    }

    private fun saveFileData(file: CloudFile, isSuccess: Boolean = false) {
        val data = findAllDownloadTask()
        // A file still in the list when the work was stopped is kept as paused.
        if (isStop && !isSuccess) file.state = CloudFileState.PAUSED
        // An entry deleted while it downloads is not added back.
        if (data.downloadList.containsKey(file.filePath)) {
            data.downloadList[file.filePath] = file
            saveTask(data)
        }
    }

    private fun notifyComplete(isDownloadSuccess: Boolean = false) {
        notifyTaskCount(isDownloadSuccess)
        // Works because this entry is already saved as SUCCESS or FAILED, so no entry shows
        // PROGRESS. The toast appears only when a success leaves nothing waiting.
        if (!isStop && !execNextDownloadFileWork() && isDownloadSuccess) showToast("全部文件下载完成")
    }
}
