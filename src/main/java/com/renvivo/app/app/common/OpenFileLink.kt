/*
 * Hands the link to DownLoadManager with the cache download directory and a file name taken from
 * the URL, then reacts through the OnDownLoadResult callbacks.
 */
package com.renvivo.app.app.common

import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.getCacheDownloadDir
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showToast

/** Downloads the file at [linkUrl] into the download cache and opens it with a matching app. */
suspend fun openFileLinkBlock(activity: AppCompatActivity, linkUrl: String?) {
    // A null or empty link returns without a download or a toast.
    if (linkUrl.isNullOrEmpty()) return
    DownLoadManager.downLoad(linkUrl, getCacheDownloadDir(), linkUrl.getFileName(), loadListener = object : OnDownLoadResult() {
        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
            // The activity may have finished during the download; in that case the file is not
            // opened.
            if (!activity.isFinishing) openFile(path)
        }

        override fun onDownLoadError(key: String, throwable: Throwable) {
            "文件打开失败".showToast()
        }
    })
}
