// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.nimlib.sdk.v2.team.enums;

public enum V2NIMTeamType { V2NIM_TEAM_TYPE_INVALID, V2NIM_TEAM_TYPE_NORMAL, V2NIM_TEAM_TYPE_SUPER }
