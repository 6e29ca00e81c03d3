// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

import java.util.List;

public class GroupMessageReceipt {
    public String conversationID;
    public List<ReadInfo> groupMessageReadInfo;

    public static class ReadInfo {
        public String clientMsgID;
        public int hasReadCount;
        public int unreadCount;
    }
}
