package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

/**
 * 观看上报
 * @param platform 直播平台
 * @param liveId 直播 ID
 * @param reportType 上报类型， 1：封面
 * @param snapshotUrl 封面地址
 */
suspend fun watchReport(
    platform: Int,
    liveId: String,
    reportType: Int,
    snapshotUrl: String
) =
    apiService.watchReport(
        createParams(
            "platform" to platform,
            "liveId" to liveId,
            "reportType" to reportType,
            "snapshotUrl" to snapshotUrl,
        )
    )
