/*
 * Captcha success callback that discards the response and runs the supplied action.
 */
package com.renvivo.app.ui.login

/**
 * 验证码验证接口-请求成功
 */
class CaptchaSuccess constructor(private val success: () -> Unit) :
    (Any) -> Unit {
    override operator fun invoke(it: Any) {
        success()
    }
}
