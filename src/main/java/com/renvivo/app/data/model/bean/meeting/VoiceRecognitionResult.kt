package com.renvivo.app.data.model.bean.meeting

/**
 * One speech-recognition message (JSON): header.status 20000000 means success; payload.index is
 * the sentence number, payload.result its text so far, payload.words the words with fixed marks.
 */
data class VoiceRecognitionResult(
    val header: Header? = null,
    val payload: RecognitionPayload = RecognitionPayload(),
) {
    data class RecognitionPayload(
        val index: Int = 0,
        val result: String = "",
        val words: List<RecognitionWord>? = null,
    )

    /** [fixed]: the word will not change any more; [punc]: punctuation after it. */
    data class RecognitionWord(val text: String = "", val fixed: Boolean? = null, val punc: String? = null)
}
