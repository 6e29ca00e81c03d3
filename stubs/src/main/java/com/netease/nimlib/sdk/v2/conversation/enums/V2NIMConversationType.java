// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.nimlib.sdk.v2.conversation.enums;

public enum V2NIMConversationType { V2NIM_CONVERSATION_TYPE_UNKNOWN, V2NIM_CONVERSATION_TYPE_P2P, V2NIM_CONVERSATION_TYPE_TEAM, V2NIM_CONVERSATION_TYPE_SUPER_TEAM }
