/*
 * Applies a message's pinned or unpinned state locally on the activity. It then shows one of two
 * toasts, chosen by the same pinned flag.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMMessage

internal class PinMessageAction(
    private val message: IMMessage,
    private val pinned: Boolean,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() {
        this.activity.applyTopMessageLocalState(this.message, this.pinned)
        showToast(if (this.pinned) "\u5df2\u7f6e\u9876\u6d88\u606f" else "\u5df2\u53d6\u6d88\u7f6e\u9876")
    }
}
