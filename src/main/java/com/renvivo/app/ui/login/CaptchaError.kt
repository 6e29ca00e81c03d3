/*
 * Error callback for the captcha-validation request that passes the exception's errorMsg to
 * showToast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 验证码验证接口-请求异常
 */
object CaptchaError : (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
