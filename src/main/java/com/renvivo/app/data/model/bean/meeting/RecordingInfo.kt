package com.renvivo.app.data.model.bean.meeting

/** Recording of a listening session; no field of it is read by the app. */
class RecordingInfo
