// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { None, P2P, Team, SUPER_TEAM }
