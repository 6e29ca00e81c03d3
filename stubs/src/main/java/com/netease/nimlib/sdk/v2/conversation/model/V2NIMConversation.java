// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.conversation.model;

public class V2NIMConversation {
    private String conversationId;
    private com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType type;
    private String name;
    private String avatar;
    private int unreadCount;
    private long updateTime;
    private boolean stickTop;
    private boolean mute;
    private String serverExtension;
    private String localExtension;
    public String getConversationId() { return conversationId; }
    public void setConversationId(String v) { conversationId = v; }
    public com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType getType() { return type; }
    public void setType(com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType v) { type = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int v) { unreadCount = v; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long v) { updateTime = v; }
    public boolean getStickTop() { return stickTop; }
    public void setStickTop(boolean v) { stickTop = v; }
    public boolean isMute() { return mute; }
    public void setMute(boolean v) { mute = v; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String v) { serverExtension = v; }
    public String getLocalExtension() { return localExtension; }
    public void setLocalExtension(String v) { localExtension = v; }
}
