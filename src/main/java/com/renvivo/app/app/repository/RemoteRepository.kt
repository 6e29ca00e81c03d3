/*
 * Sends a login body to apiService.tokens through the inherited request helper, which runs it in
 * the supplied scope and passes the result or any throwable to the callbacks.
 */
package com.renvivo.app.app.repository

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

class RemoteRepository(private val scope: CoroutineScope) : BaseRepository(scope) {

    fun login(body: RequestBody, onSuccess: (LoginResponse) -> Unit, onError: (Throwable) -> Unit) {
        request({ apiService.tokens(body) }, onSuccess, onError)
    }
}
