// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactDelegate {
    private final Activity activity;
    private final ReactNativeHost host;
    private final String appKey;
    private final Bundle launchOptions;
    private ReactRootView rootView;

    public ReactDelegate(Activity activity, ReactNativeHost host, String appKey, Bundle launchOptions) {
        this.activity = activity; this.host = host; this.appKey = appKey; this.launchOptions = launchOptions;
    }

    public void loadApp() { loadApp(appKey); }
    public void loadApp(String appKey) {
        rootView = new ReactRootView(activity);
        rootView.startReactApplication(host.getReactInstanceManager(), appKey, launchOptions);
    }

    public ReactRootView getReactRootView() { return rootView; }
    public ReactInstanceManager getReactInstanceManager() { return host.getReactInstanceManager(); }

    public void onHostResume() { if (host.hasInstance()) host.getReactInstanceManager().onHostResume(activity); }
    public void onHostPause() { if (host.hasInstance()) host.getReactInstanceManager().onHostPause(activity); }
    public void onHostDestroy() { if (host.hasInstance()) host.getReactInstanceManager().onHostDestroy(activity); }

    /** True when React Native took the back press. */
    public boolean onBackPressed() {
        if (!host.hasInstance()) return false;
        host.getReactInstanceManager().onBackPressed();
        return true;
    }
}
