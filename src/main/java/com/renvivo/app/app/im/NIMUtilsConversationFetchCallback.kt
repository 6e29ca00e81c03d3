/*
 * Picks the conversation with the largest updateTime from a query result and hands it to
 * NIMUtils.updateLastMsgIfNewer. Query failures are only logged to file.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.utils.log.ALog
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

internal class NIMUtilsConversationFetchCallback : FetchCallback<V2NIMConversationResult> {
    override fun onSuccess(data: V2NIMConversationResult?) {
        // A null result or an empty list makes maxByOrNull return null, so nothing is updated.
        // When several conversations share the top time, the first of them is chosen.
        data?.conversationList?.maxByOrNull {
            it.updateTime
        }?.let {
            NIMUtils.updateLastMsgIfNewer(it)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        ALog.eToFile("NIMUtils", "queryConversation,onError:$errorCode,$errorMsg")
    }
}
