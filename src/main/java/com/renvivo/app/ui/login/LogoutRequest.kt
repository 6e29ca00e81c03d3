/*
 * Suspends while calling the logout endpoint and returns its result unchanged.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

internal suspend fun logoutRequest() = apiService.logout()
