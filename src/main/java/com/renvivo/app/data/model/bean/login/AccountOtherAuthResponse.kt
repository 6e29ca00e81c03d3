/*
 * Wraps a single Boolean, exist, in an immutable data class.
 */
package com.renvivo.app.data.model.bean.login

data class AccountOtherAuthResponse(
    val exist: Boolean
)
