/*
 * Change-phone success callback that runs the supplied action and ignores Unit.
 */
package com.renvivo.app.ui.login

/**
 * 修改手机号-请求结果-请求成功
 */
class ChangePhoneSuccess constructor(private val onSuccess: () -> Unit) :
    (Unit) -> Unit {
    override operator fun invoke(it: Unit) {
        onSuccess()
    }
}
