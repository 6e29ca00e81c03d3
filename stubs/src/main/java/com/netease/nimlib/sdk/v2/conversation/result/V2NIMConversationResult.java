// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.conversation.result;

public class V2NIMConversationResult {
    private java.util.List<com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation> conversationList;
    private long offset;
    private boolean finished;
    public java.util.List<com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation> getConversationList() { return conversationList; }
    public void setConversationList(java.util.List<com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation> v) { conversationList = v; }
    public long getOffset() { return offset; }
    public void setOffset(long v) { offset = v; }
    public boolean getFinished() { return finished; }
    public void setFinished(boolean v) { finished = v; }
}
