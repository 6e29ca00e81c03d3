/*
 * Predicate that keeps messages whose clientMessageId equals the given message's clientMessageId.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMMessage

internal class SameClientMessageFilter(
    private val message: IMMessage,
) : Function1<IMMessage, Boolean> {
    override fun invoke(it: IMMessage): Boolean = it.clientMessageId == message.clientMessageId
}
