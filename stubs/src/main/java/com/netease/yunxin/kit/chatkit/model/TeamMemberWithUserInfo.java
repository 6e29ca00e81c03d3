// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.model;

public class TeamMemberWithUserInfo implements java.io.Serializable {
    private com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember teamMember;
    private com.netease.nimlib.sdk.v2.user.V2NIMUser userInfo;
    private com.netease.yunxin.kit.corekit.im2.model.FriendInfo friendInfo;
    public com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember getTeamMember() { return teamMember; }
    public void setTeamMember(com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember v) { teamMember = v; }
    public com.netease.nimlib.sdk.v2.user.V2NIMUser getUserInfo() { return userInfo; }
    public void setUserInfo(com.netease.nimlib.sdk.v2.user.V2NIMUser v) { userInfo = v; }
    public com.netease.yunxin.kit.corekit.im2.model.FriendInfo getFriendInfo() { return friendInfo; }
    public void setFriendInfo(com.netease.yunxin.kit.corekit.im2.model.FriendInfo v) { friendInfo = v; }
    public String getAccountId() { return teamMember == null ? null : teamMember.getAccountId(); }
    public com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole getMemberRole() { return teamMember == null ? null : teamMember.getMemberRole(); }
    public String getAvatar() { return userInfo == null ? null : userInfo.getAvatar(); }
    public String getName() {
        if (friendInfo != null && friendInfo.getAlias() != null && !friendInfo.getAlias().isEmpty()) return friendInfo.getAlias();
        if (teamMember != null && teamMember.getTeamNick() != null && !teamMember.getTeamNick().isEmpty()) return teamMember.getTeamNick();
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : getAccountId();
    }
}
