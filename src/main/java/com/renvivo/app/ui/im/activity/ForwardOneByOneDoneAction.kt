/*
 * Counts down a shared counter as each forward completes. The call that brings the counter to
 * exactly zero ends message selection and shows the toast.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.ext.showToast
import kotlin.jvm.internal.Ref

internal class ForwardOneByOneDoneAction(
    private val remaining: Ref.IntRef,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() {
        // The counter must already hold the number of expected callbacks; starting at zero would
        // skip past it and never show the toast.
        this.remaining.element--
        if (this.remaining.element == 0) {
            this.activity.cancelMessageSelection()
            showToast("\u5df2\u8f6c\u53d1")
        }
    }
}
