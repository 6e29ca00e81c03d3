// Stand-in for TopOn's React Native bridge (npm anythink-react-native), not served here: registers no ad modules.
package com.anythink.reactnativejs;

import android.app.Activity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class AnythinkReactContextBaseJavaModule extends ReactContextBaseJavaModule {
    public AnythinkReactContextBaseJavaModule(ReactApplicationContext context) { super(context); }
    public Activity getActivity() { return getCurrentActivity(); }
    public ReactApplicationContext getContext() { return getReactApplicationContext(); }
}
