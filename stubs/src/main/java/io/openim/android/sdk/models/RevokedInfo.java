// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class RevokedInfo {
    public String revokerID;
    public int revokerRole;
    public String clientMsgID;
    public String revokerNickname;
    public long revokeTime;
    public long sourceMessageSendTime;
    public String sourceMessageSendID;
    public String sourceMessageSenderNickname;
    public int sessionType;
    public long seq;
}
