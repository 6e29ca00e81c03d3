// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
