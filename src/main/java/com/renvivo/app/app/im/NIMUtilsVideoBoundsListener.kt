/*
 * Reports a video file's display size as [width, height]. It returns null for a null, empty or
 * nonexistent path.
 */
package com.renvivo.app.app.im

import com.blankj.utilcode.util.FileUtils
import com.netease.yunxin.kit.chatkit.ui.IVideoBoundsListener
import com.qiniu.pili.droid.shortvideo.PLMediaFile

internal class NIMUtilsVideoBoundsListener : IVideoBoundsListener {
    override fun getVideoBounds(videoFilePath: String?): IntArray? {
        return if (videoFilePath.isNullOrEmpty() || !FileUtils.isFileExists(videoFilePath)) {
            null
        } else {
            val mediaFile = PLMediaFile(videoFilePath)
            val rotation = mediaFile.videoRotation
            // For a rotation of 90 or 270 the stored width and height are swapped. For example, a
            // 1920x1080 stream rotated 90 gives [1080, 1920]; any other rotation keeps the stored
            // order.
            if (rotation == 90 || rotation == 270) {
                intArrayOf(
                    mediaFile.videoHeight,
                    mediaFile.videoWidth
                )
            } else {
                intArrayOf(
                    mediaFile.videoWidth,
                    mediaFile.videoHeight
                )
            }
        }
    }
}
