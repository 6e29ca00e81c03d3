/*
 * Shows the exception's error message as a toast and keeps no state between calls.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

internal object NewPasswordErrorHandler : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        showToast(exception.errorMsg)
    }
}
