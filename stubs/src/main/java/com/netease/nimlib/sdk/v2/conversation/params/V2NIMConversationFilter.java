// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.conversation.params;

public class V2NIMConversationFilter {
    private boolean ignoreMuted;
    public boolean getIgnoreMuted() { return ignoreMuted; }
    public void setIgnoreMuted(boolean v) { ignoreMuted = v; }
}
