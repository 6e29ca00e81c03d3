// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableNativeArray implements ReadableArray {
    final List<Object> values = new ArrayList<>();

    @Override public int size() { return values.size(); }
    @Override public String getString(int index) { Object v = values.get(index); return v == null ? null : v.toString(); }
    @Override public int getInt(int index) { return ((Number) values.get(index)).intValue(); }
    @Override public ReadableNativeMap getMap(int index) { return (ReadableNativeMap) values.get(index); }
    @Override public ReadableType getType(int index) { return ReadableType.of(values.get(index)); }

    @Override public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : values) out.add(Arguments.toJava(v));
        return out;
    }

    @Override public String toString() { return toArrayList().toString(); }
}
