/*
 * Turns the OpenIM send callback for a group custom message into a Result<Unit>. Errors become
 * provider failures. On success, the sent message is mapped and passed to the event sink unless
 * the send was online-only.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.Message

class SendGroupCustomCallback internal constructor(
    private val completion: (Result<Unit>) -> Unit,
    private val adapter: OpenIMDataAdapter,
    private val isOnlineOnly: Boolean,
) : OnMsgSendCallback {
    override fun onError(errCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errCode, errMsg)))
    }

    override fun onSuccess(data: Message?) {
        // Online-only sends and null message data skip the event but still report success.
        if (!isOnlineOnly && data != null) {
            adapter.eventSink?.invoke(IMEvent.MessagesReceived(listOf(adapter.mapMessage(data))))
        }
        completion(Result.success(Unit))
    }

}
