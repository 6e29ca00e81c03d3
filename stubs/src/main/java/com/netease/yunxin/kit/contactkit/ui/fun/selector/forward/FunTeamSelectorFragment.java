// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the forward
// picker's page of team conversations.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;

public class FunTeamSelectorFragment extends FunConversationSelectorFragment {
    @Override
    boolean shows(V2NIMConversation c) { return c.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM; }
}
