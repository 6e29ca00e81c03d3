package com.renvivo.app.data.model.bean.meeting

/** voiceProvider of a recording: 1 is real-time transcription (ListeningRecorderActivity writes 1 or 0). */
enum class RecordProvider(val type: Int) { TYW_FILE(0), TYW_REAL_TIME(1) }
