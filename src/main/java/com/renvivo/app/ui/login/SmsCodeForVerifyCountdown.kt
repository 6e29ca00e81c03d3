/*
 * Countdown tick handler that logs each remaining value and updates the get-code label on the view
 * model.
 */
package com.renvivo.app.ui.login

import android.util.Log

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

/**
 * 倒计时
 */
class SmsCodeForVerifyCountdown constructor(private val model: LoginViewModel) :
    (Int) -> Unit {
    override operator fun invoke(it: Int) {
        Log.i(model.TAG, "getCode: $it")
        // At 0 the label resets to the reacquire string and getCodeDing is cleared; a tick of 59
        // instead shows resend_code formatted with 59.
        if (it == 0) {
            model.getCodeStr.set(getString(R.string.reacquire))
            model.getCodeDing.set(false)
        } else {
            model.getCodeStr.set(getString(R.string.resend_code, it))
        }
    }
}
