// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
    protected abstract T createViewInstance(ThemedReactContext reactContext);
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() { return null; }
    public Map<String, Integer> getCommandsMap() { return null; }
    public void receiveCommand(T root, int commandId, ReadableArray args) {}
    public T createView(ThemedReactContext reactContext) { return createViewInstance(reactContext); }
}
