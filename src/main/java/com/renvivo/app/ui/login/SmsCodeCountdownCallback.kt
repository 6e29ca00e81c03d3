/*
 * Updates the login screen's code-button text on each countdown tick and resets it when the count
 * reaches zero.
 */
package com.renvivo.app.ui.login

import android.util.Log
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

/**
 * Acts as an (Int) -> Unit callback.
 */
class SmsCodeCountdownCallback(private val model: LoginViewModel) : Function1<Int, Unit> {
    override fun invoke(secondsLeft: Int) {
        Log.i(model.TAG, "getCode: $secondsLeft")
        // At 0 the label shows reacquire and getCodeDing is cleared. A value of 5 shows
        // resend_code formatted with 5.
        if (secondsLeft == 0) {
            model.getCodeStr.set(getString(R.string.reacquire))
            model.getCodeDing.set(false)
        } else {
            model.getCodeStr.set(getString(R.string.resend_code, secondsLeft))
        }
    }
}
