/*
 * Downloads one cloud object to a local path through the OBS client and blocks the calling thread
 * until it finishes. startDownload creates the target's parent folder and gets credentials from
 * getDownloadToken, which caches them per bucketCode in MMKV and fetches new ones once they
 * expire. It then reuses or creates the shared ObsClient and runs a checkpointed multi-part
 * request built by buildRequest. Results go to the one registered DownloadStatusListener, and a
 * 403 clears the cached token and retries recursively. The instance is a process-wide singleton,
 * so the client, token, retry count and stop flag are shared by every caller.
 */
package com.renvivo.app.ui.cloud.worker

import android.util.Log
import com.renvivo.app.app.ext.cloudCacheDir
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.DownloadFileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File

class HuaWeiCloudFileDownloader private constructor(){
    private object SingletonHolder {
        val holder = HuaWeiCloudFileDownloader()
    }

    companion object {
        val sInstance: HuaWeiCloudFileDownloader = SingletonHolder.holder
    }
    private var mObsClient: ObsClient? = null
    /**
     * Counts 403 retries for the current download and goes back to 0 once a retry chain unwinds.
     */
    private var retryCount = 0
    private var mUploadToken: HuaWeiUploadToken? = null
    private val maxRetryCount = 3
    private val TAG ="CloudViewModel-HuaWeiCloudFileDownloader"
    /**
     * Set by stop and cleared at the start of each startDownload, but only read after an
     * ObsException, to tell a user pause from a real failure.
     */
    private var isStop = false
    private var mStartUploadTime: Long = 0

    private var mStatusListener: DownloadStatusListener? = null

    private fun buildRequest(
        filePath: String,
        objectKey: String,
        bucketName: String,
        isSetProgressListener: Boolean = true
    ): DownloadFileRequest {
        // With taskNum 5 and a 2 MiB partSize, a 10 MiB object becomes 5 parts that can all
        // download at once.
        val request = DownloadFileRequest(bucketName, objectKey)

        // 下载文件保存路径
        request.downloadFile = filePath

        // 并发下载线程数
        request.taskNum = 5
        // 分片大小
        request.partSize = 2L * 1024 * 1024

        // 断点续传
        request.setEnableCheckpoint(true)
        // 设置checkpoint本地缓存文件
        val fileSuffix = getFileSuffix(filePath)
        // The checkpoint file is named from the bucket and object key, the target's suffix
        // and ".tmp", so a later call for the same object picks up an earlier call's checkpoint.
        request.checkpointFile = cloudCacheDir + File.separator + (bucketName + objectKey).hashCode() + fileSuffix + ".tmp"

        if (isSetProgressListener){
            // 设置回调进度
            request.setProgressListener { status ->
                Log.d(TAG, "下载进度回调: " +
                        "transferPercentage=${status.transferPercentage}, " +
                        "averageSpeed=${status.averageSpeed}, " +
                        "instantaneousSpeed=${status.instantaneousSpeed}, " +
                        "totalBytes=${status.totalBytes}, " +
                        "transferredBytes=${status.transferredBytes}, " +
                        "newlyTransferredBytes=${status.newlyTransferredBytes}"
                )
                // The object key is passed with the percentage so one listener can tell apart
                // progress from different objects.
                mStatusListener?.onProgress(objectKey, status.transferPercentage)
            }
        }
        return request
    }

    fun startDownload(file : CloudFile){
        Log.d(TAG, "startDownload: filePath=$file")
        isStop = false
        val targetFile = File(file.filePath)
        val parentDir = targetFile.parentFile
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs()
        }
        // mUploadToken stays non-null only if the cached token is still valid or a fresh fetch
        // returned one; otherwise the check below reports failure.
        getDownloadToken(file)
        if(mUploadToken == null){
            ALog.eToFile(TAG,"获取下载token失败!!!")
            mStatusListener?.onDownloadFailed()
            return
        }
        // An existing client is kept across calls, and a new one is built only after release,
        // which runs on stop and after every fresh token fetch.
        mObsClient = mObsClient ?: ObsClient(
            mUploadToken!!.ak,
            mUploadToken!!.sk,
            mUploadToken!!.securityToken,
            mUploadToken!!.endpoint
        )
        mStartUploadTime = System.currentTimeMillis()
        try {
            val request  = buildRequest(file.filePath, file.key,mUploadToken!!.bucket)
            // 直接以阻塞方式下载文件
            mObsClient?.downloadFile(request)
            // Success is reported only when the blocking download returns without throwing.
            mStatusListener?.onDownloadSuccess()
        } catch (e: ObsException) {
            e.printStackTrace()
            ALog.eToFile(TAG,"downloadFile serviceTime:${ millis2String(TimeAsyncManager.getCurrentTimeStamp())},"+" error:${e}")
            // The stop flag is checked before the error code, so a paused task is reported as
            // cancelled and is never retried.
            if (isStop) {
                ALog.eToFile(TAG,"User pauses task manually")
                mStatusListener?.onDownloadCancel()
                return
            }

            if(e.errorCode == "RequestTimeTooSkewed"){
                ALog.eToFile(TAG,"文件上传失败，服务器时间与手机时间差异过大，请检查手机时间！")
            }
            // A 403 that is not caused by clock skew is treated as stale credentials.
            if(e.responseCode == 403 && e.errorCode != "RequestTimeTooSkewed"){
                // 清除缓存的token，重新获取后重试
                putMmkvObject("hwCloudUploadToken_${file.bucketCode}",null)
                // Example: the first 403 raises retryCount to 1 and recurses, and further 403s
                // raise it to 2, then 3. At 3 the innermost call reports failure, and each outer
                // level sets retryCount back to 0 and returns without reporting again.
                if (retryCount < maxRetryCount) {
                    retryCount++
                    getDownloadToken(file)
                    startDownload(file)
                    retryCount = 0
                    return
                }
            }

            mStatusListener?.onDownloadFailed()
        }
    }

    fun stop(){
        isStop = true
        release()
    }


    private fun getDownloadToken(file: CloudFile) {
        val key = "hwCloudUploadToken_${file.bucketCode}"
        // The cached token is tried first, so no network call is made while it is still valid.
        mUploadToken = getMmkvObject(key, HuaWeiUploadToken::class.java)
        if(mUploadToken != null) {
            val now = System.currentTimeMillis() / 1000
            // expiresAt and now are both in seconds; a token whose expiresAt equals now counts as
            // expired and is fetched again.
            if (now < mUploadToken!!.expiresAt.toLong()) {
                return
            }
        }
        try {
            // runBlocking holds the calling thread until the IO-dispatched API call returns.
            runBlocking (Dispatchers.IO){
                mUploadToken = apiService.getUploadToken(file.bucketCode)
            }
            if(mUploadToken != null) {
                ALog.eToFile(TAG,"当前时间戳：" + System.currentTimeMillis() / 1000)
                putMmkvObject(key,mUploadToken)
                // Closing and clearing the client makes startDownload build a new one with the fresh
                // credentials instead of reusing the old ones.
                release()
            } else {
                ALog.eToFile(TAG,"获取上传token出异常了...")
                return
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG,"获取上传token出异常了: $e" )
            e.printStackTrace()
            // Clearing the token on any fetch error makes startDownload report failure instead of
            // using old credentials.
            mUploadToken = null
        }
    }
    private fun release(){
        if (mObsClient != null) {
            mObsClient!!.close()
        }
        // The client is set to null even when it was already null, so the next startDownload
        // always builds a new one.
        mObsClient = null
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setStatusListener(listener: DownloadStatusListener) {
        this.mStatusListener = listener
    }

    interface DownloadStatusListener {
        fun onProgress(objectKey: String, percent: Int)
        fun onDownloadSuccess()
        fun onDownloadFailed()
        fun onDownloadCancel()
    }
}
