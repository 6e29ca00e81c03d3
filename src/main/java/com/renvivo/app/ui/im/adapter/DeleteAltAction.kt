/*
 * Binds one message to its adapter, so calling invoke passes that message to onDelete.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage

private class DeleteAltAction(
    private val adapter: OpenIMMessageAdapter,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        adapter.onDelete(message)
    }
}
