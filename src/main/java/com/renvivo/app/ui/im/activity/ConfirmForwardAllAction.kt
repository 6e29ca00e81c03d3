/*
 * Forwards the messages to several conversations and shows one toast only after all forwards
 * report back. invoke sets a shared counter to the number of expected completions. Each completion
 * callback decrements the counter through onDone, and the call that reaches zero ends message
 * selection.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.Ref

internal class ConfirmForwardAllAction(
    private val messages: List<IMMessage>,
    private val merge: Boolean,
    private val targets: List<IMConversation>,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {

    companion object {
        internal fun onDone(remaining: Ref.IntRef, activity: OpenIMChatShellActivity) {
            // The counter is shared by every callback from one invoke call. Only the decrement
            // that lands exactly on zero clears the selection and shows the toast.
            remaining.element--
            if (remaining.element == 0) {
                activity.cancelMessageSelection()
                showToast("\u5df2\u8f6c\u53d1")
            }
        }
    }

    override fun invoke() {
        // One completion per target when merged, otherwise one per message and target
        val remaining = Ref.IntRef().apply {
            // For example, three targets and four messages without merge gives 3 × 4 = 12. With
            // merge, or with a single message, it gives 3. With no targets the sum is 0, and
            // nothing is forwarded or shown.
            element = this@ConfirmForwardAllAction.targets.sumOf { _ ->
                if (this@ConfirmForwardAllAction.merge || this@ConfirmForwardAllAction.messages.size == 1) 1 else this@ConfirmForwardAllAction.messages.size
            }
        }
        this.targets.forEach { target ->
            if (this.merge || this.messages.size == 1) {
                // A merged or single-message forward makes one request per target, matching the
                // count of 1 per target above.
                this.activity.mViewModel.forwardMessages(this.messages, target, ForwardTargetDoneAction(remaining, this.activity))
            } else {
                this.messages.forEach { message ->
                    this.activity.mViewModel.forwardMessage(message, target, ForwardMessageDoneAction(remaining, this.activity))
                }
            }
        }
    }
}
