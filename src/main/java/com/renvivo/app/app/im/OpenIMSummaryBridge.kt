/*
 * Keeps the message page's unread badge and last-conversation summary in step with the OpenIM
 * core. Start subscribes to core events: an unread-total event posts its count directly, while
 * conversation, message and reconnect events trigger refresh. Refresh fetches both values
 * asynchronously, and reset clears them on logout.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.im.core.IMConnectionState
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.ui.im.adapter.summaryText

/**
 * 把 OpenIM 的未读总数和最近一条会话摘要同步到消息页 (eventViewModel.imUnReadCountEvent / imLastMsgSummaryEvent)。
 */
object OpenIMSummaryBridge {

    /**
     * Non-null once subscribed and never cleared here, so start subscribes at most once.
     */
    private var unsubscribe: (() -> Unit)? = null

    fun start() {
        if (unsubscribe != null) return
        unsubscribe = SchoolIMCore.events.subscribe { event ->
            when (event) {
                is IMEvent.TotalUnreadChanged -> eventViewModel.imUnReadCountEvent.postValue(event.count)
                is IMEvent.ConversationsChanged, is IMEvent.MessagesReceived -> refresh()
                is IMEvent.ConnectionChanged -> if (event.state == IMConnectionState.CONNECTED) refresh()
                else -> Unit
            }
        }
    }

    /** 重新拉取未读总数与最新会话；未登录时不做任何事。 */
    fun refresh() {
        if (!SchoolIMCore.isLoggedIn) return
        SchoolIMCore.conversations.getTotalUnreadCount { result ->
            result.onSuccess { eventViewModel.imUnReadCountEvent.postValue(it) }
        }
        // Reads the first page of up to 200 conversations and keeps the most recently updated one.
        // An empty or failed result posts nothing.
        SchoolIMCore.conversations.getConversations(IMPageRequest(0L, 200)) { result ->
            val latest = result.getOrNull()?.items?.maxByOrNull { it.updatedAt } ?: return@getConversations
            // Values above ten billion are taken as milliseconds and smaller ones as seconds,
            // which are scaled up: 1,700,000,000 becomes 1,700,000,000,000.
            val time = if (latest.updatedAt > 10_000_000_000L) latest.updatedAt else latest.updatedAt * 1000
            eventViewModel.imLastMsgSummaryEvent.postValue(ImLastMsgSummary(latest.summaryText(), time))
        }
    }

    /** 退出登录时清空摘要，直到下次 refresh。 */
    fun reset() {
        eventViewModel.imUnReadCountEvent.postValue(0)
        eventViewModel.imLastMsgSummaryEvent.postValue(null)
    }
}
