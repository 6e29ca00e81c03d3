package com.renvivo.app.data.model.bean.meeting

import java.util.concurrent.ConcurrentHashMap

/**
 * What is kept (in MMKV) of a meeting or listening recording so it can resume: the stream url, the
 * local audio file, the recorded length and the transcription so far.
 */
data class MeetingRecordingInfo(
    val meetingID: String,
    val meetingJoinUrl: String?,
    val audioFilePath: String,
    val recordDuration: Long,
    val voiceRecognitionResult: ConcurrentHashMap<Int, VoiceTranscriptionInfo>,
) {
    /** A listening session stores its id as the meeting id. */
    val listeningId: String get() = meetingID
}
