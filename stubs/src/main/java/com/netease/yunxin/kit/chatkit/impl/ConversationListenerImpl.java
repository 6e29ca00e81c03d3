// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: listener base class.
package com.netease.yunxin.kit.chatkit.impl;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import java.util.List;

public class ConversationListenerImpl {
    public void onConversationCreated(V2NIMConversation conversation) {}

    public void onConversationChanged(List<V2NIMConversation> conversationList) {}

    public void onUnreadCountChangedByFilter(V2NIMConversationFilter filter, int unreadCount) {}
}
