// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.ui.model;

public class ChatMessageBean {
    private com.netease.yunxin.kit.chatkit.model.IMMessageInfo messageData;
    public com.netease.yunxin.kit.chatkit.model.IMMessageInfo getMessageData() { return messageData; }
    public void setMessageData(com.netease.yunxin.kit.chatkit.model.IMMessageInfo v) { messageData = v; }
}
