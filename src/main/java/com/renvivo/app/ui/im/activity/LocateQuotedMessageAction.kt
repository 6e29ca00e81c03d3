/*
 * Adapts locateQuotedMessage to a callback that takes one Int. The Int is ignored, and the message
 * fixed at construction is always used.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage

internal class LocateQuotedMessageAction(
    private val message: IMMessage,
    private val activity: OpenIMChatShellActivity
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        this@LocateQuotedMessageAction.activity.locateQuotedMessage(message)
    }
}
