// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    private final ReactActivityDelegate delegate;

    protected ReactActivity() { delegate = createReactActivityDelegate(); }

    protected String getMainComponentName() { return null; }
    protected ReactActivityDelegate createReactActivityDelegate() { return new ReactActivityDelegate(this, getMainComponentName()); }
    public ReactInstanceManager getReactInstanceManager() { return delegate.getReactInstanceManager(); }

    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); delegate.onCreate(savedInstanceState); }
    @Override protected void onResume() { super.onResume(); delegate.onResume(); }
    @Override protected void onPause() { super.onPause(); delegate.onPause(); }
    @Override protected void onDestroy() { super.onDestroy(); delegate.onDestroy(); }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }
    @Override public void onBackPressed() { if (!delegate.onBackPressed()) super.onBackPressed(); }
    @Override public void invokeDefaultOnBackPressed() { super.onBackPressed(); }
}
