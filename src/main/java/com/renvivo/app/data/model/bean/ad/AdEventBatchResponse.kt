/*
 * Holds batch tallies and per-item entries; every constructor parameter defaults to zero or an
 * empty list, so any can be omitted.
 */
package com.renvivo.app.data.model.bean.ad

data class AdEventBatchResponse(
    val receivedCount: Int = 0,
    val acceptedCount: Int = 0,
    val duplicateCount: Int = 0,
    val rejectedCount: Int = 0,
    val items: List<AdEventBatchItem> = emptyList()
)
