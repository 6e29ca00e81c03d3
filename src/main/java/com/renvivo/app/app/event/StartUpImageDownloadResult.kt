package com.renvivo.app.app.event

import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.pay.VipServiceInfo

internal class StartUpImageDownloadResult(
    private val vipInfo: VipServiceInfo,
    private val model: AppViewModel,
) : OnDownLoadResult() {
    /**
     * The name is computed the same way VipInfoHandler names the download target.
     */
    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
        putMmkvString(
            "launchScreen",
            getFileName(vipInfo.startUpImg, model.launchDefaultFileName)
        )
    }

    /**
     * A failed download removes the launch screen.
     */
    override fun onDownLoadError(key: String, throwable: Throwable) {
        model.deleteLaunchScreen()
    }
}
