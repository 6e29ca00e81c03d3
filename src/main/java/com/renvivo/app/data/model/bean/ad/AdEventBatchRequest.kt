/*
 * Bundles a list of passive ad events under one batch id as a single value.
 */
package com.renvivo.app.data.model.bean.ad

data class AdEventBatchRequest(
    val batchId: String,
    val events: List<PassiveAdEvent>
)
