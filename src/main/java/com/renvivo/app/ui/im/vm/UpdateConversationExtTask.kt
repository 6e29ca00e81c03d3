/*
 * For each non-P2P conversation that has no server extension yet, fetches the team's extension
 * info and passes it to a ConversationExtTeamCallback that updates the conversation.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean

class UpdateConversationExtTask(
    private val viewModel: ImViewModel,
    private val conversationList: MutableList<ConversationBean>?,
    private val onChanged: (MutableList<V2NIMConversation>?.() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        conversationList
            ?.filter { it.infoData.type != V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P }
            ?.filter { it.infoData.serverExtension.isNullOrEmpty() }
            ?.forEach { bean ->
                viewModel.getTeamExtInfo(
                    bean.targetId,
                    ConversationExtTeamCallback(viewModel, bean, onChanged)
                )
            }
    }
}
