// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib V2), which no registry here serves: conversation ids are
// the in-memory IM server's (see IMKitClient): "si_<a>_<b>" for one-to-one, "sg_<team>" for team conversations.
package com.netease.nimlib.sdk.v2.utils

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import io.openim.android.sdk.stub.ImServer

object V2NIMConversationIdUtil {
    @JvmStatic
    fun conversationId(targetId: String, type: V2NIMConversationType): String =
        ImServer.conversationID(IMKitClient.account().orEmpty(), targetId, if (type == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P) 1 else 3)

    @JvmStatic
    fun conversationTargetId(conversationId: String?): String? =
        conversationId?.removePrefix("sg_")?.removePrefix("si_")?.split('_')?.firstOrNull { it != IMKitClient.account() }
}
