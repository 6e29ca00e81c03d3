/*
 * Takes the team looked up for one conversation and, if the team carries a customer extension,
 * asks the view model to update that conversation with it.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean

class ConversationExtTeamCallback(
    private val viewModel: ImViewModel,
    private val bean: ConversationBean,
    private val onChanged: (MutableList<V2NIMConversation>?.() -> Unit)?,
) : (V2NIMTeam?) -> Unit {
    override fun invoke(team: V2NIMTeam?) {
        // A null team also returns here, because its extension counts as empty, so
        // updateConversation only ever gets a non-empty string.
        if (team?.customerExtension.isNullOrEmpty()) return

        val info = bean.infoData
        // The adapter copies the list it receives into a mutable list before calling onChanged;
        // with no onChanged, null is passed on.
        viewModel.updateConversation(info, team?.customerExtension ?: "", onChanged?.let { f -> { list: List<V2NIMConversation> -> f(list.toMutableList()) } })
    }

}
