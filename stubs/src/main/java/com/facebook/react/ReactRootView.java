// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.react.bridge.ReactContext;

/** Runs the JS app (recorded as AppRegistry.runApplication) and shows the route it was started with. */
public class ReactRootView extends FrameLayout {
    private static int nextTag = 1;
    private ReactInstanceManager instanceManager;
    private String appKey;
    private Bundle appProperties;
    private final int rootViewTag = nextTag++ * 10 + 1;

    public ReactRootView(Context context) { super(context); }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        instanceManager = manager;
        appKey = moduleName;
        appProperties = initialProperties;
        manager.createReactContextInBackground();
        ReactContext c = manager.getCurrentReactContext();
        c.registerRoot(this);
        c.jsCalls.add(new Object[]{"AppRegistry.runApplication", moduleName, initialProperties});
        TextView page = new TextView(getContext());
        page.setText(initialProperties == null ? moduleName : initialProperties.getString("initialRoute", moduleName));
        addView(page);
    }

    public ReactInstanceManager getReactInstanceManager() { return instanceManager; }
    public String getJSModuleName() { return appKey; }
    public Bundle getAppProperties() { return appProperties; }
    public int getRootViewTag() { return rootViewTag; }
}
