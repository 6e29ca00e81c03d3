package com.renvivo.app.app.event

import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl

internal class LotteryDownloadUrlHandler(
    private val onSuccess: (LotteryDrawDownloadUrl) -> Unit,
) : (LotteryDrawDownloadUrl) -> Unit {

    override fun invoke(it: LotteryDrawDownloadUrl) {
        // Any other status only shows a busy toast; onSuccess is not called.
        if (it.status == "completed") {
            onSuccess(it)
        } else {
            showToast("当前活动人数过多，请稍后再试!")
        }
    }
}
