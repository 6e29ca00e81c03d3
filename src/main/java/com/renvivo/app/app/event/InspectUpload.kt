package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.data.model.bean.bluetooth.InspectResult

/**
 * Uploads one stored inspection record, sending all five fields exactly as stored.
 */
internal suspend fun uploadInspect(inspect: InspectBean): InspectResult =
    createParams(
        "deviceId" to inspect.deviceId,
        "cardNo" to inspect.cardNo,
        "result" to inspect.result,
        "temperature" to inspect.temperature,
        "createTime" to inspect.createTime,
    ).let { data ->
        apiService.uploadInspect(data)
    }
