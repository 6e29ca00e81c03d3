package com.renvivo.app.ui.home

import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.getApkDownloadFileName
import com.renvivo.app.app.ext.getCacheDownloadDir

/**
 * Downloads the new version's apk into the download cache (always fresh), posting every state to
 * [HomePageViewModel.downloadApkFile]; the tag "downloadApk" is what cancelDownLoadApk cancels.
 */
suspend fun downloadApkTask(url: String, vm: HomePageViewModel) {
    DownLoadManager.downLoad("downloadApk", url, getCacheDownloadDir(), getApkDownloadFileName(), true, vm.downloadApkFile.downLoadExt())
}
