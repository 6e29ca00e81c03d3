/*
 * Publishes a moment post from a record kept in MMKV under KEY_PUBLISH_MOMENT, as a WorkManager
 * job that needs a network connection. The companion functions only touch that stored record.
 * start and reStart save the record with the new request id and enqueue the job, and pause marks
 * the record PAUSED, cancels the job by id and deletes its cached files. startWork runs doWork on
 * an IO coroutine and bridges to the returned future through a Completer. doWork branches on the
 * moment type. For images it copies, compresses and uploads each file, then publishes. For a video
 * it copies the file, makes a thumbnail, compresses (progress 0–60) and uploads (60–99), then
 * publishes. Any other type is published directly. reqPublishMoment calls the publish or edit
 * endpoint, may report an ad share task, clears the record, the draft and the cached files, and
 * may show a reward popup; the isStop flag set by onStopped makes every stage end with success
 * instead of going on.
 */
package com.renvivo.app.ui.moment.worker

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getMomentCacheDir
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant.KEY_PUBLISH_MOMENT
import com.renvivo.app.app.utils.MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.bean.AdShareTaskReportRequest
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.data.model.bean.PublishMomentResponse
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.google.common.util.concurrent.ListenableFuture
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PublishMomentWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    /**
     * Static entry points that work on the persisted record rather than on a worker instance, so
     * they can be called while no worker is running.
     */
    companion object {
        /**
         *　任务执行进度
         */
        const val Progress = "Progress"

        /**
         * 启动上传任务
         */
        @JvmStatic
        fun start(data: PublishMomentData) {
            // The job is held back until some network is connected; this says nothing about the
            // network type.
            val constraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val uploadWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(PublishMomentWorker::class.java)
                    .setConstraints(constraints).build()
            // Storing the request id on the record is what lets pause() cancel this exact request
            // later.
            data.workId = uploadWorkRequest.id
            putMmkvObject(KEY_PUBLISH_MOMENT, data)
            // The record is saved before enqueueing because doWork reads it back from MMKV rather
            // than from the request's input data.
            WorkManager.getInstance(RenvivoApplication.instance).enqueue(uploadWorkRequest)
        }

        /**
         * 暂停上传任务
         */
        @JvmStatic
        fun pause() {
            // Every step sits inside the try, so a failure here is only logged and pause never
            // throws to its caller.
            try {
                ALog.eToFile("PublishMomentWorker", "pause")
                val publishMoment = getMmkvObject(KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
                // Only a record in PROGRESS state is paused; a missing record or any other state
                // (for example FAILED) returns without cancelling or deleting anything.
                if (publishMoment == null || publishMoment.publishState != PublishMomentState.PROGRESS) return
                publishMoment.publishState = PublishMomentState.PAUSED
                // 标记暂停状态
                putMmkvObject(KEY_PUBLISH_MOMENT, publishMoment)
                // With a null workId, the PAUSED state is still saved, but no work is cancelled
                // and the cached files stay.
                publishMoment.workId?.let {
                    // Cancelling a running request makes WorkManager call onStopped on that
                    // worker, which sets isStop so its pending stages end early.
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(it)
                    ALog.eToFile("PublishMomentWorker", "cancelWorkById: $it")
                    // Deleting the cache and compressed files makes the next run copy and compress
                    // again. Items whose url is already set are still skipped, because only items
                    // with an empty url are processed.
                    deleteCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile("PublishMomentWorker", "pause UploadWork fail. error: $e")
            }
        }

        /**
         *　重新上传
         */
        fun reStart() {
            ALog.eToFile("PublishMomentWorker", "reStart")
            // pause() runs first so a running job is cancelled before a new one starts. A record
            // that is not in PROGRESS state (for example FAILED) is left alone by pause and
            // restarted directly.
            pause()
            // The record is read again after pause() so it reflects the PAUSED state and the
            // cleared work written there.
            val publishMoment = getMmkvObject(KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
            // Without a stored record nothing is enqueued.
            publishMoment?.let {
                val constraints: Constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val uploadWorkRequest: OneTimeWorkRequest =
                    OneTimeWorkRequest.Builder(PublishMomentWorker::class.java)
                        .setConstraints(constraints).build()
                // The new id and PROGRESS state are saved before enqueueing, for the same reason
                // as in start.
                it.workId = uploadWorkRequest.id
                it.publishState = PublishMomentState.PROGRESS
                putMmkvObject(KEY_PUBLISH_MOMENT, it)
                WorkManager.getInstance(RenvivoApplication.instance).enqueue(uploadWorkRequest)
            }
        }

        /**
         * 清除缓存文件
         */
        @JvmStatic
        fun deleteCache() {
            ALog.eToFile("PublishMomentWorker", "deleteCache")
            val publishMoment = getMmkvObject(KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
            // Only the derived files of each item are deleted: the cache copy, the cover and the
            // compressed file. filePath, the user's original, is never touched. With no record
            // nothing is deleted.
            publishMoment?.let {
                it.media.forEach { item ->
                    FileUtils.delete(item.cacheFilePath)
                    FileUtils.delete(item.coverFilePath)
                    FileUtils.delete(item.compressFilePath)
                }
                ALog.eToFile("PublishMomentWorker", "deleteCache complete")
            }
        }
    }

    /**
     * Set only by onStopped. Each stage checks it and finishes with Result.success instead of
     * moving on.
     */
    private var isStop = false// 是否认为停止上传
    /**
     * Kept so onStopped can cancel a transcode that is still running.
     */
    private var videoTranscoder: PLShortVideoTranscoder? = null

    /**
     * In-memory copy of the record, loaded in doWork. The stages change its media items and write
     * it back with putMmkvObject.
     */
    var mPublishMomentData: PublishMomentData? = null

    override fun startWork(): ListenableFuture<Result> {
        // The future returned to WorkManager resolves only when doWork or one of the upload,
        // compress or publish callbacks sets the completer.
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.IO).launch {
                doWork(completer)
            }
        }
    }

    /**
     * Runs when the work is cancelled or its constraints fail. Cancelling the transcode or the
     * upload leads to the canceled callbacks, which then find isStop set and complete with
     * success.
     */
    override fun onStopped() {
        ALog.eToFile("UploadFileWorker", "onStopped")
        isStop = true
        //停止压缩
        videoTranscoder?.cancelTranscode()
        //停止上传
        VolcengineFileUploader.sInstance.stop()
    }

    /**
     * @param completer 任务结束一定要调用，否则任务一直占锁
     */
    private fun doWork(completer: Completer<Result>) {
        // Posting true tells observers of publishMomentEvent that a publish run has begun.
        eventViewModel.publishMomentEvent.postValue(true)
        // The record is read fresh on every run, so paths, urls and flags saved by earlier runs
        // are reused.
        mPublishMomentData = getMmkvObject(KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        ALog.iToFile(
            "UploadFileWorker",
            "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        )
        ALog.iToFile(
            "UploadFileWorker",
            "-------------------------------------开始上传动态-------------------------------------"
        )
        ALog.dToFile("UploadFileWorker", mPublishMomentData.toString())
        // A missing record ends the run with failure before any progress is reported.
        mPublishMomentData ?: run {
            completer.set(Result.failure())
            return
        }
        //设置初始进度
        setProgressAsync(Data.Builder().putInt(Progress, 0).build())
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // momentType holds the raw type value, so each branch compares against the enum's type
        // field.
        when (mPublishMomentData!!.momentType) {
            PublishMomentType.IMAGE.type -> {
                //将未上传的图片文件全部复制到临时文件夹
                mPublishMomentData!!.media.filter { it.url.isEmpty() }.forEach {
                    // filter builds a new list, but its elements are the same PublishFile objects
                    // as in media, so changes made here reach mPublishMomentData. An item whose
                    // cache copy still exists is skipped; return@forEach moves on to the next
                    // item.
                    val cacheFilePath = if (FileUtils.isFileExists(it.cacheFilePath)) {
                        ALog.dToFile(
                            "UploadFileWorker",
                            "临时文件已存在, filePath=${it.filePath}, cacheFilePath=${it.cacheFilePath}"
                        )
                        return@forEach
                    } else getMomentCacheDir() + File.separator + "${System.currentTimeMillis()}.jpg"
                    // The copy result is only written to the log; the path is recorded on the item
                    // either way.
                    val result =
                        FileUtils.copy(it.filePath, cacheFilePath)
                    ALog.dToFile(
                        "UploadFileWorker",
                        "拷贝图片到临时文件夹 result=$result, srcFilePath=${it.filePath}, destFilePath=$cacheFilePath"
                    )
                    // Only set in memory here; it is persisted when an upload callback saves the
                    // whole record.
                    it.cacheFilePath = cacheFilePath
                }

                if (isStop) {
                    completer.set(Result.success())
                    return
                }

                //对图片压缩 并 上传
                handleImageCompressAndUpload(mPublishMomentData!!.media, completer)

                if (isStop) {
                    completer.set(Result.success())
                    return
                }

                //发布动态
                reqPublishMoment(completer)
            }

            PublishMomentType.VIDEO.type -> {
                // A video moment with no media is sent as a TEXT moment.
                if (mPublishMomentData!!.media.isEmpty()) {
                    mPublishMomentData!!.momentType = PublishMomentType.TEXT.type
                    reqPublishMoment(completer)
                    return
                }

                // Only the first media item is treated as the video.
                val publishMoment = mPublishMomentData!!.media[0]
                // A non-empty url means an earlier run already uploaded the video, so only the
                // publish call remains.
                if (publishMoment.url.isNotEmpty()) {
                    //视频已上传 进行最后一步 请求发布动态接口
                    reqPublishMoment(completer)
                    return
                }

                //先临时文件夹copy一份私有视频
                val cacheFilePath = getMomentCacheDir() + File.separator + System.currentTimeMillis()
                // The cache name is the current time in milliseconds followed by the suffix that
                // getFileSuffix derives from the original path.
                publishMoment.cacheFilePath = cacheFilePath + getFileSuffix(publishMoment.filePath)
                // Unlike images, the video is copied again on every run, even if an earlier cache
                // copy exists.
                val result =
                    FileUtils.copy(publishMoment.filePath, publishMoment.cacheFilePath)
                ALog.dToFile(
                    "UploadFileWorker",
                    "拷贝视频文件到临时文件夹 result=$result, srcFilePath=${publishMoment.filePath}, destFilePath=${publishMoment.cacheFilePath}"
                )

                // The thumbnail is taken from the cached copy and written next to it. On failure
                // the path is an empty string.
                publishMoment.coverFilePath = getVideoThumbPath(publishMoment.cacheFilePath)
                ALog.dToFile("UploadFileWorker", "视频缩略图路径: ${publishMoment.coverFilePath}")

                if (isStop) {
                    completer.set(Result.success())
                    return
                }

                //如果已经有压缩视频
                if (FileUtils.isFileExists(publishMoment.compressFilePath)) {
                    // A compressed file left by an earlier run is uploaded as it is, and
                    // transcoding is skipped.
                    handleVideoUpload(publishMoment, completer)
                    return
                }

                //对视频压缩处理
                handleVideoCompress(publishMoment, completer)
            }
            else -> {
                //直接请求发布动态接口
                reqPublishMoment(completer)
            }
        }
    }

    /**
     * 对图片压缩上传
     */
    @WorkerThread
    private fun handleImageCompressAndUpload(
        imageList: ArrayList<PublishFile>,
        completer: Completer<Result>
    ) {
        // Only items without a url are handled. index counts positions within this filtered list.
        imageList.filter { it.url.isEmpty() }.forEachIndexed { index, image ->
            if (isStop) return@forEachIndexed
            // Compression runs only when there is no compressed file from an earlier run.
            if (!FileUtils.isFileExists(image.compressFilePath)) {
                //图片压缩处理
                var cacheFilePath =
                    getMomentCacheDir() + File.separator + "compress" + System.currentTimeMillis() + ".jpg"
                // The private cache copy is preferred; the original path is used when no copy was
                // recorded.
                val originPath = if (image.cacheFilePath.isNotEmpty()) image.cacheFilePath
                else image.filePath
                // Passes 2 when enableHighQualityPic is true, otherwise 0.
                val compressImagePath = ImageCompressUtil.compress(
                    originPath,
                    cacheFilePath,
                    if (mPublishMomentData?.enableHighQualityPic == true) 2
                    else 0
                )
                // When compression returns null, the uncompressed source is uploaded, so
                // compressFilePath becomes originPath.
                if (compressImagePath == null) cacheFilePath = originPath
                image.compressFilePath = cacheFilePath
                // The size is divided by 1000. For example, 2,500,000 bytes are stored as 2500.
                image.fileSize = FileUtils.getFileLength(image.compressFilePath) / 1000
            }

            // Items already flagged as succeeded or failed are not uploaded again, but progress is
            // still reported for them.
            if (!image.upSuccessFlag && !image.upFailedFlag) {
                // The listener is registered before startUpload so the callbacks of this item's
                // upload reach it.
                VolcengineFileUploader.sInstance.setUploadResultListener(object :
                    VolcengineFileUploader.UploadResultListener {
                    override fun onUploadFileSuccess() {
                        ALog.eToFile(
                            "UploadFileWorker",
                            "onUploadFileSuccess index：$index, item: $image"
                        )
                        // The whole record is persisted, so a later run sees this item's current
                        // state.
                        putMmkvObject(
                            KEY_PUBLISH_MOMENT,
                            mPublishMomentData
                        )
                    }

                    override fun onUploadFileFailed(error: String) {
                        ALog.eToFile("UploadFileWorker", "onUploadFileFailed error: $error")
                        // The FAILED state is saved so the stored record shows the failure after
                        // the worker ends.
                        mPublishMomentData?.publishState = PublishMomentState.FAILED
                        putMmkvObject(
                            KEY_PUBLISH_MOMENT,
                            mPublishMomentData
                        )
                        completer.setException(Exception("onUploadFileFailed file: $image"))
                        completer.set(Result.failure())
                    }

                    override fun onUploadCancel() {
                        ALog.eToFile("UploadFileWorker", "onUploadCancel")
                        // A cancelled upload ends the work with success, matching the isStop
                        // exits.
                        completer.set(Result.success())
                    }
                })
                VolcengineFileUploader.sInstance.startUpload(image)
            }
            // 这里上报总体进度
            val progress = (index.toFloat() / imageList.size * 99).toInt()
            // Progress is the position scaled to 99. For example, index 2 in a list of 5 gives
            // 2/5*99 = 39.6, which becomes 39; 100 is only set after publishing.
            setProgressAsync(Data.Builder().putInt(Progress, progress).build())
        }

    }

    /**
     * 对视频压缩处理
     */
    private fun handleVideoCompress(
        publishMoment: PublishFile,
        completer: Completer<Result>
    ) {
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // The transcoder that compress returns is stored so onStopped can cancel it.
        videoTranscoder = VideoCompressUtil.compress(
            publishMoment,
            object : VideoSaveListener {
                override fun onSaveVideoSuccess(videoFileData: VideoFileData) {
                    // Bytes are divided by 1000 here as well. The record is then saved so a
                    // restart finds compressFilePath and skips transcoding.
                    publishMoment.fileSize = videoFileData.fileSize / 1000
                    publishMoment.duration = videoFileData.duration
                    publishMoment.videoPlayType = videoFileData.videoPlayType
                    publishMoment.compressFilePath = videoFileData.compressFilePath
                    putMmkvObject(
                        KEY_PUBLISH_MOMENT,
                        mPublishMomentData
                    )
                    handleVideoUpload(publishMoment, completer)
                }

                override fun onSaveVideoFailed(code: Int) {
                    ALog.eToFile("UploadFileWorker", "onSaveVideoFailed: code=$code")
                    // Code -1 sends the moment as TEXT. Any other failure code uploads the
                    // uncompressed cache copy, or the original when no copy exists.
                    if (code != -1) {//如果有压缩内容
                        //对于压缩失败的情况 直接使用原视频文件上传
                        publishMoment.compressFilePath =
                            if (publishMoment.cacheFilePath.isNotEmpty()) publishMoment.cacheFilePath
                            else publishMoment.filePath
                        handleVideoUpload(publishMoment, completer)
                    } else {//没有压缩内容
                        //转为文本 上传
                        mPublishMomentData!!.momentType = PublishMomentType.TEXT.type
                        reqPublishMoment(completer)
                    }
                }

                // This callback also runs after onStopped cancels the transcode. In that case
                // handleVideoUpload sees isStop and completes with success instead of uploading.
                override fun onSaveVideoCanceled() {
                    ALog.wToFile("UploadFileWorker", "onSaveVideoCanceled")
                    //被手动取消 直接使用原视频文件上传
                    publishMoment.compressFilePath =
                        if (publishMoment.cacheFilePath.isNotEmpty()) publishMoment.cacheFilePath
                        else publishMoment.filePath
                    handleVideoUpload(publishMoment, completer)
                }

                override fun onProgressUpdate(percentage: Float) {
                    // Compression fills 0–60 of the bar. For example, a percentage of 0.5 reports
                    // 30.
                    setProgressAsync(
                        Data.Builder().putInt(
                            Progress,
                            (60 * percentage).toInt()// 压缩时占比 总进度60%
                        ).build()
                    )
                }
            }
        )
    }

    /**
     * 对视频上传
     */
    @WorkerThread
    fun handleVideoUpload(videoFile: PublishFile, completer: Completer<Result>) {
        // The isStop check covers every caller: doWork with a reused compressed file and all three
        // compress callbacks.
        if (isStop) {
            completer.set(Result.success())
            return
        }
        VolcengineFileUploader.sInstance.setUploadProgressListener(object :
            VolcengineFileUploader.UploadProgressListener {
            // Upload fills 60–99 of the bar. For example, percent 50 gives (int)19.5 + 60 = 79,
            // and percent 100 gives 99.
            override fun onUploadProgress(objectKey: String, percent: Int) {
                // 这里上报总体进度
                setProgressAsync(
                    Data.Builder().putInt(
                        Progress,
                        (percent * 0.39).toInt() + 60
                    ).build()
                )
                // The record is saved on every progress callback, so a later run sees the latest
                // media state. A record already marked PAUSED is left as it is.
                if (isStop || getMmkvObject(KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
                        ?.publishState == PublishMomentState.PAUSED
                ) return
                putMmkvObject(
                    KEY_PUBLISH_MOMENT,
                    mPublishMomentData
                )
            }
        })
        VolcengineFileUploader.sInstance.setUploadResultListener(object :
            VolcengineFileUploader.UploadResultListener {
            // A finished upload leads straight into the publish request, which sets the completer.
            override fun onUploadFileSuccess() {
                ALog.dToFile("UploadFileWorker", "onUploadFileSuccess()")
                //发布动态
                reqPublishMoment(completer)
            }

            override fun onUploadFileFailed(error: String) {
                ALog.eToFile("UploadFileWorker", "onUploadFileFailed error: $error")
                // The FAILED state and the record are saved, so a later reStart can resume from
                // the persisted paths.
                mPublishMomentData?.publishState = PublishMomentState.FAILED
                putMmkvObject(
                    KEY_PUBLISH_MOMENT,
                    mPublishMomentData
                )
                completer.setException(Exception("onUploadFileFailed file: $videoFile"))
                completer.set(Result.failure())
            }

            // A cancelled upload ends with success, as the isStop exits do.
            override fun onUploadCancel() {
                ALog.eToFile("UploadFileWorker", "onUploadCancel")
                completer.set(Result.success())
            }
        })
        // The file is handed to the uploader only after both listeners are in place.
        VolcengineFileUploader.sInstance.startUpload(videoFile)
    }

    /**
     * 最后一步 请求发布动态接口
     */
    fun reqPublishMoment(completer: Completer<Result>) {
        ALog.dToFile("UploadFileWorker", "reqPublishMoment()")
        // This is the last point where a stop can skip the request before the coroutine starts.
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // The request runs in its own IO coroutine, so this function returns right away and the
        // completer is set from inside it.
        CoroutineScope(Dispatchers.IO).launch {
            // A null or empty momentId means a new moment; otherwise the existing moment is
            // edited.
            val isPublishMoment = mPublishMomentData?.momentId.isNullOrEmpty()
            val adShareTaskClassId = mPublishMomentData?.adShareTaskClassId ?: ""
            val adShareTaskInstanceId = mPublishMomentData?.adShareTaskInstanceId ?: ""
            // An ad share task applies only when pageSource is flowerTaskPage and both task ids
            // are non-empty.
            val hasAdShareMomentTask =
                mPublishMomentData?.pageSource == "flowerTaskPage" &&
                    adShareTaskClassId.isNotEmpty() &&
                    adShareTaskInstanceId.isNotEmpty()
            // Assigned inside the try; the catch block always returns, so the value is set once
            // the code below runs.
            val momentResponse: PublishMomentResponse
            var isAdShareTaskTargetIncluded = false
            try {
                val param =
                    mPublishMomentData!!.let { publishMomentData ->
                        val publishFiles = arrayListOf<PublishFile>()
                        // Only the server-side fields are copied. Local paths and upload flags are
                        // not sent.
                        for (mediaFile in publishMomentData.media) {
                            publishFiles.add(
                                PublishFile().apply {
                                    type = mediaFile.type
                                    fileSize = mediaFile.fileSize
                                    cover = mediaFile.cover
                                    url = mediaFile.url
                                    videoPlayType = mediaFile.videoPlayType
                                    duration = mediaFile.duration
                                })
                        }
                        var viewScopeType = PublishMomentScope.CLASSES.type
                        var viewScopeValue: List<String> = emptyList()
                        // The parent app, and a record without viewScopeData, always use the
                        // CLASSES scope with "0". Otherwise the chosen filter decides. For
                        // example, TYPE_CHOOSE_STUDENT with student ids 12 and null gives STUDENTS
                        // with ["12"].
                        when {
                            isParentApp() -> {
                                viewScopeType = PublishMomentScope.CLASSES.type
                                viewScopeValue = listOf("0")
                            }
                            publishMomentData.viewScopeData == null -> {
                                viewScopeType = PublishMomentScope.CLASSES.type
                                viewScopeValue = listOf("0")
                            }
                            else -> {
                                publishMomentData.viewScopeData?.let { filterData ->
                                    when (filterData.chooseType) {
                                        MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                                            viewScopeType = PublishMomentScope.CLASSES.type
                                            viewScopeValue = filterData.classes.mapNotNull { it.id }
                                        }
                                        MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                                            viewScopeType = PublishMomentScope.STUDENTS.type
                                            viewScopeValue =
                                                filterData.students.mapNotNull { it.id?.toString() }
                                        }
                                        MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                                            viewScopeType = PublishMomentScope.TEACHERS.type
                                            viewScopeValue =
                                                filterData.publisherTeacher.mapNotNull { it.id }
                                        }
                                        else -> {
                                            viewScopeType = PublishMomentScope.CLASSES.type
                                            viewScopeValue = listOf("0")
                                        }
                                    }
                                }
                            }
                        }

                        // The ad target counts only for the CLASSES scope, and only when the list
                        // holds "0" or the task's class id. A STUDENTS or TEACHERS scope always
                        // gives false.
                        isAdShareTaskTargetIncluded =
                            viewScopeType == PublishMomentScope.CLASSES.type &&
                                (viewScopeValue.contains("0") || viewScopeValue.contains(adShareTaskClassId))

                        PublishMomentParam(
                            momentId = publishMomentData.momentId,
                            title = publishMomentData.title,
                            content = publishMomentData.content,
                            tempId = publishMomentData.tempId,
                            momentType = publishMomentData.momentType,
                            labelId = publishMomentData.labelId,
                            scope = viewScopeType,
                            viewUsers = ArrayList(viewScopeValue),
                            media = publishFiles,
                            isAddGrowthRecord = publishMomentData.isAddGrowthRecord
                        )
                    }

                // A stop during parameter building ends the work before the network call.
                if (isStop) {
                    completer.set(Result.success())
                    return@launch
                }
                // 发布或编辑动态的接口
                momentResponse =
                    apiService.let {
                        // New moments go to publishMoment and existing ones to editMoment, both
                        // with the same parameter map.
                        if (isPublishMoment) it.publishMoment(param.createParams())
                        else it.editMoment(param.createParams())
                    }
            } catch (e: Throwable) {
                // Any throwable, including one from parameter building, marks the record FAILED
                // and keeps it, so it can be restarted.
                ALog.eToFile("UploadFileWorker", "发布动态失败了: " + e.message)
                e.printStackTrace()
                mPublishMomentData?.publishState = PublishMomentState.FAILED
                putMmkvObject(
                    KEY_PUBLISH_MOMENT,
                    mPublishMomentData
                )
                completer.setException(e)
                completer.set(Result.failure())
                return@launch
            }

            // The task is reported only for a new moment, in the teacher app, with task ids
            // present, the target included, and a momentId returned by the server.
            if (isPublishMoment && isTeacherApp() && hasAdShareMomentTask && isAdShareTaskTargetIncluded && !momentResponse.momentId.isNullOrEmpty()) {
                // runCatching keeps a failed report from changing the publish result, which has
                // already succeeded.
                runCatching {
                    apiService.reportAdShareTask(
                        AdShareTaskReportRequest(
                            "moment",
                            momentResponse.momentId,
                            adShareTaskClassId,
                            "moment-task:${momentResponse.momentId}:${adShareTaskInstanceId}",
                            adShareTaskInstanceId
                        )
                    )
                }.onSuccess { response ->
                    if (response.code == 0) {
                        // When the app is in the foreground, the most recently opened
                        // CommonWebActivity is asked to refresh.
                        if (AppUtils.isAppForeground()) {
                            (ActivityUtils.getActivityList().asReversed()
                                .filterIsInstance<CommonWebActivity>()
                                .firstOrNull())?.mViewModel?.notifyActivityOnResume()
                        }
                    } else {
                        ALog.eToFile(
                            "UploadFileWorker",
                            "福利钱包动态任务上报失败: code=${response.code}, message=${response.message}"
                        )
                    }
                }.onFailure { error ->
                    ALog.eToFile(
                        "UploadFileWorker",
                        "福利钱包动态任务上报失败: ${error.message}"
                    )
                }
            }

            // Analytics: a template event fires when tempId is set, and the success event's name
            // depends on whether pageSource is MomentListActivity.
            mPublishMomentData!!.let {
                if (it.tempId.isNotEmpty()) {
                    EventReport.MOMENTS_RELEASE_TEMPLATE_SUCCESS.report()
                }
                val moment_tag_name = mPublishMomentData?.labelNames ?: ""
                if (it.pageSource == "MomentListActivity") {
                    EventReport.MOMENTS_RELEASE_SUCCESS.report("moment_tag_name" to moment_tag_name)
                } else {
                    EventReport.RELEASE_MOMENTS_SUCCESS.report("moment_tag_name" to moment_tag_name)
                }
            }

            // deleteCache reads the record, so it runs before the record is cleared.
            deleteCache()
            //请求结束后 清除缓存日记
            putMmkvObject(KEY_PUBLISH_MOMENT, null)
            //清除草稿缓存日记
            putMmkvObject(KEY_PUBLISH_MOMENT_DRAFT, null)
            // 完成 进度100
            setProgressAsync(Data.Builder().putInt(Progress, 100).build())

            // The future is resolved here, before the reward request, so the reward step runs
            // after the work already counts as succeeded.
            completer.set(Result.success())

            // 发奖励
            val addBtnPublishPortfolioExtra =
                if (!isTeacherApp()) mPublishMomentData?.pageSource == "flowerTaskPage" else true
            // Rewards go only to new moments: always in the teacher app, and otherwise only when
            // pageSource is flowerTaskPage.
            if (isPublishMoment && addBtnPublishPortfolioExtra) {
                // The parent app always uses msg_class. Otherwise TEXT and VIDEO moments map to
                // their events, and any other type gives an empty name, so no reward request is
                // made.
                val event = when {
                    isParentApp() -> "msg_class"
                    mPublishMomentData?.momentType == PublishMomentType.TEXT.type -> "msg_text"
                    mPublishMomentData?.momentType == PublishMomentType.VIDEO.type -> "msg_video"
                    else -> ""
                }
                if (event.isNotEmpty()) {
                    // The callback's value is passed on to the reward popup.
                    appViewModel.pointReport(event) {
                        val currentActivity = ActivityUtils.getTopActivity()
                        // The popup needs the app in the foreground and a top activity; the React
                        // Native resume event is sent in either case.
                        if (AppUtils.isAppForeground() && currentActivity != null) {
                            FlowerRewardPopup(
                                currentActivity,
                                event,
                                it
                            ).showPopupWindow()
                        }
                        sendRnEvent(ReactNativeEvent.ACTIVITY_ON_RESUME)
                    }
                }
            }
        }
    }

    /**
     *　从视频文件中获取指定帧得到缩略图
     * @param videoPath String 视频文件的路径
     * @return String 创建成功返回文件路径, 创建失败返回空串
     */
    private fun getVideoThumbPath(videoPath: String): String {
        // Declared outside the try so the finally block can close the stream on every path.
        var out: OutputStream? = null
        return try {
            // A null bitmap returns an empty string from inside the try; finally still runs with
            // out still null.
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                videoPath,
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
            ) ?: return ""
            // The extension is replaced: "/dir/123.mp4" becomes "/dir/123.jpg". A path without a
            // dot makes substring throw, which the catch turns into an empty string.
            val file = File("${videoPath.substring(0, videoPath.lastIndexOf("."))}.jpg")
            out = FileOutputStream(file)
            // The thumbnail is written as a JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            // The bitmap is recycled once written, since only the file is needed afterwards.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return file.absolutePath
        } catch (e: Exception) {
            // Any exception while decoding or writing yields an empty path, which doWork stores as
            // coverFilePath.
            e.printStackTrace()
            ""
        } finally {
            out?.close()
        }
    }
}
