package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.welfare.OnlineDurationResponse

/**
 * 上传在线时长
 */
private suspend fun AppViewModel.reportBabyOnlineDuration(duration: Int):OnlineDurationResponse {
    // The duration is sent as given, with no unit conversion or range check.
    return getApiService().reportBabyOnlineDuration(
        createParams(
            "duration" to duration
        )
    )
}
