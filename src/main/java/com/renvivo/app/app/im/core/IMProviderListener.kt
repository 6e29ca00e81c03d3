/*
 * Connection and session-state callbacks that each default to a no-op, so implementers override
 * only the events they care about.
 */
package com.renvivo.app.app.im.core

interface IMProviderListener {
    fun onConnecting() = Unit
    fun onConnected() = Unit
    fun onConnectFailed(error: IMProviderError) = Unit
    fun onKickedOffline() = Unit
    fun onUserTokenExpired() = Unit
    fun onUserTokenInvalid(message: String) = Unit
}
