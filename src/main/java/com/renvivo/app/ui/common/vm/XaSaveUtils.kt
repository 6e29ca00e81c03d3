package com.renvivo.app.ui.common.vm

import android.os.Environment
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.io.File

/**
 * Saves a web page's image (or video) into the public Pictures (Movies) directory; every state of
 * the download goes to [result], whose observer scans the saved file into the gallery.
 */
object XaSaveUtils {
    suspend fun downloadImageFile(url: String, result: UnPeekLiveData<DownloadResultState>, reDownload: Boolean, isVideo: Boolean) {
        val dir = Environment.getExternalStoragePublicDirectory(if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "${System.currentTimeMillis()}" }
        val saveName = if (name.contains('.')) name else name + if (isVideo) ".mp4" else ".jpg"
        DownLoadManager.downLoad(url, url, File(dir, "renvivo").path, saveName, reDownload, result.downLoadExt())
    }
}
