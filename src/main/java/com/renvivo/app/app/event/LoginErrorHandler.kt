package com.renvivo.app.app.event

import com.renvivo.base.network.AppException

internal class LoginErrorHandler(
    private val onError: ((String) -> Unit)?,
): (AppException) -> Unit {
    /**
     * Only the message is passed on. With a null onError, the error is dropped.
     */
    override fun invoke(error: AppException) {
        onError?.invoke(error.errorMsg)
    }
}
