// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class GroupInfo {
    public String groupID;
    public String groupName;
    public String notification;
    public String introduction;
    public String faceURL;
    public String ownerUserID;
    public String creatorUserID;
    public long createTime;
    public int memberCount;
    /** 0 normal, 2 dismissed. */
    public int status;
    public int groupType = 2;
    public String ex;
}
