// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.corekit.im2.model;

public class UserWithFriend {
    private String account;
    private com.netease.nimlib.sdk.v2.user.V2NIMUser userInfo;
    private com.netease.yunxin.kit.corekit.im2.model.FriendInfo friend;
    public String getAccount() { return account; }
    public void setAccount(String v) { account = v; }
    public com.netease.nimlib.sdk.v2.user.V2NIMUser getUserInfo() { return userInfo; }
    public void setUserInfo(com.netease.nimlib.sdk.v2.user.V2NIMUser v) { userInfo = v; }
    public com.netease.yunxin.kit.corekit.im2.model.FriendInfo getFriend() { return friend; }
    public void setFriend(com.netease.yunxin.kit.corekit.im2.model.FriendInfo v) { friend = v; }
    public String getName() {
        if (friend != null && friend.getAlias() != null && !friend.getAlias().isEmpty()) return friend.getAlias();
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : account;
    }
    public String getAvatar() { return userInfo == null ? null : userInfo.getAvatar(); }
}
