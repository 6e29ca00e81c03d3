// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class ConversationInfo {
    public String conversationID;
    public int conversationType;
    public String userID;
    public String groupID;
    public String showName;
    public String faceURL;
    public int recvMsgOpt;
    public int unreadCount;
    public int groupAtType;
    /** JSON of the latest {@link Message}. */
    public String latestMsg;
    public long latestMsgSendTime;
    public String draftText;
    public long draftTextTime;
    public boolean isPinned;
    public String ex;
    public String ext;
}
