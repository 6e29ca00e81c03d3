package com.renvivo.app.data.model.bean.meeting

/** The stream address a started recording is pushed to. */
data class StartMeetingRecordingResponse(
    val meetingJoinUrl: String? = null,
)
