/*
 * Wraps the activity's openMessageAttachment as a function object bound to one activity. It can be
 * passed wherever an (IMMessage) -> Unit callback is expected.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter1(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(1, receiver, OpenIMChatShellActivity::class.java, "openMessageAttachment", "openMessageAttachment(Lcom/renvivo/app/app/im/core/IMMessage;)V", 0),
    Function1<IMMessage, Unit> {
    override fun invoke(message: IMMessage) {
        (this.receiver as OpenIMChatShellActivity).openMessageAttachment(message)
    }
}
