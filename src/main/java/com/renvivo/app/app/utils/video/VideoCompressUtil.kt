/*
 * Prepares a video for upload by either transcoding it with PLShortVideoTranscoder or copying it
 * unchanged to a destination path, and reports the outcome to a VideoSaveListener. Each
 * convenience overload builds a VideoFileData and a destination path, then delegates to the full
 * compress. The full compress probes the cached copy first and the original path second. Probe
 * results are written back into the VideoFileData and passed to the listener, with
 * compressFilePath set on success. Output size, bitrate and frame rate come from the source and
 * are capped. Small or low-bitrate files are copied unless compression is forced, and only the
 * transcoding path returns a non-null transcoder.
 */
package com.renvivo.app.app.utils.video

import android.text.TextUtils
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.getCloudCacheDir
import com.renvivo.app.app.ext.getMomentCacheDir
import com.renvivo.app.app.ext.getVideoCacheDir
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import java.io.File

/**
 * Holds no state besides the log tag, and every call creates its own PLMediaFile and transcoder,
 * so concurrent calls share nothing here.
 */
object VideoCompressUtil {

    private const val TAG = "VideoCompressUtil"

    /**
     * Default destination for the full compress. The millisecond timestamp plus eight random
     * characters keeps two calls in the same millisecond apart. As a default argument, it is
     * evaluated again on each call that omits dstFilePath.
     */
    fun getVideoDestPath() =
        getVideoCacheDir() + File.separator + "compress_" + millis2String(
            System.currentTimeMillis(),
            "yyyyMMddHHmmssSSS"
        ) + generateRandomString(8) + ".mp4"

    /**
     * Has no random part, so two calls with the same index in the same millisecond give the same
     * path.
     */
    fun videoDestPath(index: Int) =
        getVideoCacheDir() + File.separator + "compress_${index}_" + System.currentTimeMillis() + ".mp4"


    /**
     * The one path is used as both filePath and cacheFilePath, so the cache probe and the fallback
     * probe read the same file. The defaults apply: 720 cap, 3,000,000 bps and a timestamped
     * video-cache path.
     */
    fun compress(
        videoFilePath: String,
        saveListener: VideoSaveListener?
    ) = compress(
        VideoFileData(videoFilePath, videoFilePath), saveListener = saveListener
    )

    fun compress(
        videoFile: File,
        saveListener: VideoSaveListener?
    ) = compress(
        VideoFileData(videoFile.absolutePath, videoFile.absolutePath), saveListener = saveListener
    )

    /**
     * The bitrate cap is passed through in bps, and forceCompress stays false.
     */
    fun compress(
        videoFilePath: String,
        dstFilePath: String,
        videoCompressQuality: Int,
        videoCompressBitrate: Int,
        saveListener: VideoSaveListener?
    ) = compress(
        VideoFileData(videoFilePath, videoFilePath), dstFilePath,
        videoCompressQuality, videoCompressBitrate, saveListener = saveListener
    )

    /**
     * With no bitrate argument, the 3,000,000 bps default cap applies.
     */
    fun compress(
        videoFile: File,
        dstFilePath: String,
        videoCompressQuality: Int,
        saveListener: VideoSaveListener?
    ) = compress(
        VideoFileData(videoFile.absolutePath, videoFile.absolutePath), dstFilePath,
        videoCompressQuality, saveListener = saveListener
    )

    /**
     * Lets the caller transcode even when the source is under 10 MiB or already below the bitrate
     * cap.
     */
    fun compress(
        videoFile: File,
        dstFilePath: String,
        videoCompressQuality: Int,
        forceCompress: Boolean,
        saveListener: VideoSaveListener?
    ) = compress(
        VideoFileData(videoFile.absolutePath, videoFile.absolutePath), dstFilePath,
        videoCompressQuality, forceCompress = forceCompress, saveListener = saveListener
    )

    fun compress(
        publishMoment: PublishFile,
        saveListener: VideoSaveListener?
    ): PLShortVideoTranscoder? {
        // These starting values are overwritten with probed ones once the full compress finds a
        // readable file.
        val videoFileData = VideoFileData(
            publishMoment.filePath, publishMoment.cacheFilePath,
            publishMoment.fileSize, publishMoment.videoPlayType, publishMoment.duration
        )
        // The output name comes from the source file name with a random prefix, so two sources
        // with the same name map to different destination paths.
        val destPath = getMomentCacheDir() + File.separator + "compress_" + generateRandomString(8) + "_" +
                File(
                    videoFileData.cacheFilePath.ifNullOrEmpty {
                        videoFileData.filePath
                    }
                ).name
        // Uses the default quality 1, the 3,000,000 bps cap and forceCompress false.
        return compress(
            videoFileData, destPath, saveListener = saveListener
        )
    }

    fun compress(
        cloudFile: CloudFile,
        saveListener: VideoSaveListener?
    ): PLShortVideoTranscoder? {
        val videoFileData = VideoFileData(
            cloudFile.filePath, cloudFile.cacheFilePath,
            cloudFile.fileSize, cloudFile.videoPlayType, cloudFile.duration,
        )
        // Uses the same naming as the PublishFile overload, but under the cloud cache directory.
        val destPath = getCloudCacheDir() + File.separator + "compress_" + generateRandomString(8) + "_" +
                File(
                    videoFileData.cacheFilePath.ifNullOrEmpty {
                        videoFileData.filePath
                    }
                ).name
        return compress(
            videoFileData, destPath, saveListener = saveListener
        )
    }

    /*
    * videoFileData:  源视频信息 不能为空
    * videoCompressBitrate: 视频最大码率 ,单位 bps
    * videoCompressQuality: 最大分辨率
    * */
    fun compress(
        videoFileData: VideoFileData,
        dstFilePath: String = getVideoDestPath(),
        videoCompressQuality: Int = 1,
        videoCompressBitrate: Int = 3 * 1000 * 1000,
        forceCompress: Boolean = false,
        saveListener: VideoSaveListener?
    ):PLShortVideoTranscoder?{
        // Cap in pixels for the shorter side of the output.
        var videoMaxSize = 720f
        var mediaFile: PLMediaFile? = null
        // Stays 0 unless a probe succeeds, and 0 later counts as an unreadable file.
        var videoFileSize = 0L
        // Any quality other than 2 or 3, including 0 or negative values, keeps the 720 cap.
        when (videoCompressQuality) {
            2 -> videoMaxSize =
                1080f
            3 -> videoMaxSize =
                1440f
        }
        val cacheFilePath = videoFileData.cacheFilePath
        val filePath = videoFileData.filePath
        // The cached copy is preferred. When it exists, its probed values overwrite fileSize,
        // duration and videoPlayType.
        if (!TextUtils.isEmpty(cacheFilePath) && FileUtils.isFileExists(cacheFilePath)) {
            videoFileSize = File(cacheFilePath).length()
            mediaFile = PLMediaFile(cacheFilePath)
            ALog.dToFile(TAG,">>>>>>>>压缩前")
            ALog.dToFile(TAG,"缓存视频信息 文件路径："+cacheFilePath)
            ALog.dToFile(TAG,"缓存视频信息 文件大小："+ ConvertUtils.byte2FitMemorySize(videoFileSize))
            ALog.dToFile(TAG,"缓存视频信息 文件时长："+mediaFile.durationMs+"毫秒")
            ALog.dToFile(TAG,"缓存视频信息 分辨率："+mediaFile.videoWidth+"*"+mediaFile.videoHeight)
            ALog.dToFile(TAG,"缓存视频信息 旋转角度："+mediaFile.videoRotation)
            ALog.dToFile(TAG,"缓存视频信息 长宽比例："+mediaFile.videoWidth.toFloat()/mediaFile.videoHeight)
            ALog.dToFile(TAG,"缓存视频信息 码率："+mediaFile.videoBitrate/1000f/1000f+"K")
            ALog.dToFile(TAG,"缓存视频信息 帧率："+mediaFile.videoFrameRate+"FPS")
            videoFileData.fileSize = videoFileSize
            // Integer division, so 90,500 ms becomes 90 seconds.
            videoFileData.duration = (mediaFile.durationMs / 1000)
            // 1 means wider than tall. A square or portrait video gives 2.
            videoFileData.videoPlayType = (if (mediaFile.videoWidth > mediaFile.videoHeight) 1 else 2)
        }
        // Reached when there is no cache file, or it is empty, or it reports no duration. filePath
        // is then probed instead.
        if (mediaFile == null || mediaFile.durationMs <= 0 || videoFileSize <= 0) {
            ALog.eToFile(TAG,"缓存视频信息文件异常")
            if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExists(filePath)) {
                ALog.dToFile(TAG,">>>>>>>>压缩前")
                ALog.dToFile(TAG,"使用原始视频文件来压缩")
                videoFileSize = File(filePath).length()
                // Releases the rejected cache probe before the reference is replaced.
                mediaFile?.release()
                mediaFile = PLMediaFile(filePath)
                ALog.dToFile(TAG,"原始视频信息 文件路径："+filePath)
                ALog.dToFile(TAG,"原始视频信息 文件大小："+ ConvertUtils.byte2FitMemorySize(videoFileSize))
                ALog.dToFile(TAG,"原始视频信息 文件时长："+mediaFile.durationMs+"毫秒")
                ALog.dToFile(TAG,"原始视频信息 分辨率："+mediaFile.videoWidth+"*"+mediaFile.videoHeight)
                ALog.dToFile(TAG,"原始视频信息 旋转角度："+mediaFile.videoRotation)
                ALog.dToFile(TAG,"原始视频信息 长宽比例："+mediaFile.videoWidth.toFloat()/mediaFile.videoHeight)
                ALog.dToFile(TAG,"原始视频信息 码率："+mediaFile.videoBitrate/1000f/1000f+"K")
                ALog.dToFile(TAG,"原始视频信息 帧率："+mediaFile.videoFrameRate+"FPS")
                videoFileData.fileSize = videoFileSize
                videoFileData.duration = (mediaFile.durationMs / 1000)
                videoFileData.videoPlayType = (if (mediaFile.videoWidth > mediaFile.videoHeight) 1 else 2)
            }
        }
        // Rechecked after the fallback. It is false only when neither path gave a file with
        // positive size and duration.
        if (mediaFile != null && mediaFile.durationMs > 0 && videoFileSize > 0) {
            var videoFrameRate = mediaFile.videoFrameRate
            var videoWidth = mediaFile.videoWidth.toFloat()
            var videoHeight = mediaFile.videoHeight.toFloat()
            var videoWidthMin = videoWidth.coerceAtMost(videoHeight)
            var videoHorizontal = videoWidth > videoHeight
            var videoBitrate = mediaFile.videoBitrate
            // Reads the parameter, not the shadowing value declared below. An unknown bitrate of 0
            // or less never counts as small, while a 2,000,000 bps source under the 3,000,000 cap
            // does.
            var videoSmallBitrate = videoBitrate > 0 && videoBitrate < videoCompressBitrate
            // Shadows the parameter so the target bitrate never exceeds a known source bitrate. With a
            // 2,000,000 bps source and the default 3,000,000 cap, the target is 2,000,000.
            var videoCompressBitrate = if (videoBitrate > 0) videoCompressBitrate.coerceAtMost(videoBitrate) else videoCompressBitrate
            // Scales so the shorter side equals the cap while keeping the aspect ratio. For
            // example, 1920x1080 at quality 1 becomes 1280x720, and 1080x1920 becomes 720x1280. A
            // square source takes the portrait branch, and a source already within the cap keeps
            // its size.
            if (videoWidthMin > videoMaxSize) {
                if (videoHorizontal) {
                    videoWidth = videoMaxSize * (videoWidth/videoHeight)
                    videoHeight = videoMaxSize
                }else{
                    videoHeight = videoMaxSize * (videoHeight/videoWidth)
                    videoWidth = videoMaxSize
                }
            }

            // A 60 fps source is limited to 30, and 24 fps stays 24.
            var maxFrameRate = videoFrameRate.coerceAtMost(30)
            ALog.dToFile(TAG,"视频压缩参数 分辨率："+videoWidth+"*"+videoHeight)
            ALog.dToFile(TAG,"视频压缩参数 码率："+videoCompressBitrate/1000f/1000f+"K")
            ALog.dToFile(TAG,"视频压缩参数 最大帧率："+maxFrameRate+"FPS")
            var smallFile = videoFileSize < 10*1024*1024//小于10M
            // For example, a 50 MiB file at 8,000,000 bps is transcoded. A 50 MiB file at
            // 2,000,000 bps, or any file under 10 MiB, is copied unless forceCompress is set.
            if (forceCompress || (!smallFile && !videoSmallBitrate)) {
                ALog.dToFile(TAG,">>>>>>>>开始视频转码")
                val mShortVideoTranscoder =
                    PLShortVideoTranscoder(
                        RenvivoApplication.getInstance(),
                        mediaFile.filepath,
                        dstFilePath
                    )
                // The source path has already been handed to the transcoder, so the probe can be
                // released before transcoding starts.
                mediaFile.release()
                mShortVideoTranscoder.setMaxFrameRate(maxFrameRate);
                // Captured here and read by the success callback to log the elapsed time.
                var startTime = System.currentTimeMillis()
                // Float dimensions are truncated to whole pixels by toInt.
                mShortVideoTranscoder.transcode(
                    videoWidth.toInt(), videoHeight.toInt(), videoCompressBitrate,
                    object : PLVideoSaveListener {
                        override fun onSaveVideoSuccess(path: String) {
                            ALog.dToFile(TAG,">>>>>>>>压缩成功")
                            ALog.dToFile(TAG,"压缩耗时："+(System.currentTimeMillis()-startTime)+"毫秒")
                            try {
                                // Probes the written file so the listener receives the output's
                                // size, duration and orientation rather than the source's. Any
                                // exception here is reported as failure code -100.
                                videoFileSize = File(dstFilePath).length()
                                var mediaFile = PLMediaFile(dstFilePath)
                                ALog.dToFile(TAG,"压缩后视频信息 文件路径："+dstFilePath)
                                ALog.dToFile(TAG,"压缩后视频信息 文件大小："+ConvertUtils.byte2FitMemorySize(videoFileSize))
                                ALog.dToFile(TAG,"压缩后视频信息 文件时长："+mediaFile.durationMs+"毫秒")
                                ALog.dToFile(TAG,"压缩后视频信息 分辨率："+mediaFile.videoWidth+"*"+mediaFile.videoHeight)
                                ALog.dToFile(TAG,"压缩后视频信息 旋转角度："+mediaFile.videoRotation)
                                ALog.dToFile(TAG,"压缩后视频信息 长宽比例："+mediaFile.videoWidth.toFloat()/mediaFile.videoHeight)
                                ALog.dToFile(TAG,"压缩后视频信息 码率："+mediaFile.videoBitrate/1000f/1000f+"K")
                                ALog.dToFile(TAG,"压缩后视频信息 帧率："+mediaFile.videoFrameRate+"FPS")
                                videoFileData.fileSize = videoFileSize
                                videoFileData.duration = (mediaFile.durationMs / 1000)
                                videoFileData.videoPlayType = (if (mediaFile.videoWidth > mediaFile.videoHeight) 1 else 2)
                                mediaFile.release()
                                // Taken from the path the transcoder reports, not from
                                // dstFilePath.
                                videoFileData.compressFilePath = path
                                saveListener?.onSaveVideoSuccess(videoFileData)
                            } catch (e: Exception) {
                                ALog.eToFile(TAG,"onSaveVideoSuccess Exception: ",e)
                                saveListener?.onProgressUpdate(1f)
                                saveListener?.onSaveVideoFailed(-100)
                            }

                        }

                        // Progress 1 is sent before each failure or cancel, matching the copy and
                        // probe-failure paths.
                        override fun onSaveVideoFailed(errorCode: Int) {
                            ALog.eToFile(TAG,"onSaveVideoFailed: code=$errorCode")
                            saveListener?.onProgressUpdate(1f)
                            saveListener?.onSaveVideoFailed(errorCode)
                        }

                        override fun onSaveVideoCanceled() {
                            ALog.eToFile(TAG,"onSaveVideoCanceled()")
                            saveListener?.onProgressUpdate(1f)
                            saveListener?.onSaveVideoCanceled()
                        }

                        // Forwards transcoder progress unchanged.
                        override fun onProgressUpdate(percentage: Float) {
                            ALog.dToFile(TAG,"onProgressUpdate: percentage=$percentage")
                            saveListener?.onProgressUpdate(percentage)
                        }
                    })
                // The result of this branch arrives later through the listener, not through the
                // return value.
                return mShortVideoTranscoder;
            } else {
                ALog.dToFile(TAG,">>>>>>>>跳过压缩")
                ALog.dToFile(TAG,"视频文件小于10M或码率小于1500，smallFile："+smallFile+"，smallBitrate："+videoSmallBitrate)
                // The copy result is logged. A failed copy is reported as failure; otherwise
                // compressFilePath is set to dstFilePath and success is reported.
                var b = FileUtils.copy(mediaFile.filepath, dstFilePath)
                ALog.dToFile(TAG,"拷贝视频文件结果："+b)
                // Released only after the copy, because the copy reads mediaFile.filepath.
                mediaFile.release()
                if (!b) {
                    saveListener?.onProgressUpdate(1f)
                    saveListener?.onSaveVideoFailed(-100)
                    return null
                }
                videoFileData.compressFilePath = dstFilePath
                saveListener?.onProgressUpdate(1f)
                saveListener?.onSaveVideoSuccess(videoFileData)
                // Returns null even though success was already reported, so callers cannot tell a
                // copy from a failure by the return value alone.
                return null
            }

        } else {
            // Failure code -1 marks that neither file could be probed, while -100 covers a failed
            // copy or a failed probe of the output.
            ALog.eToFile(TAG,">>>>>>>>压缩失败")
            ALog.eToFile(TAG,"缓存文件、原视频文件都不存在!!!!!")
            mediaFile?.release()
            saveListener?.onProgressUpdate(1f)
            saveListener?.onSaveVideoFailed(-1)
        }
        // Reached only after the -1 failure report.
        return null;
    }

}
