/*
 * Error callback for the forgot-password request that passes the exception's errorMsg to
 * showToast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 忘记密码-请求异常
 */
object ForgotPassError : (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
