/*
 * Sends an SMS code request for scene 1 whenever a captcha value arrives.
 */
package com.renvivo.app.ui.login

internal class CaptchaCallback(
    private val viewModel: LoginViewModel
) : (String) -> Unit {
    override fun invoke(captcha: String) {
        viewModel.sendSmsCode(captcha, 1, SmsCodeSentCallback(viewModel))
    }
}
