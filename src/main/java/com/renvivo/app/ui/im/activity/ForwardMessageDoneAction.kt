/*
 * Completion callback for one message forwarded to one target; the countdown in
 * ConfirmForwardAllAction.onDone handles it.
 */
package com.renvivo.app.ui.im.activity

import kotlin.jvm.internal.Ref

internal class ForwardMessageDoneAction(
    private val remaining: Ref.IntRef,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() = ConfirmForwardAllAction.onDone(this.remaining, this.activity)
}
