package com.renvivo.app.app.event

import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.LaunchScreenResponse

internal class LaunchScreenDownloadResult(
    private val response: LaunchScreenResponse,
    private val model: AppViewModel,
) : OnDownLoadResult() {
    /**
     * On success, saves the image's file name under "launchScreen", or the default name.
     */
    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
        putMmkvString(
            "launchScreen",
            getFileName(response.picURL, model.launchDefaultFileName)
        )
    }

    /**
     * A failed download removes the launch screen.
     */
    override fun onDownLoadError(key: String, throwable: Throwable) {
        model.deleteLaunchScreen()
    }
}
