package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.im.ImLoginStatus
import com.renvivo.app.data.model.bean.im.ImUserInfo

internal class LoginStatusHandler(
    private val forceLogin: kotlin.Boolean,
    private val model: AppViewModel,
    private val user: ImUserInfo,
    private val onSuccess: () -> Unit,
    private val onError: ((String) -> Unit)?,
) : (ImLoginStatus) -> Unit {
    override fun invoke(status: ImLoginStatus) {
        // forceLogin skips the status check. Otherwise status 1 logs in now, and any other status
        // goes to loopCoroutines.
        if (forceLogin || status.loginStatus == 1) {
            model.loginIMProvider(user, onSuccess, onError)
        } else {
            model.loopCoroutines(user)
        }
    }
}
