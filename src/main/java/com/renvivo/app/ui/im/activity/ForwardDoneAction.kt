/*
 * Completion callback for a single forward request: it ends message selection on the activity and
 * shows a fixed toast.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.ext.showToast

internal class ForwardDoneAction(
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() {
        this.activity.cancelMessageSelection()
        showToast("\u5df2\u8f6c\u53d1")
    }
}
