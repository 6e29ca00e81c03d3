/*
 * Wraps the activity's enterMessageSelection as an (IMMessage) -> Unit function object. invoke
 * casts the stored receiver back to the activity.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter9(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(1, receiver, OpenIMChatShellActivity::class.java, "enterMessageSelection", "enterMessageSelection(Lcom/renvivo/app/app/im/core/IMMessage;)V", 0),
    Function1<IMMessage, Unit> {
    override fun invoke(message: IMMessage) {
        (this.receiver as OpenIMChatShellActivity).enterMessageSelection(message)
    }
}
