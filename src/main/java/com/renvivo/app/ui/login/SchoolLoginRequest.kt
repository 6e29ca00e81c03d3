/*
 * Suspends while calling the choice endpoint with the given institution id.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

internal suspend fun requestSchoolLogin(instId: String) = apiService.choice(instId)
