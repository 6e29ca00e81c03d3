/*
 * Stores the current timestamp in MMKV under the camera's liveID. It then compresses the given
 * cover into a new cache file named by the current millisecond time and starts an upload with the
 * "camera" directory type. The resulting URL goes to the optional listener and to the view model's
 * watchReport with report type 1.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.currentTimeStamp
import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.utils.putMmkvLong
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * 上传封面图片;
 */
internal class UploadCameraCoverAction(
    private val camera: MonitorCamera,
    private val coverFilePath: File,
    private val listener: ((url: String) -> Unit)?,
    private val viewModel: BabyOnlineViewModel,
) : () -> Unit {
    override fun invoke() {
        //添加检查时间戳
        putMmkvLong(camera.liveID, currentTimeStamp)
        val publishFile = PublishFile().apply {
            this.dirType = "camera"
        }
        val publishFileName = "${System.currentTimeMillis()}.jpg"
        val compressFilePath = getBabyOnlineCoverCachePath(publishFileName)

        // 先创建目标文件（确保存在）
        FileUtils.createOrExistsFile(compressFilePath)

        // compress returns null when it fails. The target file already exists beforehand, so a
        // failure can leave an empty file at compressFilePath.
        val compressFile = ImageCompressUtil.compress(
            coverFilePath.absolutePath,
            compressFilePath,
            200,
            200,
            80
        )
        // If compression fails, the original cover path is used instead. For example, a null
        // result keeps coverFilePath.absolutePath as the upload source.
        val filePath =
            if (compressFile != null) compressFilePath else coverFilePath.absolutePath

        publishFile.compressFilePath = filePath
        publishFile.filePath = compressFilePath
        val volcengineFileUploader = VolcengineFileUploader()
        volcengineFileUploader.startUpload(publishFile)

        //上报封面地址
        listener?.invoke(publishFile.url)
        // The non-null assertions throw if the camera's platform or liveID is null. This happens
        // after the listener has already received the URL.
        viewModel.watchReport(camera.platform!!, camera.liveID!!, 1, publishFile.url)
    }

}
