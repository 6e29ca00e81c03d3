package com.renvivo.app.data.model.bean.meeting

/** One transcribed sentence: its start in the recording (ms), its text, and whether the text is final. */
data class VoiceTranscriptionInfo(
    var beginTime: Long = 0,
    var content: String = "",
    var isCompleted: Boolean = false,
)
