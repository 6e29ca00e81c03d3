/*
 * For a camera whose liveID is non-empty, saves one frame to a cover file named after that liveID.
 * It then fires onSaved and passes the file to the view model's uploadCameraCover together with
 * onUploaded. Each run writes to the same path for a given liveID. It does not check whether the
 * player is playing.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import java.io.File

/**
 * 保存相机封面图片并上传;
 */
internal class SaveAndUploadCameraCoverAction(
    private val camera: CameraPlayUrlResponse,
    private val viewModel: BabyOnlineViewModel,
    private val isEZPlayer: Boolean,
    private val player: BabyOnlineVideoPlayer,
    private val onSaved: (() -> Unit)?,
    private val onUploaded: ((url: String) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // An empty liveID skips everything, so neither onSaved nor onUploaded is ever called.
        if (camera.liveID.isNotEmpty()) {
            val path = getBabyOnlineCoverCachePath("${camera.liveID}.jpg")

            ALog.dToFile(viewModel.tag, "onPrepared: saveFrame , path: $path")

            if (isEZPlayer) {
                val result = player.capturePicture(path)
                ALog.dToFile(viewModel.tag, "onPrepared: capturePicture, result:$result")
                // In the EZ branch, onSaved and the upload run whatever capturePicture returned.
                onSaved?.invoke()
                viewModel.uploadCameraCover(camera.cameraInfo, File(path), onUploaded)
            } else {
                player.saveFrame(File(path)) { result, file ->
                    ALog.dToFile(viewModel.tag, "onPrepared: saveFrame result :$result, file:${file?.absoluteFile}")
                    onSaved?.invoke()
                    // onSaved always fires, but the upload needs a non-null file from the
                    // callback.
                    if (file != null) viewModel.uploadCameraCover(camera.cameraInfo, file, onUploaded)
                }
            }
        }
    }

}
