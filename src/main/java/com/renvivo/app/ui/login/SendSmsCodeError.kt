/*
 * Reports a failed SMS-code send by passing the exception's errorMsg to showToast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

object SendSmsCodeError:Function1<AppException,Unit>{
    override fun invoke(exception: AppException) {
        exception.errorMsg.showToast()
    }
}
