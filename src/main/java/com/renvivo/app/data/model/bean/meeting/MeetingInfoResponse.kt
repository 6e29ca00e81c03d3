package com.renvivo.app.data.model.bean.meeting

/** A smart meeting with its organizer, participants and materials. */
data class MeetingInfoResponse(
    val meetingID: String? = null,
    val title: String? = null,
    val subject: String? = null,
    val startTime: String? = null,
    val status: Int? = null,
    val mode: Int? = null,
    var voiceProvider: Int? = null,
    val meetingJoinUrl: String? = null,
    val organizer: MeetingParticipant? = null,
    val participants: List<MeetingParticipant>? = null,
    val materials: List<MeetingMaterial>? = null,
)
