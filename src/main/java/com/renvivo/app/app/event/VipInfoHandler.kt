package com.renvivo.app.app.event

import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.getLaunchScreenDir
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.blankj.utilcode.util.FileUtils

internal class VipInfoHandler(
    private val analyticsGeneration: kotlin.String,
    private val model: AppViewModel,
): (VipServiceInfo) -> Unit {
    override fun invoke(vipInfo: VipServiceInfo) {
        SensorsAnalytics.updateVipProperties(analyticsGeneration, vipInfo.isPurchased, vipInfo.isTried)
        // This runs before the info is cached and posted.
        vipInfo.calculateExpiredDays()

        putMmkvObject("vipServiceInfo", vipInfo)

        model.mVipData.postValue(vipInfo)
        // The custom start-up image is used only when isOpenOrFree holds and its URL is non-empty.
        // Otherwise the default image is tried.
        if (vipInfo.isOpenOrFree() && vipInfo.startUpImg.isNullOrEmpty().not()) {
            model.downloadFile(
                "launchScreen", vipInfo.startUpImg,
                getLaunchScreenDir(),
                getFileName(vipInfo.startUpImg, model.launchDefaultFileName),
                StartUpImageDownloadResult(vipInfo, model)
            )
        } else {
            if (vipInfo.defaultStartUpImg.isNullOrEmpty().not()) {
                model.downloadFile(
                    "launchScreen", vipInfo.defaultStartUpImg,
                    getLaunchScreenDir(),
                    getFileName(vipInfo.defaultStartUpImg, model.launchDefaultFileName),
                    DefaultStartUpImageDownloadResult(vipInfo, model)
                )
            } else {
                // With no image at all, the stored name is cleared and the whole launch-screen
                // directory is deleted.
                putMmkvString("launchScreen")
                FileUtils.delete(getLaunchScreenDir())
            }
        }
    }
}
