/*
 * Change-password success callback that runs the supplied action and ignores the Unit result.
 */
package com.renvivo.app.ui.login

/**
 * 修改密码-请求结果-请求成功
 */
class ChangePasswordSuccess constructor(private val onSuccess: () -> Unit) :
    (Unit) -> Unit {
    override operator fun invoke(it: Unit) {
        onSuccess()
    }
}
