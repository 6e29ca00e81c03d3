/*
 * Marks the view model as waiting on a code, publishes a sent result, shows a toast and starts a
 * 60-step countdown.
 */
package com.renvivo.app.ui.login

import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.ext.showToast

internal class SmsCodeSentCallback(
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.getCodeDing.set(true)
        viewModel.codeSentResult.value = true
        showToast("验证码已发送")
        // Running in viewModelScope cancels the countdown when the view model is cleared.
        countDownCoroutines(60, viewModel.viewModelScope, SmsCodeCountdownCallback(viewModel))
    }
}
