// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.model;

public class FriendSearchInfo {
    private com.netease.yunxin.kit.corekit.im2.model.UserWithFriend friendInfo;
    private String hitText;
    public com.netease.yunxin.kit.corekit.im2.model.UserWithFriend getFriendInfo() { return friendInfo; }
    public void setFriendInfo(com.netease.yunxin.kit.corekit.im2.model.UserWithFriend v) { friendInfo = v; }
    public String getHitText() { return hitText; }
    public void setHitText(String v) { hitText = v; }
}
