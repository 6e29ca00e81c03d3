/*
 * Success callback that ignores the result value and runs the supplied action.
 */
package com.renvivo.app.ui.login

/**
 * 账户状态接口-请求成功
 */
class AccountIsExistSuccess constructor(private val success: () -> Unit) :
    (Any) -> Unit {
    override operator fun invoke(it: Any) {
        success()
    }
}
