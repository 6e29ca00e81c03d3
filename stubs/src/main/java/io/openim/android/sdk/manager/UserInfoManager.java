// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: calls go to io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.PublicUserInfo;
import io.openim.android.sdk.stub.ImServer;
import java.util.List;

public class UserInfoManager {
    private final OpenIMClient client;

    public UserInfoManager(OpenIMClient client) { this.client = client; }

    public void getUsersInfo(OnBase<List<PublicUserInfo>> base, List<String> userIDs) {
        ImServer.call(client, base, me -> ImServer.usersInfo(userIDs));
    }
}
