/*
 * Runs as a callable frame check: when the player is playing, it grabs the current video frame
 * into a cover cache file and hands that file to the companion upload helper. The capture runs
 * inside the view model's launch block. The EZ player captures synchronously and returns a success
 * flag, while the other player reports its result through a saveFrame callback. Errors thrown
 * while the task is being started are printed and written to the log file. The companion's
 * uploadFile can also be called on its own with any already saved frame path.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import java.io.File

/**
 * 抽帧检测;
 */
internal class FrameExtractionCheck(
    private val player: BabyOnlineVideoPlayer,
    private val viewModel: BabyOnlineViewModel,
    private val liveId:String,
    private val isEZPlayer:Boolean,
    private val platform:Int
) : () -> Unit {
    override fun invoke() {
        try {
            // Nothing is captured or uploaded unless the player reports isPlaying at the moment of
            // the call.
            if (player.isPlaying) {
                viewModel.launch({
                    // 时间使用默认值（当前时间）
                    val path = getBabyOnlineCoverCachePath("${liveId}_${millis2String(pattern = "yyyyMMddHHmmssSSS")}.jpg")
                    if (isEZPlayer) {
                        val result = player.capturePicture(path)
                        ALog.dToFile(viewModel.tag, "onPrepared: capturePicture, result:$result")
                        if (result) {
                            // The upload is attempted only when capturePicture returned true, so a
                            // failed capture leaves any file at that path unused.
                            uploadFile(platform, liveId, path)
                        }
                    } else {
                        // The result arrives later in the callback, so the upload happens outside
                        // this branch's own flow.
                        player.saveFrame(File(path), true) { result, file ->
                            ALog.dToFile(viewModel.tag, "onPrepared: saveFrame result :$result, file:${file?.absoluteFile}")
                            if (result) {
                                // A successful result with a null file, or one with no absolute
                                // path, uploads nothing.
                                file?.absolutePath?.let {
                                    uploadFile(platform, liveId, it)
                                }
                            }
                        }
                    }
                })
            }


        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(viewModel.tag, "startFrameExtractionTask error: ${e.message}", e)
        }
    }

    companion object {
        /**
         * The same path serves as both the compressed and the original file, so no separate
         * compression step is done here. deleteCacheFile is called straight after startUpload, in
         * that order.
         */
        fun uploadFile(platform:Int,liveId: String, path: String){
            //创建待上传文件数据
            val newPublishFile = PublishFile().apply {
                this.dirType = "cameraFrame"
                this.compressFilePath = path
                this.filePath = path
                this.generateCameraFrameKey(platform,liveId)
            }

            //启动上传任务
            VolcengineFileUploader().startUpload(newPublishFile)

            //删除本地多余的缓存文件
            newPublishFile.deleteCacheFile()
        }

    }
}
