/*
 * Wraps the activity's toggleMessageSelection as an (IMMessage) -> Unit function object bound to
 * one activity. invoke casts the stored receiver back to that activity.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter10(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(1, receiver, OpenIMChatShellActivity::class.java, "toggleMessageSelection", "toggleMessageSelection(Lcom/renvivo/app/app/im/core/IMMessage;)V", 0),
    Function1<IMMessage, Unit> {
    override fun invoke(message: IMMessage) {
        (this.receiver as OpenIMChatShellActivity).toggleMessageSelection(message)
    }
}
