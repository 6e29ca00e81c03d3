package com.renvivo.app.data.model.bean.growth

/** Result of a growth record action for parents; no field of it is read by the app. */
class GrowthRecordActionParentResponse
