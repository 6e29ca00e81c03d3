/*
 * Callback that accepts the loaded conversation, possibly null, and does nothing with it.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMConversation

internal object LoadCurrentConversationCallback : Function1<IMConversation?, Unit> {
    override fun invoke(conversation: IMConversation?) {
    }
}
