// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

public class AtUserInfo {
    public String atUserID;
    public String groupNickname;
}
