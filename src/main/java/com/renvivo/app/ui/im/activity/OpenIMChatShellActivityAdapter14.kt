/*
 * Wraps the activity's canPinMessage as a no-argument function that returns its Boolean result for
 * the bound activity.
 */
package com.renvivo.app.ui.im.activity

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenIMChatShellActivityAdapter14(receiver: OpenIMChatShellActivity) :
    FunctionReferenceImpl(0, receiver, OpenIMChatShellActivity::class.java, "canPinMessage", "canPinMessage()Z", 0),
    Function0<Boolean> {
    override fun invoke(): Boolean = (this.receiver as OpenIMChatShellActivity).canPinMessage()
}
