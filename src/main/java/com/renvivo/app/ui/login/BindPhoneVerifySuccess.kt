/*
 * Success callback that takes Unit and runs the supplied action.
 */
package com.renvivo.app.ui.login

/**
 * 绑定手机验证-请求成功
 */
class BindPhoneVerifySuccess constructor(private val onSuccess: () -> Unit) :
    (Unit) -> Unit {
    override operator fun invoke(it: Unit) {
        onSuccess()
    }
}
