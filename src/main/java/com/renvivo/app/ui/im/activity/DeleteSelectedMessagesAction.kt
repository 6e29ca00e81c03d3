/*
 * Asks the view model to delete each selected message, then leaves selection mode on the activity.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessage

internal class DeleteSelectedMessagesAction(
    private val selectedMessages: List<IMMessage>,
    private val activity: OpenIMChatShellActivity
) : Function0<Unit> {
    override fun invoke() {
        this.selectedMessages.forEach { message ->
            this.activity.mViewModel.deleteMessage(message)
        }
        // Selection ends only after the loop has issued a delete call for every message.
        this.activity.cancelMessageSelection()
    }
}
