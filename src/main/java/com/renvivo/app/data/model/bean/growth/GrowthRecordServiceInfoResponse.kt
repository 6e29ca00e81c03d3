package com.renvivo.app.data.model.bean.growth

/** The growth record service; status 1 means opened. */
data class GrowthRecordServiceInfoResponse(
    val serviceInfo: GrowthRecordServiceInfo? = null,
)

data class GrowthRecordServiceInfo(
    val status: Int = 0,
)
