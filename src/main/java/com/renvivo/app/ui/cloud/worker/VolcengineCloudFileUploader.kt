/*
 * Uploads a CloudFile's media to Volcengine TOS through the V2 SDK, first uploading an existing
 * cover image and storing its URL on the file. startUpload clears the stop and retry state, then
 * runs upload synchronously on the calling thread. upload gets a token from MMKV or the API,
 * builds a TOS client and a request, and passes the request to performUpload, reporting the
 * outcome through the single UploadStatusListener. stop may run on another thread: it sets the
 * volatile isStop flag and cancels the request that performUpload has published in activeUpload.
 * After each stage, upload checks the flag so that a stop is reported as a cancel rather than a
 * failure.
 */
package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.VolcengineUploadToken
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.blankj.utilcode.util.FileUtils
import com.volcengine.tos.TOSClientConfiguration
import com.volcengine.tos.TOSV2
import com.volcengine.tos.TOSV2ClientBuilder
import com.volcengine.tos.TosException
import com.volcengine.tos.auth.StaticCredentials
import com.volcengine.tos.comm.event.DataTransferListener
import com.volcengine.tos.model.`object`.CreateMultipartUploadInput
import com.volcengine.tos.model.`object`.UploadFileV2Input
import com.volcengine.tos.model.`object`.UploadFileV2Output
import com.volcengine.tos.transport.TransportConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 火山引擎文件上传管理类 - 基于 TOS SDK V2（开启断点续传）
 */
class VolcengineCloudFileUploader {
    private val TAG = "CloudViewModel-VolcengineCloudFileUploader"
    /**
     * Limits the re-entries of upload after a 403. Only startUpload resets retryCount, so with 3 a
     * file gets at most four attempts per start.
     */
    private val maxRetryCount = 3

    // 类成员变量
    private var mTosClient: TOSV2? = null
    /**
     * Volatile because stop() may write it while upload is blocked inside the SDK call, and the
     * progress listener reads it from SDK callbacks.
     */
    @Volatile
    private var isStop: Boolean = false
    /**
     * Holds the request only while the SDK call runs, so stop() can reach its cancel hook; it is
     * null at all other times.
     */
    @Volatile
    private var activeUpload: UploadFileV2Input? = null
    private var retryCount = 0
    /**
     * Token for the file's own bucket, cached in MMKV under a key that includes bucketCode.
     */
    private var mUploadToken: VolcengineUploadToken? = null
    /**
     * Token for cover uploads, fetched with the fixed bucket code "media" and shared by all files.
     */
    private var mUploadCoverToken: VolcengineUploadToken? = null
    private var mUploadStatusListener: UploadStatusListener? = null
    /**
     * Set just before the main upload, so the durations logged in handleUploadResult leave out the
     * cover upload, the MD5 and the token fetch.
     */
    private var mStartUploadTime: Long = 0

    /**
     * Covers pass isBreakpointMode false, so they get no checkpoint and no progress reports.
     * setCancelHook(true) is applied in both modes, so stop() can cancel either upload.
     */
    private fun buildRequest(
        filePath: String,
        objectKey: String,
        bucketName: String,
        isBreakpointMode: Boolean = true
    ): UploadFileV2Input {
        val input = CreateMultipartUploadInput()
            .setBucket(bucketName)
            .setKey(objectKey)
        val request = UploadFileV2Input()
            .setCreateMultipartUploadInput(input)
            .setFilePath(filePath)
            .setCancelHook(true)
        if (isBreakpointMode) {
            val checkpointDir = RenvivoApplication.instance.cacheDir.absolutePath + File.separator + "tos_cloud_upload_checkpoint"
            val dir = File(checkpointDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // For file "a.mp4" with a key hash of 12345 this gives "a.mp4_12345.checkpoint", and a
            // negative hash gives "a.mp4_-12345.checkpoint". The same file name and key reuse the
            // same checkpoint, which lets an upload resume.
            val checkpointFile = checkpointDir + File.separator + File(filePath).name + "_" + objectKey.hashCode() + ".checkpoint"
            // Uses 5 MiB parts with five concurrent part tasks.
            request.setEnableCheckpoint(true)
                .setCheckpointFile(checkpointFile)
                .setPartSize(5L * 1024L * 1024L)
                .setTaskNum(5)
                .setDataTransferListener(DataTransferListener { status ->
                    if (isStop) {
                        activeUpload?.cancelHook?.cancel(false)
                        return@DataTransferListener
                    }
                    status?.let {
                        // The guard prevents a division by zero when the SDK reports no total.
                        if (it.totalBytes > 0) {
                            // For example, 3,145,728 of 12,582,912 bytes gives 314,572,800 /
                            // 12,582,912 = 25. The multiplication stays in Long before the result
                            // narrows to Int.
                            val percent = (it.consumedBytes * 100 / it.totalBytes).toInt()
                            ALog.dToFile(TAG, "上传进度回调: percent=$percent, consumed=${it.consumedBytes}, total=${it.totalBytes}")
                            mUploadStatusListener?.onUploadProgress(objectKey, percent)
                        }
                    }
                })
       }
        return request
    }

    /**
     * 开始上传
     */
    fun startUpload(cloudFile: CloudFile) {
        // Clears a stop left over from an earlier run; otherwise the new run would be cancelled at
        // once.
        this.isStop = false
        retryCount = 0
        upload(cloudFile)
    }

    /**
     * 上传文件具体方法
     */
    private fun upload(cloudFile: CloudFile) {
        if (this.isStop) {
            mUploadStatusListener?.onUploadCancel()
            return
        }

        // Fails only when none of the three candidate paths exists.
        if (!FileUtils.isFileExists(cloudFile.filePath) && !FileUtils.isFileExists(cloudFile.compressFilePath) && !FileUtils.isFileExists(cloudFile.cacheFilePath)) {
            ALog.eToFile(TAG, "上传文件不存在!!!")
            mUploadStatusListener?.onUploadFailed()
            return
        }
        try {
            //有封面文件时，先上传封面文件
            if (FileUtils.isFileExists(cloudFile.coverFilePath)) {
                // 1.先获取上传Token用于封面上传
                getUploadCoverToken()
                // getUploadCoverToken leaves the token null after any fetch error, so this branch
                // also covers network failures.
                if (this.mUploadCoverToken != null) {
                    //初始化TOS客户端用于封面上传
                    initTosClient(this.mUploadCoverToken)
                    cloudFile.generateKey(cloudFile.coverFilePath)
                    val coverRequest: UploadFileV2Input = buildRequest(
                        cloudFile.coverFilePath,
                        cloudFile.coverKey,
                        this.mUploadCoverToken!!.bucket,
                        false
                    )
                    val output: UploadFileV2Output? = performUpload(coverRequest)
                    // The stop check comes before the null check because performUpload returns
                    // null when stopped, and that case must be reported as a cancel.
                    if (this.isStop) {
                        ALog.eToFile(TAG, "User pauses task manually")
                        mUploadStatusListener?.onUploadCancel()
                        return
                    }
                    if (output != null) {
                        ALog.iToFile(TAG, "上传视频缩略图文件成功")
                        // The cover URL is the token domain plus "/" plus coverKey.
                        cloudFile.coverUrl = this.mUploadCoverToken!!.domain + "/" + cloudFile.coverKey
                    } else {
                        ALog.eToFile(TAG, "视频缩略图文件上传失败!!!!!")
                        mUploadStatusListener?.onUploadFailed()
                        return
                    }
                } else {
                    ALog.eToFile(TAG, "获取上传token失败!!!")
                    mUploadStatusListener?.onUploadFailed()
                    return
                }
            }

            // The first existing path wins, in the order compressed, cache, original; existence
            // is tested, not just emptiness.
            var filePath = cloudFile.compressFilePath
            if (!FileUtils.isFileExists(filePath)) {
                filePath = cloudFile.cacheFilePath
            }
            if (!FileUtils.isFileExists(filePath)) {
                filePath = cloudFile.filePath
            }

            // 2.再获取上传Token用于上传文件
            cloudFile.generateKey()
            // The MD5 of whichever file was chosen is stored on cloudFile before the token request
            // that receives it.
            val hash = FileUtils.getFileMD5ToString(filePath)
            cloudFile.hash = hash
            getUploadToken(cloudFile)
            if (this.mUploadToken != null) {
                // 记录开始上传时间
                mStartUploadTime = System.currentTimeMillis()
                //初始化TOS客户端用于文件上传
                initTosClient(this.mUploadToken)
                val request: UploadFileV2Input = buildRequest(
                    filePath,
                    cloudFile.key,
                    this.mUploadToken!!.bucket
                )
                // Exceptions from the SDK are not caught here; they reach the catch blocks below.
                val output: UploadFileV2Output? = performUpload(request)
                if (this.isStop) {
                    mUploadStatusListener?.onUploadCancel()
                    return
                }
                if (output != null) {
                    handleUploadResult(cloudFile, this.mUploadToken!!.domain + "/" + cloudFile.key)
                } else {
                    mUploadStatusListener?.onUploadFailed()
                }
            } else {
                ALog.eToFile(TAG, "获取上传token失败!!!")
                mUploadStatusListener?.onUploadFailed()
            }
        } catch (e: TosException) {
            e.printStackTrace()
            ALog.eToFile(TAG, "uploadFile serviceTime:${millis2String(TimeAsyncManager.getCurrentTimeStamp())}, error:$e")
            if (this.isStop) {
                ALog.eToFile(TAG, "User pauses task manually")
                mUploadStatusListener?.onUploadCancel()
            } else {
                // On a 403, both MMKV entries and both in-memory tokens are cleared, so the retry
                // fetches fresh tokens from the API.
                if (e.statusCode == 403) {
                    //403时清空缓存的token，然后重试上传
                    putMmkvObject("volcengineUploadToken", null)
                    putMmkvObject("volcengineCloudUploadToken_" + cloudFile.bucketCode, null)
                    this.mUploadToken = null
                    this.mUploadCoverToken = null
                    mTosClient = null
                    if (this.retryCount < this.maxRetryCount) {
                        // Each retry reruns the whole of upload, including the cover upload and
                        // the MD5.
                        this.retryCount++
                        upload(cloudFile)
                        return
                    }
                }
                mUploadStatusListener?.onUploadFailed()
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG, "uploadFile error:", e)
            if (this.isStop) {
                mUploadStatusListener?.onUploadCancel()
            } else {
                mUploadStatusListener?.onUploadFailed()
            }
        }
    }


    /**
     * Returns null without calling the SDK when already stopped. The finally block clears
     * activeUpload even when uploadFile throws.
     */
    private fun performUpload(request: UploadFileV2Input): UploadFileV2Output? {
        activeUpload = request
        return try {
            if (isStop) null else mTosClient?.uploadFile(request)
        } finally {
            activeUpload = null
        }
    }

    /**
     * 处理上传成功结果
     */
    private fun handleUploadResult(file: CloudFile, backUrl: String) {
        // The suffix match is case-sensitive and only chooses the log label; file.url is set the
        // same way in every case.
        if (backUrl.endsWith("png") || backUrl.endsWith("jpg") || backUrl.endsWith("jpeg")) {
            ALog.dToFile(TAG, "上传图片耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms")
        } else if (backUrl.endsWith("mp4")) {
            ALog.dToFile(TAG, "上传视频耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms")
        } else {
            ALog.dToFile(TAG, "上传文件耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms")
        }
        file.url = backUrl
        mUploadStatusListener?.onUploadSuccess()
    }

    /**
     * 初始化上传客户端 - 使用 TOS SDK V2
     */
    private fun initTosClient(token: VolcengineUploadToken?) {
        // A null token keeps the previous client, but upload only calls this after a null check.
        if (token == null) return

        val endpoint = token.endpoint
        val region = token.region

        // 临时凭证
        val credentials: StaticCredentials = StaticCredentials(token.accessKey, token.secretKey)
            .withSecurityToken(token.securityToken)

        // 超时时间配置
        val transportConfig: TransportConfig = TransportConfig.builder()
            .readTimeoutMills(30000)
            .writeTimeoutMills(30000)
            .connectTimeoutMills(10000)
            .build()

        // 构建 Client 配置
        val config: TOSClientConfiguration = TOSClientConfiguration.builder()
            .region(region)
            .endpoint(endpoint)
            .transportConfig(transportConfig)
            .credentials(credentials)
            .build()

        // 生成客户端实例
        mTosClient = TOSV2ClientBuilder().build(config)
    }

    /**
     * 获取上传凭证 Token
     */
    private fun getUploadToken(cloudFile: CloudFile) {
        // The key includes bucketCode, so each bucket keeps its own cached token.
        val mmkvKey = "volcengineCloudUploadToken_" + cloudFile.bucketCode
        this.mUploadToken = getMmkvObject(mmkvKey, VolcengineUploadToken::class.java)
        val currentTime = TimeAsyncManager.getCurrentTimeStamp() / 1000
        // expiresAt is read as epoch seconds, and a missing or unparsable value counts as 0, which
        // forces a refresh.
        val expireTime = if (this.mUploadToken != null) this.mUploadToken!!.expiresAt?.toLongOrNull() ?: 0L else 0L
        // A cached token is refreshed within 60 s of expiry: with expiresAt 1000 and now 940, 940
        // >= 940, so it is fetched again.
        if (this.mUploadToken == null || currentTime >= expireTime - 60) {
            this.mUploadToken = null
            try {
                // runBlocking blocks the calling thread until the API answers.
                runBlocking(Dispatchers.IO) {
                    this@VolcengineCloudFileUploader.mUploadToken = apiService.getVolcengineToken(cloudFile.bucketCode)
                }
                // Only a non-null token is cached; a null one is left for upload to report as a
                // failure.
                if (this.mUploadToken != null) {
                    putMmkvObject(mmkvKey, this.mUploadToken)
                } else {
                    ALog.eToFile(TAG, "获取上传token出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: " + e.message)
            }
        }
    }

    /**
     * 获取封面上传凭证 Token
     */
    private fun getUploadCoverToken() {
        val mmkvKey = "volcengineUploadToken"
        this.mUploadCoverToken = getMmkvObject(mmkvKey, VolcengineUploadToken::class.java)
        val currentTime = TimeAsyncManager.getCurrentTimeStamp() / 1000
        val expireTime = if (this.mUploadCoverToken != null) this.mUploadCoverToken!!.expiresAt?.toLongOrNull() ?: 0L else 0L
        // Uses the same expiry and 60 s margin rule as getUploadToken.
        if (this.mUploadCoverToken == null || currentTime >= expireTime - 60) {
            this.mUploadCoverToken = null
            try {
                runBlocking(Dispatchers.IO) {
                    this@VolcengineCloudFileUploader.mUploadCoverToken = apiService.getVolcengineToken("media")
                }
                if (this.mUploadCoverToken != null) {
                    putMmkvObject(mmkvKey, this.mUploadCoverToken)
                } else {
                    ALog.eToFile(TAG, "获取上传coverToken出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: " + e.message)
            }
        }
    }

    /**
     * 停止上传
     */
    fun stop() {
        ALog.eToFile(TAG, "stop upload")
        this.isStop = true
        // Cancels the upload in flight. Dropping the client in release() is harmless because
        // upload builds a new one before every request.
        activeUpload?.cancelHook?.cancel(false)
        release()
    }

    /**
     * 释放资源
     */
    private fun release() {
        ALog.eToFile(TAG, "release")
        // Tokens are kept, so the next start can reuse the cached ones.
        mTosClient = null
    }

    /**
     * 设置上传状态监听
     */
    fun setUploadResultListener(listener: UploadStatusListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.mUploadStatusListener = listener
    }

    /**
     * 上传状态监听接口
     */
    interface UploadStatusListener {
        fun onUploadSuccess()
        fun onUploadFailed()
        fun onUploadCancel()

        fun onUploadProgress(objectKey: String, percent: Int)
    }
}
