/*
 * Uploads a publish file's optional cover image and then its compressed main file to Volcengine
 * TOS object storage as resumable multipart uploads, and reports progress, success, failure or
 * cancellation through two listeners. startUpload resets the stop and retry state and calls
 * upload, which gets a cached or freshly fetched token, builds a TOS client from it when none
 * exists, and runs each transfer through buildRequest and performUpload. stop may be called while
 * a transfer blocks, so the volatile stop flag and active request let the progress callback cancel
 * it. Every call runs on the caller's thread and blocks until the upload ends.
 */
package com.renvivo.app.ui.moment.worker

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VolcengineUploadToken
import com.blankj.utilcode.util.FileUtils
import com.volcengine.tos.TOSClientConfiguration
import com.volcengine.tos.TOSV2
import com.volcengine.tos.TOSV2ClientBuilder
import com.volcengine.tos.TosException
import com.volcengine.tos.auth.Credentials
import com.volcengine.tos.auth.StaticCredentials
import com.volcengine.tos.model.`object`.CreateMultipartUploadInput
import com.volcengine.tos.model.`object`.UploadFileV2Input
import com.volcengine.tos.model.`object`.UploadFileV2Output
import com.volcengine.tos.transport.TransportConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONException

/**
 * A single shared instance is created lazily through the holder object, so every caller shares one
 * set of listeners and upload state.
 */
class VolcengineFileUploader {

    companion object {
        val sInstance: VolcengineFileUploader = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = VolcengineFileUploader()
    }

    private val TAG = "VolcengineFileUploader"

    /**
     * Upload writes the generated keys, cover URL, final URL and success or failure flags back
     * into this object.
     */
    private var mPublishFile: PublishFile? = null

    private var mUploadToken: VolcengineUploadToken? = null
    private var mTosClient: TOSV2? = null

    private var mUploadResultListener: UploadResultListener? = null
    private var mUploadProgressListener: UploadProgressListener? = null
    /**
     * Set just before the main file transfer, so the time logged in handleUploadResult leaves out
     * the cover upload and token fetching.
     */
    private var mStartUploadTime = 0L

    /**
     * Set by stop and cleared only by startUpload, so once stopped, no later step of the same run
     * starts a transfer.
     */
    @Volatile
    private var isStop = false
    /**
     * Non-null only while performUpload is inside uploadFile, which lets stop and the progress
     * callback reach the running request's cancel hook.
     */
    @Volatile
    private var activeUpload: UploadFileV2Input? = null

    /**
     * Counts 403 retries within one startUpload; with a limit of 3, a run makes at most four
     * attempts.
     */
    private var retryCount = 0
    private val maxRetryCount = 3

    /**
     * The checkpoint name joins the file name and the key's hash, so a retry with the same file
     * and key resumes from the same checkpoint, e.g. video.mp4 with hash 12345 gives
     * tos_checkpoint/video.mp4_12345.checkpoint.
     */
    private fun buildRequest(filePath: String, objectKey: String, bucketName: String): UploadFileV2Input {
        val createInput = CreateMultipartUploadInput().setBucket(bucketName).setKey(objectKey)
        val context = RenvivoApplication.getInstance()
        val checkpointDirPath = context.cacheDir.absolutePath + File.separator + "tos_checkpoint"
        val checkpointDir = File(checkpointDirPath)
        if (!checkpointDir.exists()) {
            checkpointDir.mkdirs()
        }
        val checkpointPath = checkpointDirPath + File.separator + File(filePath).name + "_" + objectKey.hashCode() + ".checkpoint"
        // Files are sent in 5 MiB (5,242,880 byte) parts by five concurrent tasks; the cancel hook
        // must be enabled for stop to interrupt a transfer.
        return UploadFileV2Input().setCreateMultipartUploadInput(createInput).setFilePath(filePath).setEnableCheckpoint(true).setCheckpointFile(checkpointPath).setCancelHook(true).setPartSize((1024L * 1024L * 5)).setTaskNum(5).setDataTransferListener { status ->
            if (isStop) {
                // A stop that arrives mid-transfer takes effect at the next progress callback.
                activeUpload?.cancelHook?.cancel(false)
            } else if (status != null && status.totalBytes > 0) {
                // Multiplying before dividing keeps integer precision: 3,000,000 of 12,000,000
                // bytes gives 300,000,000 / 12,000,000 = 25. The totalBytes check avoids dividing
                // by zero.
                val percent = (status.consumedBytes * 100 / status.totalBytes).toInt()
                ALog.iToFile(TAG, "上传进度回调: percent=$percent, consumed=${status.consumedBytes}, total=${status.totalBytes}")
                mUploadProgressListener?.onUploadProgress(objectKey, percent)
            }
        }
    }

    /**
     * Listeners should be set before this call, since every outcome is reported only through them.
     */
    fun startUpload(publishMoment: PublishFile) {
        mPublishFile = publishMoment
        isStop = false
        retryCount = 0
        upload()
    }

    private fun upload() {
        if (isStop) {
            mUploadResultListener?.onUploadCancel()
            return
        }
        ALog.iToFile(TAG, "startUpload: filePath=${mPublishFile?.compressFilePath}")
        // The main file is checked before the cover is sent, so a missing main file fails without
        // uploading a cover.
        if (FileUtils.isFileExists(mPublishFile?.compressFilePath).not()) {
            ALog.eToFile(TAG, "上传文件不存在!!!")
            mUploadResultListener?.onUploadFileFailed("上传文件不存在")
            return
        }
        try {
            // Without a cover file, only the main file is uploaded.
            if (FileUtils.isFileExists(mPublishFile!!.coverFilePath)) {
                getUploadToken()
                if (mUploadToken == null) {
                    ALog.eToFile(TAG, "获取上传token失败!!!")
                    mUploadResultListener?.onUploadFileFailed("获取上传token失败")
                    return
                }
                initTosClient()
                // The cover key is generated before the request because it serves both as the
                // object key and as part of the cover URL.
                mPublishFile!!.generateCoverKey()
                val covFile = mPublishFile!!.coverFilePath
                val covResp = performUpload(buildRequest(covFile, mPublishFile!!.coverKey, mUploadToken!!.bucket))
                // Checked before the null result because performUpload also returns null when
                // stopped, and a stop must be reported as a cancel, not a failure.
                if (isStop) {
                    ALog.eToFile(TAG, "User pauses task manually")
                    mUploadResultListener?.onUploadCancel()
                    return
                }
                if (covResp == null) {
                    ALog.eToFile(TAG, "视频缩略图文件上传失败!!!!!")
                    mPublishFile?.upFailedFlag = true
                    mUploadResultListener?.onUploadFileFailed("视频缩略图文件上传失败")
                    return
                }
                ALog.iToFile(TAG, "上传视频缩略图文件成功")
                mPublishFile?.cover = mUploadToken!!.domain + "/" + mPublishFile!!.coverKey
                ALog.iToFile(TAG, "上传视频缩略图文件结果 cover = ${mPublishFile?.cover}")
            }
            // The token is checked again because the cover upload may have run it close to expiry;
            // getUploadToken reuses the cached token if it is still valid.
            getUploadToken()
            if (mUploadToken == null) {
                ALog.eToFile(TAG, "获取上传token失败!!!")
                mUploadResultListener?.onUploadFileFailed("获取上传token失败")
                return
            }
            initTosClient()
            mPublishFile!!.generateKey()
            mStartUploadTime = System.currentTimeMillis()
            ALog.eToFile(TAG, "uploadFile Key：${mPublishFile!!.key}")
            val resp = performUpload(buildRequest(mPublishFile!!.compressFilePath, mPublishFile!!.key, mUploadToken!!.bucket))
            if (isStop) {
                mUploadResultListener?.onUploadCancel()
                return
            }
            if (resp == null) {
                ALog.eToFile(TAG, "上传文件结果失败!!!!!")
                mPublishFile?.upFailedFlag = true
                mUploadResultListener?.onUploadFileFailed("上传失败")
                return
            }
            // The public URL is the token's domain, a slash and the object key.
            handleUploadResult(mUploadToken!!.domain + "/" + mPublishFile!!.key)
        } catch (e: TosException) {
            ALog.eToFile(TAG, "uploadFile error: $e")
            e.printStackTrace()
            if (isStop) {
                mUploadResultListener?.onUploadCancel()
            } else if (e.statusCode == 403 && retryCount < maxRetryCount) {
                ALog.eToFile(TAG, "Token expired or forbidden, retrying...")
                putMmkvObject("volcengineUploadToken", null)
                mUploadToken = null
                mTosClient = null
                retryCount++
                upload()
            } else {
                mUploadResultListener?.onUploadFileFailed("上传失败: ${e.message}")
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG, "uploadFile error:", e)
            if (isStop) {
                mUploadResultListener?.onUploadCancel()
            } else {
                mUploadResultListener?.onUploadFileFailed("上传失败")
            }
        }
    }

    /**
     * Returns null when stopped or when no client exists; the finally block clears activeUpload
     * even when uploadFile throws.
     */
    private fun performUpload(input: UploadFileV2Input): UploadFileV2Output? {
        activeUpload = input
        return try {
            if (!isStop) mTosClient?.uploadFile(input) else null
        } finally {
            activeUpload = null
        }
    }

    @Throws(JSONException::class)
    private fun handleUploadResult(backUrl: String) {
        // The extension check only chooses the timing log; other extensions still succeed.
        if (backUrl.endsWith("png") || backUrl.endsWith("jpg") || backUrl.endsWith("jpeg")) {
            ALog.iToFile(TAG, "上传图片耗时：${System.currentTimeMillis() - mStartUploadTime}ms")
        } else if (backUrl.endsWith("mp4")) {
            ALog.iToFile(TAG, "上传视频耗时：${System.currentTimeMillis() - mStartUploadTime}ms")
        }

        mPublishFile?.upSuccessFlag = true
        mPublishFile?.url = backUrl
        mUploadResultListener?.onUploadFileSuccess()
    }

    /**
     * The client is reused until a token refresh, a 403 or release sets it to null.
     */
    private fun initTosClient() {
        if (mTosClient == null && mUploadToken != null) {
            val token = mUploadToken!!
            val endpoint = token.endpoint
            val region = token.region

            // 构建 StaticCredentials
            val staticCredentials: StaticCredentials = StaticCredentials(
                token.accessKey, token.secretKey
            )

            // 创建 CredentialProvider（静态凭证示例）
            @Suppress("DEPRECATION")
            val credentials: Credentials =
                staticCredentials.withSecurityToken(token.securityToken)

            // Read and write time out after 30 seconds, connecting after 10.
            val transportConfig = TransportConfig.builder()
                .readTimeoutMills(30000)
                .writeTimeoutMills(30000)
                .connectTimeoutMills(10000)
                .build()

            // 客户端配置
            val config: TOSClientConfiguration? =
                TOSClientConfiguration.builder()
                    .region(region)
                    .endpoint(endpoint)
                    .transportConfig(transportConfig) 
                    .credentials(credentials)
                    .build()

            mTosClient = TOSV2ClientBuilder().build(config)
        }
    }

    /**
     * The token is treated as expired 60 seconds early: with expiresAt 1000 it is refreshed from
     * second 940. A missing or unparseable expiresAt becomes 0, so a fetch always happens. If the
     * fetch fails, mUploadToken stays null and the caller reports the failure.
     */
    private fun getUploadToken() {
        mUploadToken = getMmkvObject("volcengineUploadToken", VolcengineUploadToken::class.java)

        // 检查Token是否即将过期
        val nowSeconds = TimeAsyncManager.getCurrentTimeStamp() / 1000
        val expiresAt = mUploadToken?.expiresAt?.toLongOrNull() ?: 0L

        if (mUploadToken == null || nowSeconds >= (expiresAt - 60)) {
            mUploadToken = null
            mTosClient = null // Token变化，强制重新初始化Client

            // 获取音视频内容上传token
            try {
                // runBlocking holds the calling thread until the token request returns.
                runBlocking(Dispatchers.IO) {
                    mUploadToken = apiService.getVolcengineToken("media")
                }
                if (mUploadToken != null) {
                    putMmkvObject("volcengineUploadToken", mUploadToken)
                    mTosClient = null // Token已更新，重置Client
                } else {
                    ALog.eToFile(TAG, "获取上传token出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * The flag is set before cancelling so later checks in upload report a cancel; clearing the
     * client field does not stop a uploadFile call that is already running.
     */
    fun stop() {
        isStop = true
        activeUpload?.cancelHook?.cancel(false)
        release()
    }

    private fun release() {
        mTosClient = null
    }

    fun setUploadProgressListener(listener: UploadProgressListener) {
        this.mUploadProgressListener = listener
    }

    fun setUploadResultListener(listener: UploadResultListener) {
        this.mUploadResultListener = listener
    }

    /**
     * Receives the object key so cover and main-file progress can be told apart.
     */
    interface UploadProgressListener {
        fun onUploadProgress(objectKey: String, percent: Int)
    }

    /**
     * Each run ends with exactly one of these callbacks, unless an exception escapes upload, such
     * as one thrown from a listener.
     */
    interface UploadResultListener {
        fun onUploadFileFailed(error: String)
        @Throws(JSONException::class)
        fun onUploadFileSuccess()
        fun onUploadCancel()
    }
}
