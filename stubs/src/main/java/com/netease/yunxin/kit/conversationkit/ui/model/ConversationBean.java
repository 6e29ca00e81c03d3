// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.conversationkit.ui.model;

public class ConversationBean {
    private com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation infoData;
    public com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation getInfoData() { return infoData; }
    public void setInfoData(com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation v) { infoData = v; }
    public String getTargetId() { return infoData == null ? null : com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil.conversationTargetId(infoData.getConversationId()); }
}
