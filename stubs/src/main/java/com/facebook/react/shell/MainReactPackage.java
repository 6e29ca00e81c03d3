// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;

/** React Native's core package; its modules live in the JS engine, which is not here, so it adds none. */
public class MainReactPackage implements ReactPackage {
    public MainReactPackage(MainPackageConfig config) {}
    @Override public List<NativeModule> createNativeModules(ReactApplicationContext c) { return new ArrayList<>(); }
    @Override public List<ViewManager> createViewManagers(ReactApplicationContext c) { return new ArrayList<>(); }
}
