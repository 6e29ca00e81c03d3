// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the NIM client.
// It is backed by the same in-memory IM server as the OpenIM stand-in (io.openim.android.sdk.stub.ImServer), through
// an OpenIM client of its own: login puts the account online there, conversations and unread counts come from there.
package com.netease.yunxin.kit.corekit.im2;

import android.app.Application;
import android.content.Context;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.InitConfig;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMKitClient {
    public static final int NOT_AVAILABLE = 191004;
    private static final List<V2NIMLoginListener> loginListeners = new CopyOnWriteArrayList<>();
    /** The NIM connection: an IM server client of its own. */
    public static final OpenIMClient CLIENT = new OpenIMClient();
    private static Context context;

    private IMKitClient() {}

    public static void init(Context context, Object options, Locale locale) { IMKitClient.context = context.getApplicationContext(); }

    public static void login(String account, String token, V2NIMLoginOption option, FetchCallback<Void> callback) {
        if (context == null) { callback.onError(NOT_AVAILABLE, "NIM SDK not initialized"); return; }
        CLIENT.initSDK((Application) context, new InitConfig("", "", context.getFilesDir().getPath()), null);
        CLIENT.login(base(callback), account, token);
    }

    public static void logout(FetchCallback<Void> callback) { CLIENT.logout(base(callback)); }

    /** The logged-in account, null when nobody is logged in. */
    public static String account() { return CLIENT.getLoginStatus() == 3 ? CLIENT.getLoginUserID() : null; }

    public static void addLoginListener(V2NIMLoginListener listener) { loginListeners.add(listener); }

    public static void removeLoginListener(V2NIMLoginListener listener) { loginListeners.remove(listener); }

    public static void toggleNotification(boolean enable) {}

    /** The IM server's answer as a FetchCallback's. */
    public static <T, R> OnBase<T> base(FetchCallback<R> callback) {
        return new OnBase<T>() {
            @Override public void onError(int code, String error) { if (callback != null) callback.onError(code, error); }
            @SuppressWarnings("unchecked")
            @Override public void onSuccess(T data) { if (callback != null) callback.onSuccess((R) null); }
        };
    }
}
