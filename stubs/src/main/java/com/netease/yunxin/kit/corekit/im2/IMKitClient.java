// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the NIM client. There is no NIM connection here: login fails with "not available" and nobody is logged in.
package com.netease.yunxin.kit.corekit.im2;

import android.content.Context;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMKitClient {
    public static final int NOT_AVAILABLE = 191004;
    private static final List<V2NIMLoginListener> loginListeners = new CopyOnWriteArrayList<>();

    private IMKitClient() {}

    public static void init(Context context, Object options, Locale locale) {}

    public static void login(String account, String token, V2NIMLoginOption option, FetchCallback<Void> callback) {
        if (callback != null) callback.onError(NOT_AVAILABLE, "NetEase IM SDK not available");
    }

    public static void logout(FetchCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
    }

    /** The logged-in account: always null, nobody is ever logged in. */
    public static String account() { return null; }

    public static void addLoginListener(V2NIMLoginListener listener) { loginListeners.add(listener); }

    public static void removeLoginListener(V2NIMLoginListener listener) { loginListeners.remove(listener); }

    public static void toggleNotification(boolean enable) {}
}
