/*
 * Adapts a no-argument action into a handler that takes Unit and ignores it.
 */
package com.renvivo.app.ui.login

internal class SmsCodeSuccessHandler(
    private val success: () -> Unit
) : (Unit) -> Unit {
    override fun invoke(data: Unit) {
        success()
    }
}
