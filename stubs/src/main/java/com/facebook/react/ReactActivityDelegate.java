// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;
    private ReactDelegate reactDelegate;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity; this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() { return null; }
    protected ReactNativeHost getReactNativeHost() { return ((ReactApplication) activity.getApplication()).getReactNativeHost(); }
    public ReactInstanceManager getReactInstanceManager() { return reactDelegate.getReactInstanceManager(); }
    public String getMainComponentName() { return mainComponentName; }
    protected Activity getPlainActivity() { return activity; }

    public void onCreate(Bundle savedInstanceState) {
        reactDelegate = new ReactDelegate(activity, getReactNativeHost(), mainComponentName, getLaunchOptions());
        if (mainComponentName != null) {
            reactDelegate.loadApp();
            activity.setContentView(reactDelegate.getReactRootView());
        }
    }

    public void onResume() { reactDelegate.onHostResume(); }
    public void onPause() { reactDelegate.onHostPause(); }
    public void onDestroy() { reactDelegate.onHostDestroy(); }
    public boolean onBackPressed() { return reactDelegate.onBackPressed(); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }
}
