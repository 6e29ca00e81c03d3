// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: calls go to io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.stub.ImServer;
import java.util.List;

public class GroupManager {
    private final OpenIMClient client;
    public volatile OnGroupListener listener;

    public GroupManager(OpenIMClient client) { this.client = client; }

    public void setOnGroupListener(OnGroupListener listener) { this.listener = listener; }

    public void getGroupsInfo(OnBase<List<GroupInfo>> base, List<String> groupIDs) {
        ImServer.call(client, base, me -> ImServer.groupsInfo(groupIDs));
    }

    /**
     * This stub lets any group member change the group profile, whereas the OpenIM server accepts
     * such a change only from the group owner or an admin.
     */
    public void setGroupInfo(OnBase<String> base, GroupInfo info) {
        ImServer.call(client, base, me -> ImServer.setGroupInfo(client, info));
    }

    public void setGroupInfo(GroupInfo info, OnBase<String> base) { setGroupInfo(base, info); }

    public void getGroupMembersInfo(OnBase<List<GroupMembersInfo>> base, String groupID, List<String> userIDs) {
        ImServer.call(client, base, me -> ImServer.groupMembers(groupID, userIDs));
    }

    /** filter: 0 all, 1 owner, 2 admins, 3 ordinary members. */
    public void getGroupMemberList(OnBase<List<GroupMembersInfo>> base, String groupID, int filter, int offset, int count) {
        ImServer.call(client, base, me -> ImServer.groupMemberList(groupID, filter, null, false, false, offset, count));
    }

    public void searchGroupMembers(OnBase<List<GroupMembersInfo>> base, String groupID, List<String> keywords,
                                   boolean isSearchUserID, boolean isSearchMemberNickname, int offset, int count) {
        ImServer.call(client, base, me -> ImServer.groupMemberList(groupID, 0, keywords, isSearchUserID, isSearchMemberNickname, offset, count));
    }

    public void searchGroups(OnBase<List<GroupInfo>> base, List<String> keywords, boolean isSearchGroupID, boolean isSearchGroupName) {
        ImServer.call(client, base, me -> ImServer.searchGroups(me, keywords, isSearchGroupID, isSearchGroupName));
    }
}
