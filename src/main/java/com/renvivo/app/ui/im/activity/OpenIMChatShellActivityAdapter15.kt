/*
 * Wraps canRevokeMessage as an (IMMessage) -> Boolean function object bound to one activity. It
 * returns the activity's answer for each message passed in.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter15(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(1, receiver, OpenIMChatShellActivity::class.java, "canRevokeMessage", "canRevokeMessage(Lcom/renvivo/app/app/im/core/IMMessage;)Z", 0),
    Function1<IMMessage, Boolean> {
    override fun invoke(message: IMMessage): Boolean {
        return (this.receiver as OpenIMChatShellActivity).canRevokeMessage(message)
    }
}
