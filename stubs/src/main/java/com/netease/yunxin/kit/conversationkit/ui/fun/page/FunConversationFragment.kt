// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the conversation
// list page: the NIM account's conversations (ConversationProvider), one row each (name, unread count); a row opens
// the UIKit's chat page for it.
package com.netease.yunxin.kit.conversationkit.ui.`fun`.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider
import com.netease.yunxin.kit.corekit.route.XKitRouter

open class FunConversationFragment : Fragment() {
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume and holds at most the first 100 conversations,
        // with no paging or live updates, unlike the UIKit page, which keeps its list current from
        // conversation-change events.
        ConversationProvider.getConversationList(0, 100, object : FetchCallback<V2NIMConversationResult> {
            override fun onError(errorCode: Int, errorMsg: String?) {}

            override fun onSuccess(data: V2NIMConversationResult?) {
                if (!isAdded) return
                list.removeAllViews()
                for (c in data?.conversationList.orEmpty()) list.addView(TextView(requireContext()).apply {
                    text = if (c.unreadCount > 0) "${c.name}  ${c.unreadCount}" else c.name
                    setPadding(32, 32, 32, 32)
                    setOnClickListener {
                        val team = c.type == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM
                        XKitRouter.withKey(if (team) "imkit://chat/teamChat.fun.page" else "imkit://chat/p2pChat.fun.page")
                            .withParam("chat_account_id", V2NIMConversationIdUtil.conversationTargetId(c.conversationId))
                            .withContext(requireContext()).navigate()
                    }
                })
            }
        })
    }
}
