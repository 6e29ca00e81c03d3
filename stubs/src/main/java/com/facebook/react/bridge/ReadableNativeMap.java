// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A JS object: plain Java values (String, Double, Boolean, null) and nested maps/arrays. */
public class ReadableNativeMap implements ReadableMap {
    final Map<String, Object> values = new LinkedHashMap<>();

    @Override public boolean hasKey(String name) { return values.containsKey(name); }
    @Override public String getString(String name) { Object v = values.get(name); return v == null ? null : v.toString(); }
    @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
    @Override public ReadableNativeArray getArray(String name) { return (ReadableNativeArray) values.get(name); }
    @Override public ReadableNativeMap getMap(String name) { return (ReadableNativeMap) values.get(name); }
    @Override public ReadableType getType(String name) { return ReadableType.of(values.get(name)); }

    @Override public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), Arguments.toJava(e.getValue()));
        return out;
    }

    @Override public String toString() { return toHashMap().toString(); }
}
