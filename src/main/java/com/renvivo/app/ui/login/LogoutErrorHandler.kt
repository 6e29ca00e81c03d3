/*
 * Reports a failed request by showing the exception's error message as a toast, nothing more.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

internal object LogoutErrorHandler: (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        showToast(exception.errorMsg)
    }
}
