/*
 * Whether the checked phone number exists; false when the field is omitted.
 */
package com.renvivo.app.data.model.bean

data class VerifyPhoneExistResponse(
    val exist: Boolean = false,
)
