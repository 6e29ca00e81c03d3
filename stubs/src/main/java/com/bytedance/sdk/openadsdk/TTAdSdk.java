// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean started;
    private static final TTAdManager adManager = new TTAdManager();
    private static final IMediationManager mediationManager = (activity, requests, concurrent, interval) -> { };

    public static void init(Context context, TTAdConfig adConfig) { config = adConfig; }

    /** Reports success once init has been given a config; loads still find no ads. */
    public static void start(Callback callback) {
        started = config != null;
        if (callback == null) return;
        if (started) callback.success(); else callback.fail(4000, "TTAdSdk.init was not called");
    }

    public static boolean isSdkReady() { return started; }
    public static TTAdManager getAdManager() { return adManager; }
    public static IMediationManager getMediationManager() { return mediationManager; }

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }
}
