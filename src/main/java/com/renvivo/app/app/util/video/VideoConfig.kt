/*
 * Builds file paths inside a video subfolder of the app's external cache directory, creating the
 * folder when it is missing. It also maps recorder and editor error codes to user-facing Chinese
 * messages.
 */
package com.renvivo.app.app.util.video

import com.renvivo.app.app.RenvivoApplication
import java.io.File

object VideoConfig {

    /**
     * 录制产生的视频存放目录
     */
    fun getVideoRecordCacheDir(): String {
        // The result of mkdirs is not checked; the path is returned whether or not the folder
        // could be created.
        val dir = File(RenvivoApplication.getInstance().externalCacheDir, "video")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 生成录制视频文件路径
     */
    fun getVideoRecordFilePath(): String {
        val dir = File(RenvivoApplication.getInstance().externalCacheDir, "video")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Names use the current millisecond timestamp, so two calls in the same millisecond return
        // the same path; recordings use the prefix vid and trimmed files use crop.
        return dir.absolutePath + File.separator + "vid" + System.currentTimeMillis() + ".mp4"
    }

    /**
     * 视频裁剪目标路径
     */
    fun getVideoTrimFilePath(): String {
        val dir = File(RenvivoApplication.getInstance().externalCacheDir, "video")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator + "crop" + System.currentTimeMillis() + ".mp4"
    }



    /**
     * Codes that are not listed, including 8 to 12, fall back to a message that shows the raw
     * code.
     */
    fun getRecordErrorMsg(errorCode: Int): String {
        return when (errorCode) {
            4 -> {
                "摄像头配置错误"
            }
            5 -> {
                "麦克风配置错误"
            }
            6 -> {
                "视频编码器启动失败"
            }
            7 -> {
                "音频编码器启动失败"
            }

            13 -> {
                "该文件没有视频信息！"
            }
            14 -> {
                "源文件路径和目标路径不能相同！"
            }

            15 -> {
                "手机内存不足，无法对该视频进行时光倒流！"
            }
            16 -> {
                "当前机型暂不支持该功能"
            }
            17 -> {
                "视频解码器启动失败"
            }
            18 -> {
                "MUXER 启动失败, 请检查视频格式"
            }
            else -> "错误码： $errorCode"
        }
    }

}
