/*
 * Error callback that forwards the AppException unchanged to the supplied handler and shows no
 * toast itself.
 */
package com.renvivo.app.ui.login

import com.renvivo.base.network.AppException

class BindPhoneError constructor(private val onError: (AppException) -> Unit) :
    (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        onError(it)
    }
}
