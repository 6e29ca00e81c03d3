/*
 * Wraps the activity's openQuotedMessage as an (IMMessage) -> Unit function object. invoke casts
 * the stored receiver back to the activity.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter6(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(1, receiver, OpenIMChatShellActivity::class.java, "openQuotedMessage", "openQuotedMessage(Lcom/renvivo/app/app/im/core/IMMessage;)V", 0),
    Function1<IMMessage, Unit> {
    override fun invoke(message: IMMessage) {
        (this.receiver as OpenIMChatShellActivity).openQuotedMessage(message)
    }
}
