/*
 * Calls the server logout endpoint and returns its untyped result.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService

suspend fun requestLogout(): Any {
        return apiService.logout()
}
