/*
 * Builds the row view holders for the conversation kit list, using the team holder for view type 2
 * and the one-to-one holder for every other type. Both holders wrap the same
 * ConversationViewHolderBinding layout.
 */
package com.renvivo.app.ui.im.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvivo.app.databinding.ConversationViewHolderBinding
import com.netease.yunxin.kit.common.ui.viewholder.BaseViewHolder
import com.netease.yunxin.kit.conversationkit.ui.`fun`.FunViewHolderFactory
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean

class ViewHolderFactory : FunViewHolderFactory() {

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ConversationBean> {
        val layout = LayoutInflater.from(parent.context)
        // Any unrecognised view type falls back to the one-to-one holder. Each branch inflates a
        // new binding without attaching it, since RecyclerView adds the view itself.
        return when (viewType) {
            // team conversation
            2 -> {
                val viewBinding = ConversationViewHolderBinding.inflate(layout, parent, false)
                ConversationTeamViewHolder(viewBinding)
            }
            else -> {
                val viewBinding = ConversationViewHolderBinding.inflate(layout, parent, false)
                ConversationP2PViewHolder(viewBinding)
            }
        }
    }
}
