// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class GroupMembersInfo {
    public String groupID;
    public String userID;
    public String nickname;
    public String faceURL;
    /** 100 owner, 60 admin, 20 member. */
    public int roleLevel = 20;
    public long joinTime;
    public long muteEndTime;
    public String inviterUserID;
    public String ex;
}
