/*
 * Wraps a no-argument callback as a Unit-taking function, ignoring its argument.
 */
package com.renvivo.app.ui.login

class SendSmsCodeSuccess(
    private val success: () -> Unit
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        success.invoke()
    }

}
