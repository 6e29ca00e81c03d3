// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Builds the React context from the host's packages (their native modules and view managers). */
public class ReactInstanceManager {
    private final ReactNativeHost host;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private ReactApplicationContext context;

    ReactInstanceManager(ReactNativeHost host) { this.host = host; }

    public ReactContext getCurrentReactContext() { return context; }

    public void addReactInstanceEventListener(ReactInstanceEventListener l) { listeners.add(l); }
    public void removeReactInstanceEventListener(ReactInstanceEventListener l) { listeners.remove(l); }

    /** Creates the context once; listeners hear of it on the main thread, as in React Native. */
    public void createReactContextInBackground() {
        if (context != null) return;
        ReactApplicationContext c = new ReactApplicationContext(host.getApplication());
        for (ReactPackage p : host.getPackages()) c.register(p.createNativeModules(c), p.createViewManagers(c));
        context = c;
        for (NativeModule m : c.nativeModules()) if (m instanceof BaseJavaModule) ((BaseJavaModule) m).initialize();
        new Handler(Looper.getMainLooper()).post(() -> { for (ReactInstanceEventListener l : listeners) l.onReactContextInitialized(c); });
    }

    public void onHostResume(Activity activity) { if (context != null) context.setCurrentActivity(activity); }
    public void onHostPause(Activity activity) {}
    public void onHostDestroy(Activity activity) {
        if (context != null && context.getCurrentActivity() == activity) context.setCurrentActivity(null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (context != null) context.onActivityResult(activity, requestCode, resultCode, data);
    }

    /** Back goes to JS as "hardwareBackPress"; no JS handler is loaded here, so JS hands it back to the activity. */
    public void onBackPressed() {
        if (context != null) context.jsCalls.add(new Object[]{"RCTDeviceEventEmitter.emit", "hardwareBackPress", null});
        Activity a = context == null ? null : context.getCurrentActivity();
        if (a instanceof DefaultHardwareBackBtnHandler) ((DefaultHardwareBackBtnHandler) a).invokeDefaultOnBackPressed();
    }
}
