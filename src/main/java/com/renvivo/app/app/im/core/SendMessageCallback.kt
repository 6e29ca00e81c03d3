/*
 * Turns the OpenIM send callback into a Result that holds the mapped message. Each successfully
 * sent message is also published to the event sink as a MessagesReceived event before completion.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.Message

class SendMessageCallback internal constructor(
    private val completion: (Result<IMMessage>) -> Unit,
    private val adapter: OpenIMDataAdapter,
) : OnMsgSendCallback {
    override fun onError(errCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errCode, errMsg)))
    }

    override fun onSuccess(data: Message?) {
        // A null message counts as a failure with code -1, so a success always carries a message.
        if (data == null) {
            completion(Result.failure(adapter.providerError(-1, "OpenIM 返回空消息")))
            return
        }
        val message = adapter.mapMessage(data)
        // The event is published before completion runs, so listeners get the message first.
        adapter.eventSink?.invoke(IMEvent.MessagesReceived(listOf(message)))
        completion(Result.success(message))
    }

}
