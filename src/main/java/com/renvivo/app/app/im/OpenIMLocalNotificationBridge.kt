package com.renvivo.app.app.im

import android.content.Context
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.push.MyPushProcess

/**
 * Bridges [SchoolIMCore] message events to local notifications while the app is in the background.
 */
object OpenIMLocalNotificationBridge {

    @Volatile
    private var appInBackground = false

    /** Whether the app is currently in the background. */
    fun isAppInBackground(): Boolean = appInBackground

    private var applicationContext: Context? = null
    private var unsubscribe: (() -> Unit)? = null

    fun start(context: Context) {
        applicationContext = context.applicationContext
        if (unsubscribe != null) return
        unsubscribe = SchoolIMCore.events.subscribe { onEvent(it) }
    }

    fun setAppBackground(isBackground: Boolean) {
        appInBackground = isBackground
        if (!isBackground) {
            // Clear notifications when entering foreground
            val context = applicationContext ?: return
            MyPushProcess.instance.clearOpenIMNotifications(context)
        }
    }

    private fun onEvent(event: IMEvent) {
        if (!appInBackground) return // Only notify when backgrounded

        when (event) {
            is IMEvent.MessagesReceived -> {
                // Notify once per conversation, for its latest incoming message
                event.messages
                    .filterNot { it.isOutgoing }
                    .filter { it.conversationId.isNotBlank() }
                    .groupBy { it.conversationId }
                    .values
                    .mapNotNull { messages -> messages.maxByOrNull { it.sentAt } }
                    .forEach { message ->
                        showNotificationIfAllowed(message)
                    }
            }
            else -> {}
        }
    }

    private fun showNotificationIfAllowed(message: IMMessage) {
        // Check if the conversation is muted
        SchoolIMCore.conversations.getConversation(message.conversationId) { result ->
            val conv = result.getOrNull()
            // A conversation that could not be loaded counts as not muted
            if (conv?.isMuted == true) return@getConversation

            if (!appInBackground) return@getConversation
            val context = applicationContext ?: return@getConversation
            MyPushProcess.instance.showOpenIMLocalNotification(context, message, conv?.title ?: "")
        }
    }
}
