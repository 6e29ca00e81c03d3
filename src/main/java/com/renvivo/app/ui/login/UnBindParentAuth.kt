package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

/**
 *解除三方登录
 */
suspend fun unBindParentAuth() =  apiService.unBindParentAuth(userID)
