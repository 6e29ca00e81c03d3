// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) { this.application = application; }

    public Application getApplication() { return application; }
    public boolean hasInstance() { return instanceManager != null; }

    public ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) instanceManager = new ReactInstanceManager(this);
        return instanceManager;
    }

    public abstract boolean getUseDeveloperSupport();
    protected String getJSMainModuleName() { return "index.android"; }
    protected JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() { return null; }
    protected abstract List<ReactPackage> getPackages();
}
