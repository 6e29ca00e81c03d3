/*
 * Binds a message and its pin state, so invoke asks the adapter for the opposite state.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage

private class PinAction(
    private val adapter: OpenIMMessageAdapter,
    private val message: IMMessage,
    private val isPinned: Boolean
) : () -> Unit {
    override fun invoke() {
        // The flag is negated, so isPinned true sends false.
        adapter.onPin(message, !isPinned)
    }
}
