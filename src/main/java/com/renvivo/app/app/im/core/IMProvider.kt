/*
 * Defines the IM backend lifecycle: initialize returns its Result directly, while login, logout
 * and background-status changes report through completion callbacks.
 */
package com.renvivo.app.app.im.core

import android.app.Application

interface IMProvider {
    val isInitialized: Boolean
    val isLoggedIn: Boolean
    var listener: IMProviderListener?

    fun initialize(application: Application, configuration: IMConfiguration): Result<Unit>
    fun login(credentials: IMCredentials, completion: (Result<Unit>) -> Unit)
    fun logout(completion: (Result<Unit>) -> Unit = {})
    fun setAppBackgroundStatus(isBackground: Boolean, completion: (Result<Unit>) -> Unit = {})
}
