/*
 * Wraps a batch ad-event reply. isSuccess uses success when it is set; otherwise it checks code,
 * or errorCode if code is null, for zero, so all-null counts as success.
 */
package com.renvivo.app.data.model.bean.ad

data class AdEventBatchEnvelope(
    val code: Int? = null,
    val errorCode: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val data: AdEventBatchResponse? = null
) {
    val isSuccess: Boolean
        get() = success ?: ((code ?: errorCode ?: 0) == 0)
}
