// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.uimanager;

import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/** The context views are created with: calls to JS go through the app's React context. */
public class ThemedReactContext extends ReactContext {
    private final ReactApplicationContext reactApplicationContext;
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        this.reactApplicationContext = reactApplicationContext;
    }
    public ReactApplicationContext getReactApplicationContext() { return reactApplicationContext; }
    @Override public android.app.Activity getCurrentActivity() { return reactApplicationContext.getCurrentActivity(); }
    @Override public <T> T getJSModule(Class<T> jsInterface) { return reactApplicationContext.getJSModule(jsInterface); }
}
