/*
 * Predicate matching messages whose clientMessageId equals that of the deleted message; the event
 * must be MessageDeleted, or the cast throws.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMMessage

internal class MessageDeletedMatcher(
    private val event: IMEvent,
) : Function1<IMMessage, Boolean> {
    override fun invoke(it: IMMessage): Boolean = it.clientMessageId == (event as IMEvent.MessageDeleted).message.clientMessageId
}
