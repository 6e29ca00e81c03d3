package com.renvivo.app.app.repository

import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.CoroutineScope

/**
 * Requests run in the caller's scope, so cancelling that scope stops them.
 */
class RemoteRepository(private val scope: CoroutineScope) : BaseRepository(scope) {

    fun login() {
        request({ apiService.logout() }, { }, { })
    }
}
