/*
 * Starts behavior verification with the edit text's context; a passed captcha then leads to the
 * SMS code request through CaptchaCallback.
 */
package com.renvivo.app.ui.login

import android.widget.EditText
import com.renvivo.app.app.util.EasyShieldUtils

internal class SmsVerifyAction(
    private val editText: EditText,
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        EasyShieldUtils.behaviorVerification(editText.context, CaptchaCallback(viewModel))
    }
}
