/*
 * Forwards the messages to one conversation. If they are merged or there is only one, a single
 * forwardMessages call runs, and its ForwardDoneAction clears the selection and shows a toast.
 * Otherwise the activity's forwardMessagesOneByOne handles them.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMMessage

internal class ConfirmForwardMessagesAction(
    private val messages: List<IMMessage>,
    private val merge: Boolean,
    private val target: IMConversation,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() {
        if (this.merge || this.messages.size == 1) {
            this.activity.mViewModel.forwardMessages(this.messages, this.target, ForwardDoneAction(this.activity))
        } else {
            this.activity.forwardMessagesOneByOne(this.messages, this.target)
        }
    }
}
