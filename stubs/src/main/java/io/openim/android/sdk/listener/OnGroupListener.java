// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves; backed by io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

public interface OnGroupListener {
    default void onGroupDismissed(GroupInfo info) {}
    default void onGroupInfoChanged(GroupInfo info) {}
    default void onGroupMemberAdded(GroupMembersInfo info) {}
    default void onGroupMemberDeleted(GroupMembersInfo info) {}
    default void onGroupMemberInfoChanged(GroupMembersInfo info) {}
    default void onJoinedGroupAdded(GroupInfo info) {}
    default void onJoinedGroupDeleted(GroupInfo info) {}
}
