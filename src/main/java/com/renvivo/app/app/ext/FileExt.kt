/*
 * Builds absolute paths under the app's internal files and cache directories and a few public
 * external folders. Most getters route through createFilePath, so reading a path also creates its
 * parent folder if it is missing. Files are opened or shared through a FileProvider content URI,
 * with a MIME type looked up from the extension by MimeTypeMap. The rest parses names, extensions
 * and suffixes from paths and URLs, formats byte counts, and writes bytes or a video thumbnail to
 * disk. Open, share and name-parsing failures are caught and logged through ALog and are never
 * rethrown.
 */
package com.renvivo.app.app.ext

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.renvivo.app.app.getApp
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.config.PictureMimeType
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.pow

/**
 * 获取app内部存储文件目录
 */
fun getAppFileDir(path: String? = ""): String {
    // A non-empty path is appended after a separator, while null or "" returns filesDir itself.
    // Nothing is created here; the getters below wrap this in createFilePath for that.
    return if(!path.isNullOrEmpty()) {
        "${Utils.getApp().filesDir.absolutePath}${File.separator}$path"
    }else{
        Utils.getApp().filesDir.absolutePath
    }
}

/**
 * 获取app内部存储文件缓存目录
 */
fun getAppCacheDir(path: String? = ""): String {
    // Mirrors getAppFileDir but is rooted at cacheDir, which Android may clear when storage runs
    // low.
    return if(!path.isNullOrEmpty()) {
        "${Utils.getApp().cacheDir.absolutePath}${File.separator}$path"
    }else{
        Utils.getApp().cacheDir.absolutePath
    }
}

/**
 * 获取图片文件缓存目录
 */
fun getImageCacheDir(): String{
    // Each call creates the folder if it is missing, because createFilePath is called with no
    // child.
    return createFilePath(getAppFileDir("image"))
}

/**
 * 获取视频文件缓存目录
 */
fun getVideoCacheDir(): String{
    return createFilePath(getAppFileDir("video"))
}

/**
 * 获取开屏图文件缓存目录
 */
fun getLaunchScreenDir(): String{
    return createFilePath(getAppFileDir("launchScreen"))
}

/**
 * 获取动态缩略图文件缓存目录
 */
fun getMomentCacheDir(): String{
    return createFilePath(getAppFileDir("moment"))
}

/**
 * 获取Log日志目录
 */
fun getLogFileDir(): String{
    return createFilePath(getAppFileDir("Log"))
}

/**
 * 获取Log日志压缩包目录
 */
fun getLogZipFileDir(): String{
    return createFilePath(getAppFileDir("LogZip"))
}

/**
 * 获取七牛相关缓存目录
 */
fun getQnCacheDir(): String{
    return createFilePath(getAppFileDir("qiniu"))
}

/**
 * 获取人脸录入本地缓存文件路径
 */
fun getFaceCachePath(): String{
    // With a child, createFilePath creates only the faceImg folder, so the returned file path may
    // not exist yet.
    return createFilePath(getAppFileDir("faceImg"), "faceEntryCache.jpg")
}

/**
 * 获取宝宝上线封面缓存路径
 */
fun getBabyOnlineCoverCachePath(fileName: String): String {
    // If fileName is empty, createFilePath returns the babyOnline folder path itself.
    return createFilePath(getAppFileDir("babyOnline"),fileName)
}

/**
 * 获取动态图片保存路径
 */
fun getMomentPhotoDir(): String{
    // This path is built by string concatenation and is not created here.
    return "${Environment.getExternalStorageDirectory().absolutePath}/Pictures/ZhangXinZhiXiao"
}

/**
 * 获取云空间缓存目录
 */
fun getCloudCacheDir(): String{
    return createFilePath(getAppFileDir("cloud"))
}

/**
 * 获取app内部存储文件缓存下载目录
 */
fun getCacheDownloadDir(): String{
    return createFilePath(getAppCacheDir("download"))
}

/**
 * 获取手机公共下载目录
 */
fun getCloudDownloadDir(): String{
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
}

fun getApkDownloadFileName(): String{
    return "newVersion.apk"
}

/**
 * 获取留痕音频缓存目录
 */
fun getMeetingRecorderDir(): String{
    return createFilePath(getAppFileDir("meetingRecorder"))
}

/**
 * 获取听课录音缓存目录
 */
fun getListeningRecorderDir(): String{
    return createFilePath(getAppFileDir("listeningRecorder"))
}

/**
 * pbl
 */
fun getPblCacheDir(): String{
    return createFilePath(getAppFileDir("pbl"))
}


/**
 * 获取这头相册下载目录
 */
fun getAlbumDownloadDir(): String{
    // This is a DCIM subfolder named after the package. Like the Downloads path above, it is not
    // created.
    return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}/${getApp().packageName}"
}

/**
 * 获取VideoPlayBack缓存目录
 */
fun getVideoPlaybackCacheDownloadDir(): String{
    // createFilePath creates the download folder, but the videoPlayback child is returned without
    // being created.
    return createFilePath(getAppCacheDir("download"), "videoPlayback")
}

/**
 * 获取徽传手表缓存目录
 */
fun getHcCacheDownloadDir(): String{
    return createFilePath(getAppCacheDir("huichuan"), "download")
}

/**
 * 获取APK的下载目录
 */
fun getApkDownloadDir(): String {
    // The parent getter creates download under the cache dir; the apk child folder itself is not
    // created.
    return createFilePath(getCacheDownloadDir(), "apk")
}

/**
 * The path is wrapped in a FileProvider content URI so the viewer gets temporary read access.
 * NEW_TASK is required because startActivity runs on the application context. A path outside the
 * provider's roots, or no app for the type, throws; both cases are caught and logged.
 */
fun openFile(filePath: String){
    try {
        val uri = FileProvider.getUriForFile(getApp(),
            "com.renvivo.app.teacher.provider",
            File(filePath))
        getApp().startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, getMimeType(filePath))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }catch (e: Exception){
        e.printStackTrace()
        ALog.eToFile("FileExt", "open file failed. error: $e")
    }
}

/**
 * Without this JvmName, the extension and openFile(String) would compile to the same static Java
 * signature.
 */
@JvmName("openFileAt")
fun String.openFile() = openFile(this)

/**
 * Same flow as openFile(String), but the MIME type comes from the caller's extension.
 */
fun openFile(filePath: String, ext: String?) {
    try {
        val uri = FileProvider.getUriForFile(getApp(),
            "com.renvivo.app.teacher.provider",
            File(filePath))
        getApp().startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, getMimeTypeByExt(ext))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } catch (e: Exception) {
        e.printStackTrace()
        ALog.eToFile("FileExt", "open file failed. error: $e")
    }
}

/**
 * The JvmName avoids a JVM signature clash with shareFile(String).
 */
@JvmName("shareFileAt")
fun String.shareFile() = shareFile(this)

/**
 * The read grant sits on the inner ACTION_SEND intent, which carries the URI. NEW_TASK goes on the
 * chooser because that is the intent started from the application context.
 */
fun shareFile(filePath: String){
    try {
        val uri = FileProvider.getUriForFile(getApp(),
            "com.renvivo.app.teacher.provider",
            File(filePath))
        getApp().startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                type = getMimeType(filePath)
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }, "分享到...").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }catch (e: Exception){
        e.printStackTrace()
        ALog.eToFile("FileExt", "share file failed. error: $e")
    }
}

/**
 * Returns the lowercased text after the last '/'. For example, ".../a/B.PDF" gives "b.pdf", and
 * ".../x.jpg?v=1" keeps its query as "x.jpg?v=1". A trailing slash or no slash at all returns
 * default.
 */
fun getFileName(fileUrl: String, default: String = ""): String {
    try {
        val lastIndex = fileUrl.lastIndexOf("/")
        if (lastIndex != -1) {
            if (lastIndex >= fileUrl.length - 1){
                ALog.eToFile("FileExt", "getFileName: No valid filename found in URL: $fileUrl")
                return default
            }
            val fileName = fileUrl.substring(lastIndex + 1)
            ALog.iToFile("FileExt", "getFileName fileUrl: $fileUrl, fileName: $fileName")
            return fileName.lowercase(Locale.ROOT).ifNullOrEmpty { default }
        }
        ALog.eToFile("FileExt", "getFileName: No valid filename found in URL: $fileUrl")
        return default
    } catch (e: Exception) {
        e.printStackTrace()
        ALog.eToFile("FileExt", "getFileName Exception for URL: $fileUrl, Exception: ${e.message}")
        return default
    }
}

/**
 * 获取文件的后缀类型
 */
fun getExt(fileName: String?): String {
    // Returns the text after the last dot, without the dot. "a.tar.gz" gives "gz", "a." gives "",
    // and no dot gives "".
    return if (!fileName.isNullOrEmpty() && fileName.lastIndexOf(".") != -1) {
        fileName.substring(fileName.lastIndexOf(".") + 1)
    } else ""
}

/**
 * 获取文件的后缀名称
 */
fun getFileSuffix(fileName: String?): String{
    // Like getExt, but the dot is kept, so "a.tar.gz" gives ".gz".
    return if (!fileName.isNullOrEmpty() && fileName.lastIndexOf(".") != -1) {
        fileName.substring(fileName.lastIndexOf("."))
    } else ""
}

/**
 * 通过网络URL地址获取文件后缀名，包含'.'
 */
fun String?.extractFileExtensionFromUrl(): String {
    // The URL is cut at whichever of '?' and '#' comes first, and the last path segment is taken
    // from what remains. For example, "h/p/v.mp4?t=1#x" gives the segment "v.mp4" and returns
    // ".mp4".
    val url = this
    if (!url.isNullOrEmpty()) {
        var filenamePos = url.indexOf('?').let { if (it == -1) url.length else it }
        filenamePos = minOf(filenamePos, url.indexOf('#').let { if (it == -1) url.length else it })
        // This is really the start of the last segment, or 0 with no slash. A slash inside the
        // query, as in "h/a.b?x=/y", puts it past the cut point, so "" is returned.
        val lastDotPos = url.lastIndexOf('/') + 1
        if (lastDotPos >= filenamePos) {
            return ""
        }
        val filename = url.substring(lastDotPos, filenamePos)
        val lastPoint = filename.lastIndexOf('.')
        if (lastPoint != -1 && lastPoint < filename.length - 1) {
            return filename.substring(lastPoint)
        }
    }
    return ""
}

/**
 * 获取文件的中间路径
 */
fun getMiddlePath(url: String): String {
    // The suffix is taken from the last segment, and the segment's stem is rejoined with it. For
    // example, ".../a/file.mp4" gives "file" plus ".mp4". A URL with no dot in its last segment
    // returns "".
    val endSuffix = getFileSuffix(url.substringAfterLast("/"))
    var middle = if (endSuffix.isNotEmpty()) {
        when {
            url.lastIndexOf("/") != -1 && url.lastIndexOf(endSuffix) != -1 -> {
                url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(endSuffix))
            }

            url.lastIndexOf(endSuffix) == -1 -> {
                url.substring(url.lastIndexOf("/") + 1)
            }

            else -> {
                url.substring(0, url.lastIndexOf(endSuffix))
            }
        }
    } else {
        ""
    }
    Log.i("getMiddlePath", "getMiddlePath: middle: $middle, endSuffix: $endSuffix")
    return "$middle$endSuffix"
}

/**
 * 通过路径去创建文件夹，支持创建单日的多层级文件夹和文件路径
 */
fun createFilePath(parent: String, child: String? = null): String {
    // mkdirs creates the parent and any missing ancestors, never the child. The path is returned
    // whether or not creation succeeded.
    val parentFile = File(parent)
    val result = if (!child.isNullOrEmpty()) {
        File(parentFile, child)
    }else{
        parentFile
    }
    if (!parentFile.exists()) {
        parentFile.mkdirs()
    }
    return result.absoluteFile.path
}

fun getMimeTypeForUrl(url: String): String{
    if (!url.contains(".")) return "*/*"
    try {
        val ext = url.substring(url.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
        ALog.eToFile("file type: $mimeType, extension: $ext")
        return mimeType
    }catch (e: Exception){
        e.printStackTrace()
        return "*/*"
    }
}

fun getMimeType(filePath: String): String{
    return getMimeType(File(filePath))
}

/**
 * 获取文件的MimeType
 */
fun getMimeType(file: File): String {
    val fileName = file.name
    if (fileName.contains(".")) {
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        val mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeTypeFromExtension != null) {
            ALog.eToFile("file type: $mimeTypeFromExtension, extension: $extension, detected by MimeTypeMap")
            return mimeTypeFromExtension
        }
    }
    ALog.eToFile("file type: */*, unable to detect accurately") // 默认返回值
    return "*/*"
}

fun getMimeTypeByExt(ext: String?): String{
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
    ALog.eToFile("file type: $mimeType, ext: $ext")
    return mimeType
}

/**
 * byte(字节)根据长度转成kb(千字节)和mb(兆字节)
 *
 * @param byteSize
 * @return
 */
fun byte2FitMemorySize(byteSize: Long): String {
    // Thresholds are binary, with B and K shown as whole numbers and M and G with one decimal. For
    // example, 1536 gives "2K" and 1572864 gives "1.5M". String.format uses the default locale, so
    // the decimal mark may be a comma.
    return when {
        byteSize < 0 -> "0B"
        byteSize < 1024 -> String.format("%.0fB", byteSize.toDouble())
        byteSize < 1048576 -> String.format("%.0fK", byteSize.toDouble() / 1024)
        byteSize < 1073741824 -> String.format("%.1fM", byteSize.toDouble() / 1048576)
        else -> String.format("%.1fG", byteSize.toDouble() / 1073741824)
    }
}

/**
 * 获取不存在的文件路径
 */
fun getNotExistsFilePath(filePath: String, count: Int = 0): String {
    // If the path is free on the first call, it comes back unchanged. Otherwise "name (1).ext",
    // "name (2).ext" and so on are tried recursively. For example, with "/d/a.txt" and "/d/a
    // (1).txt" both taken, it returns "/d/a (2).txt". The base name always comes from the original
    // path, so counters do not stack.
    if (count == 0 && !FileUtils.isFileExists(filePath)) return filePath
    val parent = File(filePath)
    val fileName = FileUtils.getFileNameNoExtension(filePath)   //不带后缀名的文件名
    val fileExtension = FileUtils.getFileExtension(filePath)  //文件后缀名
    val newPath = parent.parent + File.separator + "${fileName} (${count + 1})${if (fileExtension.isEmpty()) "" else ".$fileExtension"}"
    if (!FileUtils.isFileExists(newPath)) {
        return newPath
    }
    return getNotExistsFilePath(filePath, count + 1)
}

/**
 * 获取视频第一帧缩略图
 */
fun getVideoThumbPath(videoPath: String, thumbFileName: String = videoPath.substringBeforeLast(".", videoPath) + System.currentTimeMillis() + ".jpg"): String{
    var fileOutputStream: FileOutputStream? = null
    try {
        // A null bitmap, meaning no frame was decoded, or any exception returns "". Otherwise the
        // frame is written as JPEG at quality 80 and recycled, and the stream is closed in
        // finally.
        val thumbnailBitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
        return if(null != thumbnailBitmap){
            val file = File(thumbFileName)
            fileOutputStream = FileOutputStream(file)
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
            if (!thumbnailBitmap.isRecycled) {
                thumbnailBitmap.recycle()
            }
            file.absolutePath
        }else{
            ""
        }
    }catch (e: Exception){
        e.printStackTrace()
    }finally {
        fileOutputStream?.close()
    }
    return ""
}

/**
 * Missing parent folders are created first. The File object is returned even if the write threw,
 * so a non-null result does not prove the bytes were written. Closing bos also flushes and closes
 * fos.
 */
fun byte2File(buf: ByteArray?, filePath: String): File? {
    var bos: BufferedOutputStream? = null
    var fos: FileOutputStream? = null
    var file: File? = null
    try {
        file = File(filePath)
        val dir = file.parentFile
        if (dir != null) {
            if (!dir.exists() || dir.isFile) {
                dir.mkdirs()
            }
        }
        fos = FileOutputStream(file)
        bos = BufferedOutputStream(fos)
        bos.write(buf)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        if (bos != null) {
            try {
                bos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        if (fos != null) {
            try {
                fos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }
    return file
}

/**
 * The unit index is floor(log base 1024 of bytes), and the value always shows one decimal. For
 * example, 1536 gives index 1 and "1.5K". Null or values of zero or less give "0B", and
 * Long.MAX_VALUE reaches index 6, "E".
 */
fun formatFileSize(bytes: Long?): String {
    val bytes_t: Long = bytes ?: 0
    if (bytes_t <= 0) return "0B"
    val units = arrayOf("B", "K", "M", "G", "T", "P", "E")
    val digitGroups = (Math.log10(bytes_t.toDouble()) / Math.log10(1024.0)).toInt()
    return String.format("%.1f%s", bytes_t / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
}

/**
 * Strings that PictureMimeType.isContent treats as content URIs are resolved to a file through
 * UriUtils; if no file resolves, "" is returned. Any other string comes back as-is, and null
 * becomes "".
 */
fun String?.absolutePath(): String {
    val path_: String = this ?: ""
    return if (PictureMimeType.isContent(path_)) {
        UriUtils.uri2File(Uri.parse(path_))?.absolutePath ?: ""
    } else {
        path_
    }
}

// Property forms of the directory getters above, as several callers read them.
val logFileDir: String @JvmName("logFileDirValue") get() = getLogFileDir()
/**
 * Each read calls the getter again, so the folder check and creation rerun on every access and
 * nothing is cached.
 */
val momentCacheDir: String @JvmName("momentCacheDirValue") get() = getMomentCacheDir()
val cloudCacheDir: String @JvmName("cloudCacheDirValue") get() = getCloudCacheDir()
val cacheDownloadDir: String @JvmName("cacheDownloadDirValue") get() = getCacheDownloadDir()
val meetingRecorderDir: String @JvmName("meetingRecorderDirValue") get() = getMeetingRecorderDir()
val videoPlaybackCacheDownloadDir: String @JvmName("videoPlaybackCacheDownloadDirValue") get() = getVideoPlaybackCacheDownloadDir()
val apkDownloadDir: String @JvmName("apkDownloadDirValue") get() = getApkDownloadDir()
val launchScreenDir: String @JvmName("launchScreenDirValue") get() = getLaunchScreenDir()

/** Extension forms of the helpers above. */
@JvmName("byte2FitMemorySizeOnLong")
fun Long.byte2FitMemorySize(): String = byte2FitMemorySize(this)

/**
 * The JvmName keeps this distinct from getFileName(String, String), which has the same static Java
 * signature.
 */
@JvmName("getFileNameOnString")
fun String.getFileName(default: String = ""): String = getFileName(this, default)

/**
 * The JvmName keeps this distinct from getMimeType(String), which has the same static Java
 * signature.
 */
@JvmName("getMimeTypeOnString")
fun String.getMimeType(): String = getMimeType(this)
