/*
 * Error callback for phone-binding verification. It first passes the exception's errorMsg to
 * showToast, then hands the same exception to the supplied handler.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 绑定手机验证-请求异常
 */
class BindPhoneVerifyError constructor(private val onError: (AppException) -> Unit) :
    (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        showToast(it.errorMsg)
        onError(it)
    }
}
