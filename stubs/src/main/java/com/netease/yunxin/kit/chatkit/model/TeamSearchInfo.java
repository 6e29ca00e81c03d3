// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.model;

public class TeamSearchInfo {
    private com.netease.nimlib.sdk.v2.team.model.V2NIMTeam team;
    private String hitText;
    public com.netease.nimlib.sdk.v2.team.model.V2NIMTeam getTeam() { return team; }
    public void setTeam(com.netease.nimlib.sdk.v2.team.model.V2NIMTeam v) { team = v; }
    public String getHitText() { return hitText; }
    public void setHitText(String v) { hitText = v; }
}
