// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class ConversationReq {
    public Boolean isPinned;
    public Integer recvMsgOpt;
    public String ex;

    public void setPinned(boolean pinned) { isPinned = pinned; }

    public void setRecvMsgOpt(int opt) { recvMsgOpt = opt; }

    public void setEx(String ex) { this.ex = ex; }
}
