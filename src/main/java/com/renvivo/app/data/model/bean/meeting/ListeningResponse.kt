/*
 * Wraps a required Listening with optional materials, organizer, participants, recording, voice
 * provider and join URL.
 */
package com.renvivo.app.data.model.bean.meeting

data class ListeningResponse(
    val listening: Listening,
    val materials: List<MeetingMaterial>? = null,
    val organizer: MeetingParticipant? = null,
    val participants: List<MeetingParticipant>? = null,
    val recording: RecordingInfo? = null,
    var voiceProvider: Int? = null,
    val listeningJoinUrl: String? = null
)
