package com.renvivo.app.ui.ai.smartmeeting.vm

import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.getCacheDownloadDir

/**
 * Downloads a meeting material into the download cache under its own name (an existing copy is
 * reused), posting every state to [MeetingViewModel.downloadFile]; the activity opens the file on success.
 */
suspend fun downloadFileTask(fileUrl: String?, fileName: String?, vm: MeetingViewModel) {
    val url = fileUrl.orEmpty()
    DownLoadManager.downLoad(url, url, getCacheDownloadDir(), fileName ?: url.substringAfterLast('/'), false, vm.downloadFile.downLoadExt())
}
