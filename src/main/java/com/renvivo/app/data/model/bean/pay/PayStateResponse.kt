/*
 * Data holder with a single boolean field, isPay, for a response.
 */
package com.renvivo.app.data.model.bean.pay

data class PayStateResponse(
    val isPay: Boolean
)
