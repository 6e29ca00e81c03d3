/*
 * Keeps the messages whose text contains queryText (case-sensitive) and posts that list to
 * chatHistoryLiveData; postValue lets the invocation run off the main thread.
 */
package com.renvivo.app.ui.im.vm

import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean

internal class ChatHistoryFilter(
    private val list: List<ChatMessageBean>,
    private val model: ImViewModel,
    private val queryText: String,
) : () -> Unit {
    override fun invoke() {
        val filteredList = list.filter { bean ->
            val text = bean.messageData.message.text
            text != null && text.contains(queryText)
        }
        model.chatHistoryLiveData.postValue(filteredList)
    }
}
