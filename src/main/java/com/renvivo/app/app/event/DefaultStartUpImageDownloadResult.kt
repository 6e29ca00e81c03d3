package com.renvivo.app.app.event

import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.pay.VipServiceInfo

internal class DefaultStartUpImageDownloadResult(
    private val vipInfo: VipServiceInfo,
    private val model: AppViewModel,
) : OnDownLoadResult() {
    /**
     * This is the fallback image used when the custom start-up image does not apply.
     */
    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
        putMmkvString(
            "launchScreen",
            getFileName(vipInfo.defaultStartUpImg, model.launchDefaultFileName)
        )
    }

    /**
     * A failed download removes the launch screen.
     */
    override fun onDownLoadError(key: String, throwable: Throwable) {
        model.deleteLaunchScreen()
    }
}
