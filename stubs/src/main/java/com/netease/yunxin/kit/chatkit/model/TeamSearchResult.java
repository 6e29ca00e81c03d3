// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.model;

public class TeamSearchResult {
    private java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> teamList;
    private java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> groupList;
    public java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> getTeamList() { return teamList; }
    public void setTeamList(java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> v) { teamList = v; }
    public java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> getGroupList() { return groupList; }
    public void setGroupList(java.util.List<com.netease.yunxin.kit.chatkit.model.TeamSearchInfo> v) { groupList = v; }
}
