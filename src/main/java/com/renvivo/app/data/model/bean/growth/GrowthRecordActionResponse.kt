package com.renvivo.app.data.model.bean.growth

/** Result of a growth record action; no field of it is read by the app. */
class GrowthRecordActionResponse
