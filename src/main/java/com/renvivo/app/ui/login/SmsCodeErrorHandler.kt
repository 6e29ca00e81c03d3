/*
 * A failed request shows only the exception's error message as a toast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

internal object SmsCodeErrorHandler: (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        showToast(exception.errorMsg)
    }
}
