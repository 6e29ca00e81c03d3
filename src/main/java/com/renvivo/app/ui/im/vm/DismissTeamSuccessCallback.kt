/*
 * Success callback that ignores the result and runs the optional action, if any.
 */
package com.renvivo.app.ui.im.vm

internal class DismissTeamSuccessCallback(
    private val onSuccess: (() -> Unit)?,
) : Function1<Any, Unit> {
    override fun invoke(`it`: Any) {
        onSuccess?.invoke()
    }
}
