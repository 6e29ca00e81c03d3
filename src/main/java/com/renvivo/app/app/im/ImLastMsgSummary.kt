/*
 * Immutable value pairing a last-message text with its Long timestamp.
 */
package com.renvivo.app.app.im

data class ImLastMsgSummary(
    val content: String,
    val time: Long
)
