package com.renvivo.app.app.event

import com.renvivo.app.app.utils.log.ALog
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

/**
 * Success and failure lead to the same step. When needReLogin is set, the IM config is fetched
 * again either way.
 */
internal class NeteaseLogoutCallback(
    private val model: AppViewModel,
    private val needReLogin: kotlin.Boolean,
) : FetchCallback<Void> {
    override fun onSuccess(data: Void?) {
        ALog.dToFile(model.tag, "Netease IM logout success!")
        if (needReLogin) model.getImConfig()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        ALog.eToFile(model.tag, "Netease IM logout fail! errorCode: $errorCode, errorMsg: $errorMsg")
        if (needReLogin) model.getImConfig()
    }
}
