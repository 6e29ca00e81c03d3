/*
 * Error callback for the change-password request that passes the exception's errorMsg to
 * showToast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 修改密码-请求结果-请求异常
 */
object ChangePasswordError : (AppException) -> Unit {
    override operator fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
