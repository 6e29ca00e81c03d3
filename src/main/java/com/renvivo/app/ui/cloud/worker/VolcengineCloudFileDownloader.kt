/*
 * Downloads one cloud object at a time from a TOS bucket to a local path, through one shared
 * instance. startDownload runs synchronously on the calling thread: it gets a short-lived
 * credential for the file's bucketCode from the MMKV cache or the server, builds a TOSV2 client
 * from it if none exists, then passes a checkpointed multi-part request to downloadFile. It
 * reports the outcome through the single registered listener. stop() marks the run as stopped,
 * cancels the request in flight and drops the client. On a 403 the cached credential is cleared
 * and the download starts again.
 */
package com.renvivo.app.ui.cloud.worker

import android.util.Log

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.VolcengineUploadToken
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.volcengine.tos.TOSClientConfiguration
import com.volcengine.tos.TOSV2
import com.volcengine.tos.TOSV2ClientBuilder
import com.volcengine.tos.TosException
import com.volcengine.tos.auth.StaticCredentials
import com.volcengine.tos.model.`object`.DownloadFileInput
import com.volcengine.tos.transport.TransportConfig

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 云端下载管理器
 * 使用 TOS 的 downloadFile SDK 方法，自动处理分片、断点续传、并发控制
 */
class VolcengineCloudFileDownloader private constructor() {
    private val TAG = "CloudViewModel-VolcengineCloudFileDownloader"
    private var mUploadToken: VolcengineUploadToken? = null

    // TOS 客户端（使用 V2 版本）
    private var mTosClient: TOSV2? = null

    /**
     * Set to true only by stop() and cleared at the start of each startDownload, so the catch
     * block can tell a user cancel apart from a real failure.
     */
    private var isStop = false
    // The download in flight; stop() cancels its transfer through its cancel hook.
    @Volatile
    private var activeDownload: DownloadFileInput? = null
    /**
     * Caps how many times a 403 response leads to a fresh credential and a new download attempt.
     */
    private val maxRetryCount = 3
    private var retryCount = 0

    // 状态监听器
    interface DownloadStatusListener {
        fun onDownloadSuccess()
        fun onDownloadFailed()
        fun onProgress(objectKey: String, percent: Int)
        fun onDownloadCancel()
    }

    /**
     * Holds a single listener, so a later setStatusListener call replaces the earlier one.
     */
    private var mStatusListener: DownloadStatusListener? = null

    companion object {
        /**
         * The holder object is initialised on first access, so every caller shares one token,
         * client, retry counter and listener.
         */
        val sInstance: VolcengineCloudFileDownloader = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = VolcengineCloudFileDownloader()
    }

    fun startDownload(file: CloudFile) {
        Log.d(TAG, "startDownload: filePath=$file")
        isStop = false
        // 确保目标文件的父目录存在
        val targetFile = File(file.filePath)
        // parentFile is null when filePath has no directory part; in that case no directory is
        // created.
        targetFile.parentFile?.let { parent ->
            if (!parent.exists()) {
                parent.mkdirs()
            }
        }
        // 1. 获取下载凭证（公有空间也可能需要token用于访问）
        getDownloadToken(file)
        // The token is null here when the server call threw, or when it returned null and there
        // was no cached token.
        if (mUploadToken == null) {
            ALog.eToFile(TAG, "获取下载token失败!!!")
            // 下载失败状态
            mStatusListener?.onDownloadFailed()
            return
        }
        // 2. 初始化TOS客户端
        initTosClient()
        // 3. 构建下载请求
        try {
            // Passes false for the progress flag, so downloads started here never call onProgress.
            val request = buildRequest(file.filePath, file.key, mUploadToken!!.bucket, false)
            activeDownload = request
            val output = mTosClient?.downloadFile(request)
            // A non-null output counts as success and clears the retry counter for the next
            // download.
            if (output != null) {
                retryCount = 0
                mStatusListener?.onDownloadSuccess()
            } else {
                mStatusListener?.onDownloadFailed()
            }
        } catch (e : TosException){
            e.printStackTrace()
            ALog.eToFile(TAG,"downloadFile serviceTime:${TimeAsyncManager.getCurrentTimeStamp().millis2String()}, error:$e")
            // stop() sets isStop before cancelling the transfer, so the exception the cancel raises
            // is reported as a cancel rather than a failure.
            if (isStop) {
                ALog.eToFile(TAG,"User pauses task manually")
                mStatusListener?.onDownloadCancel()
            } else if (e.statusCode == 403){
                //清空凭证
                putMmkvObject("volcengineCloudUploadToken_${file.bucketCode}", null)
                if (retryCount < maxRetryCount) {
                    retryCount++
                    //没达到最大重试次数，重新获取凭证再下载
                    getDownloadToken(file)
                    // Retries by re-entering startDownload with a fresh token. retryCount belongs
                    // to this singleton and is reset once the retried download ends, so at most
                    // maxRetryCount re-entries happen for each download.
                    startDownload(file)
                    retryCount = 0
                } else {
                    //已经达到最大重试次数
                    // 下载失败状态
                    mStatusListener?.onDownloadFailed()
                }
            } else {
                mStatusListener?.onDownloadFailed()
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG,"downloadFile error:",e)
            mStatusListener?.onDownloadFailed()
        }
    }

    fun stop() {
        isStop = true
        // isStop is set before the cancel, so the exception that the cancel raises in
        // startDownload is seen as a cancel. release() then clears the client, and the next start
        // builds a new one.
        activeDownload?.cancelHook?.cancel(false)
        release()
    }


    /**
     * 初始化 TOS 客户端
     */
    private fun initTosClient() {
        // The client is built only when none exists. If mUploadToken is null it stays null, and
        // downloadFile at the call site is skipped, which leads to onDownloadFailed.
        if (mTosClient == null) {
            mUploadToken?.let {
                val endpoint = it.endpoint
                val region = it.region
                val ak = it.accessKey
                val sk = it.secretKey
                val sessionToken = it.securityToken

                // 配置凭证
                val credentialsProvider = StaticCredentials(ak, sk)
                // The session token is bound into the credentials here. That is why
                // getDownloadToken clears mTosClient whenever it fetches a new token.
                val credentials = credentialsProvider.withSecurityToken(sessionToken)

                // TransportConfig 配置网络传输参数
                val transportConfig = TransportConfig.builder()
                    .readTimeoutMills(30000)                // 读取超时 30 秒
                    .writeTimeoutMills(30000)               // 写入超时 30 秒
                    .connectTimeoutMills(10000)             // 连接超时 10 秒
                    .build()

                val clientConfiguration = TOSClientConfiguration.builder()
                    .region(region)
                    .endpoint(endpoint)
                    .transportConfig(transportConfig)       // 设置传输配置
                    .credentials(credentials)
                    .build()

                // 使用 V2 客户端构建器
                mTosClient = TOSV2ClientBuilder().build(clientConfiguration)
            }
        }
    }

    // 获取下载凭证，优先使用缓存中未过期的token
    private fun getDownloadToken(cloudFile: CloudFile) {
        // The cache key is per bucketCode, so files in different buckets keep separate
        // credentials.
        val volcengineToken = "volcengineCloudUploadToken_${cloudFile.bucketCode}"
        mUploadToken = getMmkvObject<VolcengineUploadToken?>(volcengineToken)
        // 检查缓存中的token是否还有效
        if (mUploadToken != null) {

            val now = System.currentTimeMillis() / 1000
            // expiresAt is compared in epoch seconds. For example, with now=1000 and expiresAt
            // "1600" the cached token is used. A missing or non-numeric value becomes 0, which
            // always forces a refetch.
            val expiresAt = mUploadToken?.expiresAt?.toLongOrNull() ?: 0
            // 如果当前时间早于过期时间，则token仍然有效
            if (now < expiresAt) {
                return
            }
        }
        try {
            // 从服务端重新获取token
            runBlocking(Dispatchers.IO) {
                // runBlocking holds the caller until the server replies, even though the request
                // itself runs on the IO dispatcher.
                mUploadToken = getApiService().getVolcengineToken(cloudFile.bucketCode)
            }
            mUploadToken?.let {
                putMmkvObject(volcengineToken,it)
                // A cached token that is still valid returns earlier and keeps the existing
                // client. Only a newly fetched token forces initTosClient to rebuild the client.
                mTosClient = null
                return
            }
        } catch (e: Exception) {
            mUploadToken = null
            ALog.eToFile(TAG, "获取上传token出异常了: $e")
        }
    }

    /**
     * 释放资源
     */
    private fun release() {
        mTosClient = null
    }

    fun setStatusListener(listener: DownloadStatusListener) {
        mStatusListener = listener
    }

    /**
     * The default value is true, but the only call site passes false.
     */
    private fun buildRequest(filePath: String, key: String, bucket: String, isSetProgressListener: Boolean = true): DownloadFileInput {
        // 断点续传check point 位置
        val checkpointDirPath = RenvivoApplication.getInstance().cacheDir.absolutePath + File.separator + "tos_cloud_download_checkpoint"
        
        // 强制创建 checkpoint 目录（如果不存在）
        val checkpointDir = File(checkpointDirPath)
        if (!checkpointDir.exists()) {
            checkpointDir.mkdirs()
        }
        
        // 使用带后缀的文件名（.checkpoint）
        val checkpointFilePath = checkpointDirPath + File.separator + File(filePath).name + "_" + key.hashCode() + ".checkpoint"
        val input = DownloadFileInput().apply {
            // 桶
            this.bucket = bucket    // 云盘桶名称
            this.key = key                           // s3地址
            // 文件本地完整路径
            this.filePath = filePath
            // 分块大小，其他再填写
            this.partSize = 5L * 1024 * 1024 // 分块大小 5MB
            // 并发下载任务数，根据设备性能调整
            this.taskNum = 5 // 并发下载任务数
            // 是否启用断点续传
            this.setEnableCheckpoint(true)  //开启，为了断点续传, 不填是无法续传的
            // stop() cancels the transfer through this hook; the checkpoint stays for resuming.
            this.setCancelHook(true)

            // 进度监听器
            if (isSetProgressListener) {
                // 添加进度监听
                this.setDataTransferListener { status ->
                    // 计算 TOS 下载进度百分比
                    status?.let {
                        if (it.getTotalBytes() > 0) {
                            // The multiplication happens before the division in Long arithmetic,
                            // so 2,621,440 of 10,485,760 bytes gives 25 rather than truncating to
                            // 0.
                            val percent = (it.getConsumedBytes() * 100 / it.getTotalBytes()).toInt()
                            ALog.dToFile(TAG, "下载进度回调: percent=$percent")
                            mStatusListener?.onProgress(key, percent)
                        }
                    }
                }
            }
        }
        return input
    }

}
