// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib V2), which no registry here serves: no NIM connection, so conversation ids "<myAccount>|<type>|<target>".
package com.netease.nimlib.sdk.v2.utils

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.yunxin.kit.corekit.im2.IMKitClient

object V2NIMConversationIdUtil {
    @JvmStatic
    fun conversationId(targetId: String, type: V2NIMConversationType): String =
        "${IMKitClient.account().orEmpty()}|${type.ordinal}|$targetId"

    @JvmStatic
    fun conversationTargetId(conversationId: String?): String? = conversationId?.substringAfterLast('|')
}
