/*
 * Prepares a moment's video for publishing by choosing a source file, recording its facts on the
 * PublishMomentFile, then copying or transcoding it into the moment cache directory. The cached
 * file is used if it exists with positive duration and size; otherwise the original file is used,
 * overwriting the recorded values. Files under 10 MiB and low-bitrate sources are copied
 * unchanged. Other sources are transcoded to at most 720 on the short side, at most 30 fps and a
 * capped bitrate. Every outcome reaches the optional PLVideoSaveListener, and a successful
 * transcode replaces the recorded values with the output's.
 */
package com.renvivo.app.app.util.video

import android.text.TextUtils
import android.util.Log
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ext.getMomentCacheDir
import com.renvivo.app.data.model.bean.PublishMomentFile
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import java.io.File

/**
 * 视频压缩工具类
 */
object VideoCompressUtil {
    private const val TAG = "VideoCompressUtil"

    /**
     * 视频压缩
     * @param publishMoment 待压缩的视频信息Bean
     * @param saveListener 压缩回调
     */
    fun compress(publishMoment: PublishMomentFile, saveListener: PLVideoSaveListener?) {
        // Either path may be empty, so each is checked with TextUtils.isEmpty and
        // FileUtils.isFileExists before it is opened.
        val cacheFilePath: String = publishMoment.cacheFilePath
        val filePath: String = publishMoment.filePath
        var videoAvailable: Boolean = false
        var cacheVideoAvailable: Boolean
        // 文件大小
        var srcFileSize: Long = 0
        // These start at 0 and are read only after a usable file is chosen; the bitrate thresholds
        // below are in bits per second, 1,500,000 and 2,000,000.
        var srcVideoFrameRate: Int = 0
        var srcVideoWidth: Int = 0
        var srcVideoHeight: Int = 0
        // 最小宽度（长、宽中较小一边的值）
        var minVideoWidth: Int = 0
        // 是否横屏
        var isLandscape: Boolean = false
        // 码率
        var srcVideoBitrate: Int = 0
        // 最小码率阈值M
        val mMinBitrate = 1500 * 1000
        // 最大码率阈值M
        val mMaxBitrate = 2000 * 1000
        // 最大宽高（横屏为高，竖屏为宽）
        val mMaxVideoSize = 720
        // Holds the file that ends up as the source: set from the cache path first, and replaced
        // by the original only when the cache check fails.
        var cacheFile: PLMediaFile? = null

        // 首先判断缓存视频文件是否存在
        if (!TextUtils.isEmpty(cacheFilePath) && FileUtils.isFileExists(cacheFilePath)) {
            // 对文件信息进行获取
            srcFileSize = File(cacheFilePath).length()
            cacheFile = PLMediaFile(cacheFilePath)
            // The logged values are diagnostic only; the values that matter are stored on
            // publishMoment below.
            Log.d(TAG, ">>>>>>>>压缩前")
            Log.d(TAG, "缓存视频信息 文件路径：" + cacheFilePath)
            Log.d(TAG, "缓存视频信息 文件大小：" + ConvertUtils.byte2FitMemorySize(srcFileSize))
            Log.d(TAG, "缓存视频信息 文件时长：" + cacheFile!!.getDurationMs() + "毫秒")
            Log.d(
                TAG,
                "缓存视频信息 分辨率：" + cacheFile!!.getVideoWidth() + "*" + cacheFile!!.getVideoHeight()
            )
            Log.d(TAG, "缓存视频信息 旋转角度：" + cacheFile!!.getVideoRotation())
            Log.d(
                TAG, "缓存视频信息 长宽比例：" + (
                        cacheFile!!.getVideoWidth().toFloat() / cacheFile!!.getVideoHeight().toFloat()))
            Log.d(
                TAG, "缓存视频信息 码率：" + (
                        cacheFile!!.getVideoBitrate() / 1000f) / 1000f + "K")
            Log.d(TAG, "缓存视频信息 帧率：" + cacheFile!!.getVideoFrameRate() + "FPS")

            // 保存到发布对象中的值
            publishMoment.fileSize = srcFileSize / 1000
            publishMoment.duration = cacheFile!!.getDurationMs() / 1000
            publishMoment.videoPlayType = if (cacheFile!!.getVideoWidth() > cacheFile!!.getVideoHeight()) 1 else 2
        }
        // 缓存视频文件是否存在、可用
        cacheVideoAvailable = cacheFile != null && cacheFile!!.getDurationMs() > 0 && srcFileSize > 0
        // 缓存视频文件不能存在、可用的情况下才进行原始文件判断
        // 如果缓存文件不存在，则找到原始视频文件
        if (!cacheVideoAvailable) {
            // If the cache file existed but had zero duration, the values already written to
            // publishMoment stay unless the original is found and overwrites them.
            Log.w(TAG, "缓存视频信息文件异常")
            if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExists(filePath)) {
                Log.d(TAG, ">>>>>>>>压缩前")
                Log.d(TAG, "使用原始视频文件来压缩")
                srcFileSize = File(filePath).length()
                val srcFile: PLMediaFile = PLMediaFile(filePath)
                Log.d(TAG, "原始视频信息 文件路径：" + filePath)
                Log.d(TAG, "原始视频信息 文件大小：" + ConvertUtils.byte2FitMemorySize(srcFileSize))
                Log.d(TAG, "原始视频信息 文件时长：" + srcFile.getDurationMs() + "毫秒")
                Log.d(
                    TAG, "原始视频信息 分辨率：" + srcFile.getVideoWidth() + "*" + srcFile.getVideoHeight()
                )
                Log.d(TAG, "原始视频信息 旋转角度：" + srcFile.getVideoRotation())
                Log.d(
                    TAG, "原始视频信息 长宽比例：" + (
                            srcFile.getVideoWidth().toFloat() / srcFile.getVideoHeight().toFloat()))
                Log.d(
                    TAG,
                    "原始视频信息 码率：" + (srcFile.getVideoBitrate() / 1000f) / 1000f + "K"
                )
                Log.d(TAG, "原始视频信息 帧率：" + srcFile.getVideoFrameRate() + "FPS")

                // From here on cacheFile refers to the original, so the output name built below
                // comes from the original's file name.
                cacheFile = srcFile
                // 把文件信息保存到发布对象中
                publishMoment.fileSize = srcFileSize / 1000
                publishMoment.duration = cacheFile!!.getDurationMs() / 1000
                publishMoment.videoPlayType = if (cacheFile!!.getVideoWidth() > cacheFile!!.getVideoHeight()) 1 else 2
            }
        }
        // 最终文件可用
        videoAvailable = (cacheFile != null) && cacheFile!!.getDurationMs() > 0 && (srcFileSize > 0)
        // 所有视频都没有，直接回调失败
        if (!videoAvailable) {
            // This point is reached when neither file passed the check; the listener gets progress
            // 1 and then error code -1, and nothing is written to disk.
            Log.e(TAG, ">>>>>>>>压缩失败")
            Log.e(TAG, "缓存文件、原视频文件都不存在!!!!!")
            if (saveListener != null) {
                saveListener.onProgressUpdate(1f)
            }
            if (saveListener != null) {
                saveListener.onSaveVideoFailed(-1)
            }
            return
        }
        // 能走到这里,说明文件存在并且可用了
        var dstFrameRate: Int = 0
        var dstWidth: Int = 0
        var dstHeight: Int = 0
        var dstBitrate: Int = 0
        // 开始初始化压缩参数
        srcVideoWidth = cacheFile!!.getVideoWidth()
        srcVideoHeight = cacheFile!!.getVideoHeight()
        srcVideoFrameRate = cacheFile!!.getVideoFrameRate()
        // A bitrate of 0 or less is never treated as small. In that case dstBitrate falls back to
        // the maximum threshold.
        srcVideoBitrate = cacheFile!!.getVideoBitrate()

        // 开始压缩参数计算
        // 以宽或长中较短的一边作为最小值
        minVideoWidth = Math.min(srcVideoWidth, srcVideoHeight)
        // 是否横屏
        isLandscape = srcVideoWidth > srcVideoHeight
        // 当码率低于目标码率阙直，不再处理码率
        val smallBitrate = (srcVideoBitrate > 0 && srcVideoBitrate < mMinBitrate)
        // 判断当前比特率是不是需要重新设置比特率
        dstBitrate = if (srcVideoBitrate > 0) Math.min(mMaxBitrate, srcVideoBitrate) else mMaxBitrate

        // 默认保持原分辨率
        dstWidth = srcVideoWidth
        dstHeight = srcVideoHeight
        // 当最小宽度大于 720 的时候
        if (minVideoWidth > mMaxVideoSize) {
            // Scaling keeps the aspect ratio with integer division: a 1920*1080 landscape source
            // becomes 1920*720/1080 = 1280 by 720, and a 1080*1920 portrait source becomes 720 by
            // 1280; sources whose short side is 720 or less keep their size.
            if (isLandscape) {
                // 横屏
                dstWidth = srcVideoWidth * mMaxVideoSize / srcVideoHeight
                dstHeight = mMaxVideoSize
            } else {
                // 竖屏或方形
                dstHeight = srcVideoHeight * mMaxVideoSize / srcVideoWidth
                // A square source lands in this branch because its width is not greater than its
                // height, so 1080*1080 becomes 720*720.
                dstWidth = mMaxVideoSize
            }
        }
        // 帧率最大30
        dstFrameRate = Math.min(srcVideoFrameRate, 30)

        Log.d(TAG, "视频压缩参数 分辨率：" + dstWidth + "*" + dstHeight)
        Log.d(TAG, "视频压缩参数 码率：" + dstBitrate / 1000f / 1000f + "K")
        Log.d(TAG, "视频压缩参数 最大帧率：" + dstFrameRate + "FPS")

        // 压缩后文件路径
        val dstPath: String = (getMomentCacheDir() + File.separator + "compress_"
                + File(cacheFile!!.getFilepath()).getName())

        // 当文件大小小于10M或码率小于1500，不再压缩
        val smallFile = srcFileSize < 10 * 1 * 1024 * 1024
        // The file check uses 10*1024*1024 = 10,485,760 bytes. Either condition skips transcoding
        // and copies the source to dstPath. In both branches, dstPath's name comes from
        // the file actually used as the source.
        if (smallFile || smallBitrate) {
            Log.d(TAG, ">>>>>>>>跳过压缩")
            Log.d(TAG, "视频文件小于20M或码率小于1500，smallFile：" + smallFile + "，smallBitrate："
                        + smallBitrate)
            // 拷贝到缓存目录返回
            val copied = FileUtils.copy(cacheFile!!.getFilepath(), dstPath)
            // FileUtils.copy returns false on failure, which the listener receives as error code
            // -1; the copy keeps the source's bytes, so publishMoment keeps the values recorded
            // earlier.
            Log.d(TAG, "拷贝视频文件结果：" + copied)

            // In this branch, progress 1 is sent before the success or failure callback.
            if (saveListener != null) {
                saveListener.onProgressUpdate(1f)
            }
            if (saveListener != null) {
                if (copied) saveListener.onSaveVideoSuccess(dstPath) else saveListener.onSaveVideoFailed(-1)
            }
        } else {
            // 开始压缩
            Log.d(TAG, ">>>>>>>>开始视频转码")
            // The transcoder reads the chosen source and writes to dstPath; the wrapper listener
            // below forwards each callback to saveListener, adds logs and, on success, refreshes
            // publishMoment from the output.
            val transcoder: PLShortVideoTranscoder = PLShortVideoTranscoder(
                RenvivoApplication.getInstance(), cacheFile!!.getFilepath(), dstPath
            )
            // The frame rate is a cap: a 24 fps source stays at 24, while a 60 fps source is
            // limited to 30.
            transcoder.setMaxFrameRate(dstFrameRate)
            // Captured before transcode starts so that the success callback can log the elapsed
            // milliseconds.
            val startTime: Long = System.currentTimeMillis()
            // The bitrate is min(2,000,000, source), or 2,000,000 when the source bitrate is
            // unknown. Low-bitrate sources skip this branch, so a
            // positive source bitrate arrives here as a value from 1,500,000 to 2,000,000. For
            // example, 8 Mbps becomes 2 Mbps.
            transcoder.transcode(dstWidth, dstHeight, dstBitrate,
                object : PLVideoSaveListener {
                    // The output at dstPath is probed again, and its size, duration and
                    // orientation replace the earlier values, so publishMoment describes the
                    // compressed file; the path forwarded is the one the transcoder reports, and
                    // unlike the other outcomes no extra progress 1 is sent first.
                    override fun onSaveVideoSuccess(path: String) {
                        Log.d(TAG, ">>>>>>>>压缩成功")
                        Log.d(TAG, "压缩耗时：" + (System.currentTimeMillis() - startTime) + "毫秒")

                        // 添加到发布实体中
                        val dstFileSize: Long = File(dstPath).length()
                        val dstFile: PLMediaFile = PLMediaFile(dstPath)
                        Log.d(TAG, "压缩后视频信息 文件路径：" + dstPath)
                        Log.d(
                            TAG,
                            "压缩后视频信息 文件大小：" + ConvertUtils.byte2FitMemorySize(dstFileSize)
                        )
                        Log.d(TAG, "压缩后视频信息 文件时长：" + dstFile.getDurationMs() + "毫秒")
                        Log.d(
                            TAG,
                            "压缩后视频信息 分辨率：" + dstFile.getVideoWidth() + "*" + dstFile.getVideoHeight()
                        )
                        Log.d(TAG, "压缩后视频信息 旋转角度：" + dstFile.getVideoRotation())
                        Log.d(
                            TAG, "压缩后视频信息 长宽比例：" + (
                                    dstFile.getVideoWidth().toFloat()
                                            / dstFile.getVideoHeight().toFloat())
                        )
                        Log.d(
                            TAG, "压缩后视频信息 码率：" + (
                                    dstFile.getVideoBitrate() / 1000f) / 1000f + "K")
                        Log.d(TAG, "压缩后视频信息 帧率：" + dstFile.getVideoFrameRate() + "FPS")

                        // 记录到发布的对象中
                        publishMoment.fileSize = dstFileSize / 1000
                        publishMoment.duration = dstFile.getDurationMs() / 1000
                        publishMoment.videoPlayType = if (dstFile.getVideoWidth() > dstFile.getVideoHeight()) 1 else 2
                        // 调用成功
                        if (saveListener != null) {
                            saveListener.onSaveVideoSuccess(path)
                        }
                    }

                    // Failure and cancel both send a final progress of 1 first, as the copy branch
                    // does, then forward the transcoder's code or cancellation unchanged.
                    override fun onSaveVideoFailed(errorCode: Int) {
                        Log.e(TAG, "onSaveVideoFailed: code=" + errorCode)
                        if (saveListener != null) {
                            saveListener.onProgressUpdate(1f)
                        }
                        if (saveListener != null) {
                            saveListener.onSaveVideoFailed(errorCode)
                        }
                    }

                    override fun onSaveVideoCanceled() {
                        Log.e(TAG, "onSaveVideoCanceled()")
                        if (saveListener != null) {
                            saveListener.onProgressUpdate(1f)
                        }
                        if (saveListener != null) {
                            saveListener.onSaveVideoCanceled()
                        }
                    }

                    // Percentages pass through unchanged, so their scale is whatever the
                    // transcoder reports.
                    override fun onProgressUpdate(percentage: Float) {
                        Log.d(TAG, "onProgressUpdate: percentage=" + percentage)
                        if (saveListener != null) {
                            saveListener.onProgressUpdate(percentage)
                        }
                    }
                })
        }
    }
}
