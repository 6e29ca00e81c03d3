/*
 * Error callback for the account-status request that passes the exception's errorMsg to showToast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 账户状态接口-请求异常
 */
object AccountIsExistError : (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
