// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.team.model;

public class V2NIMTeamMember implements java.io.Serializable {
    private String teamId;
    private boolean chatBanned;
    public boolean isChatBanned() { return chatBanned; }
    public void setChatBanned(boolean v) { chatBanned = v; }
    private String accountId;
    private com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole memberRole;
    private String teamNick;
    private String serverExtension;
    public String getTeamId() { return teamId; }
    public void setTeamId(String v) { teamId = v; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String v) { accountId = v; }
    public com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole getMemberRole() { return memberRole; }
    public void setMemberRole(com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole v) { memberRole = v; }
    public String getTeamNick() { return teamNick; }
    public void setTeamNick(String v) { teamNick = v; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String v) { serverExtension = v; }
}
