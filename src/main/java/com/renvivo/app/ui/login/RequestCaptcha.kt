/*
 * Sends a captcha validation value to the server.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService

/**
 * The captcha goes under the key captchaValidate, and the result comes back untyped as Any.
 */
suspend fun requestCaptcha(captcha: String): Any {
    return apiService.captcha(
        createParams(
            "captchaValidate" to captcha
        )
    )
}
