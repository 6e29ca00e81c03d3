/*
 * Asks the server to unbind the current user's staff authorization.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

/**
 * Both functions send the same userID request; this one declares Any as its return type.
 */
suspend fun unbindStaffAuth(): Any {
    return apiService.unBindStaffAuth(userID)
}

/**
 *解除三方登录
 */
suspend fun unBindStaffAuth() = apiService.unBindStaffAuth(userID)
