// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.bridge;

/** The JS side's promise: resolve calls back with (value), reject with (code, message). */
public class PromiseImpl implements Promise {
    private final Callback resolve, reject;
    public PromiseImpl(Callback resolve, Callback reject) { this.resolve = resolve; this.reject = reject; }
    @Override public void resolve(Object value) { resolve.invoke(value); }
    @Override public void reject(String code, String message) { reject.invoke(code, message); }
    @Override public void reject(String code, Throwable t) { reject.invoke(code, String.valueOf(t.getMessage())); }
}
