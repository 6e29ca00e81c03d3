// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.team.model;

public class V2NIMTeam implements java.io.Serializable {
    private String teamId;
    private boolean validTeam = true;
    public boolean isValidTeam() { return validTeam; }
    public void setValidTeam(boolean v) { validTeam = v; }
    private com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType teamType;
    private String name;
    private String avatar;
    private String intro;
    private String announcement;
    private String ownerAccountId;
    private int memberCount;
    private String serverExtension;
    private String customerExtension;
    public String getTeamId() { return teamId; }
    public void setTeamId(String v) { teamId = v; }
    public com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType getTeamType() { return teamType; }
    public void setTeamType(com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType v) { teamType = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public String getIntro() { return intro; }
    public void setIntro(String v) { intro = v; }
    public String getAnnouncement() { return announcement; }
    public void setAnnouncement(String v) { announcement = v; }
    public String getOwnerAccountId() { return ownerAccountId; }
    public void setOwnerAccountId(String v) { ownerAccountId = v; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int v) { memberCount = v; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String v) { serverExtension = v; }
    public String getCustomerExtension() { return customerExtension; }
    public void setCustomerExtension(String v) { customerExtension = v; }
}
