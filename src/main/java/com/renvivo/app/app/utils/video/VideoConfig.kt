/*
 * Builds file paths inside a video folder under the app's external cache directory, and maps
 * numeric recording and processing error codes to messages for the user. Each path getter checks
 * for the folder and creates it on every read, so callers can write straight to the returned path.
 * The two file-name getters add the current epoch milliseconds, so each read normally yields a new
 * name.
 */
package com.renvivo.app.app.utils.video

import com.renvivo.app.app.RenvivoApplication
import java.io.File

object VideoConfig {

    /**
     * 自定义录制的视频的保存路径
     */
    val videoRecordFilePath: String
        get() {
            val cropVideoFile =
                File(RenvivoApplication.instance.externalCacheDir, "video")
            if (!cropVideoFile.exists()) {
                cropVideoFile.mkdirs()
            }
            // Read this once and keep the value, because a later read returns a different
            // vid-prefixed name.
            return cropVideoFile.absolutePath + File.separator + "vid${System.currentTimeMillis()}.mp4"
        }

    /**
     * 自定义录制的视频的保存目录
     */
    val videoRecordCacheDir: String
        get() {
            val cropVideoFile =
                File(RenvivoApplication.instance.externalCacheDir, "video")
            if (!cropVideoFile.exists()) {
                cropVideoFile.mkdirs()
            }
            return cropVideoFile.absolutePath
        }

    /**
     * 普通裁剪的路径
     */
    val videoTrimFilePath: String
        get() {
            val cropVideoFile =
                File(RenvivoApplication.instance.externalCacheDir, "video")
            if (!cropVideoFile.exists()) {
                cropVideoFile.mkdirs()
            }
            return cropVideoFile.absolutePath + File.separator + "crop${System.currentTimeMillis()}.mp4"
        }

    /**
     * 视频录制/处理错误码对应的提示文案
     */
    fun getRecordErrorMsg(errorCode: Int): String {
        // Codes without a case fall back to a message that embeds the raw code.
        return when (errorCode) {
            16 -> "当前机型暂不支持该功能"
            13 -> "该文件没有视频信息！"
            14 -> "源文件路径和目标路径不能相同！"
            15 -> "手机内存不足，无法对该视频进行时光倒流！"
            6 -> "视频编码器启动失败"
            7 -> "音频编码器启动失败"
            4 -> "摄像头配置错误"
            5 -> "麦克风配置错误"
            17 -> "视频解码器启动失败"
            18 -> "MUXER 启动失败, 请检查视频格式"
            else -> "错误码： $errorCode"
        }
    }
}
