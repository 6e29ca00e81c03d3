/*
 * Sends the captcha string as the captchaValidate parameter to apiService.captcha and returns that
 * call's response typed as Any.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

/**
 * 验证码验证接口-请求(异步)
 */
suspend fun captchaRequest(captcha: String): Any {
    val captchaParams = createParams("captchaValidate" to captcha)
    return apiService.captcha(captchaParams)
}
