// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: the client talks to
// the process-wide in-memory server io.openim.android.sdk.stub.ImServer instead of an OpenIM server.
package io.openim.android.sdk;

import android.app.Application;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.manager.ConversationManager;
import io.openim.android.sdk.manager.GroupManager;
import io.openim.android.sdk.manager.MessageManager;
import io.openim.android.sdk.manager.UserInfoManager;
import io.openim.android.sdk.models.InitConfig;
import io.openim.android.sdk.stub.ImServer;

public class OpenIMClient {
    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final ConversationManager conversationManager = new ConversationManager(this);
    public final MessageManager messageManager = new MessageManager(this);
    public final GroupManager groupManager = new GroupManager(this);
    public final UserInfoManager userInfoManager = new UserInfoManager(this);

    private InitConfig config;
    private OnConnListener connListener;
    private volatile String loginUserID = "";
    /** 1 logged out, 2 logging in, 3 logged in. */
    private volatile int loginStatus = 1;

    /** Further clients (other users in the same process, e.g. in tests) may be made with new OpenIMClient(). */
    public OpenIMClient() {}

    public static OpenIMClient getInstance() { return INSTANCE; }

    public boolean initSDK(Application application, InitConfig config, OnConnListener listener) {
        if (config == null || config.dataDir == null || config.dataDir.isEmpty()) return false;
        this.config = config;
        this.connListener = listener;
        return true;
    }

    public void login(OnBase<String> base, String userID, String token) {
        if (config == null) { ImServer.post(() -> base.onError(10006, "sdk not initialized")); return; }
        if (userID == null || userID.isBlank() || token == null || token.isBlank()) {
            ImServer.post(() -> base.onError(1001, "userID or token is empty"));
            return;
        }
        OnConnListener l = connListener;
        loginStatus = 2;
        if (l != null) ImServer.post(l::onConnecting);
        // Any non-blank token is accepted, and the status reaches logged in before onConnecting is
        // even delivered; the OpenIM SDK checks the token with its server.
        loginUserID = userID;
        loginStatus = 3;
        ImServer.online(this);
        if (l != null) ImServer.post(l::onConnectSuccess);
        ImServer.post(() -> base.onSuccess(""));
    }

    public void logout(OnBase<String> base) {
        ImServer.offline(this);
        loginStatus = 1;
        loginUserID = "";
        ImServer.post(() -> base.onSuccess(""));
    }

    public int getLoginStatus() { return loginStatus; }

    public String getLoginUserID() { return loginUserID; }
}
