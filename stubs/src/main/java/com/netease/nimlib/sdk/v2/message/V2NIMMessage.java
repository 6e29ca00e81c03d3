// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.message;

public class V2NIMMessage {
    private String messageClientId;
    private String conversationId;
    private String senderId;
    private String text;
    private String serverExtension;
    private long createTime;
    public String getMessageClientId() { return messageClientId; }
    public void setMessageClientId(String v) { messageClientId = v; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String v) { conversationId = v; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String v) { senderId = v; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String v) { serverExtension = v; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long v) { createTime = v; }
}
