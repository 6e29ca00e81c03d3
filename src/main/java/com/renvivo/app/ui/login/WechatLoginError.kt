/*
 * Adapts an error lambda to a Function1 class for WeChat login, forwarding each AppException to it
 * unchanged.
 */
package com.renvivo.app.ui.login

import com.renvivo.base.network.AppException

internal class WechatLoginError(
    private val onError: (AppException) -> Unit
) : Function1<AppException, Unit> {
    override fun invoke(exception: AppException) {
        onError.invoke(exception)
    }
}
