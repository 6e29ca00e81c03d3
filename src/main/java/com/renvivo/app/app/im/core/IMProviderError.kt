/*
 * Pairs a numeric error code with a message, as handed to onConnectFailed.
 */
package com.renvivo.app.app.im.core

data class IMProviderError(
    val code: Int,
    val message: String,
)
