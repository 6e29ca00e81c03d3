// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class ReactFragment extends Fragment {
    private ReactDelegate reactDelegate;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ReactNativeHost host = ((ReactApplication) requireActivity().getApplication()).getReactNativeHost();
        reactDelegate = new ReactDelegate(requireActivity(), host, args.getString("arg_component_name"), args.getBundle("arg_launch_options"));
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactDelegate.loadApp();
        return reactDelegate.getReactRootView();
    }

    protected ReactDelegate getReactDelegate() { return reactDelegate; }
    @Override public void onResume() { super.onResume(); reactDelegate.onHostResume(); }
    @Override public void onPause() { super.onPause(); reactDelegate.onHostPause(); }
    @Override public void onDestroy() { super.onDestroy(); reactDelegate.onHostDestroy(); }
}
