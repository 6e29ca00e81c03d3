/*
 * Adapts a lambda to a Function1 class for a successful phone check, forwarding the
 * VerifyPhoneExistResponse to it unchanged.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse

internal class VerifyPhoneSuccess(
    private val onSuccess: (VerifyPhoneExistResponse) -> Unit
) : Function1<VerifyPhoneExistResponse, Unit> {
    override fun invoke(response: VerifyPhoneExistResponse) {
        onSuccess.invoke(response)
    }

}
