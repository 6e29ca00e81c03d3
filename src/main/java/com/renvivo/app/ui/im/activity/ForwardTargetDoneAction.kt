/*
 * Completion callback for a merged or single-message forward to one target, sharing the onDone
 * countdown with ForwardMessageDoneAction.
 */
package com.renvivo.app.ui.im.activity

import kotlin.jvm.internal.Ref

internal class ForwardTargetDoneAction(
    private val remaining: Ref.IntRef,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() = ConfirmForwardAllAction.onDone(this.remaining, this.activity)
}
