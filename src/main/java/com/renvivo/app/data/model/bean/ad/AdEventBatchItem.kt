/*
 * Reports one event's outcome in a batch; each field defaults to an empty string.
 */
package com.renvivo.app.data.model.bean.ad

data class AdEventBatchItem(
    val eventId: String = "",
    val status: String = "",
    val reasonCode: String = "",
    val message: String = ""
)
