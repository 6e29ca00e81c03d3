/*
 * Binds one message to its adapter, so each call to invoke passes that message to onMultiSelect.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage

private class MultiSelectFromMenuAction(
    private val adapter: OpenIMMessageAdapter,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        adapter.onMultiSelect(message)
    }
}
