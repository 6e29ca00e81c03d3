// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() { return new WritableNativeMap(); }
    public static WritableArray createArray() { return new WritableNativeArray(); }

    /** Java maps, lists, numbers, strings and booleans as JS values. */
    public static WritableNativeMap makeNativeMap(Map<String, ?> map) {
        WritableNativeMap out = new WritableNativeMap();
        if (map != null) for (Map.Entry<String, ?> e : map.entrySet()) out.values.put(e.getKey(), fromJava(e.getValue()));
        return out;
    }

    static Object fromJava(Object v) {
        if (v instanceof Map) { @SuppressWarnings("unchecked") Map<String, ?> m = (Map<String, ?>) v; return makeNativeMap(m); }
        if (v instanceof List || v instanceof Object[]) {
            WritableNativeArray a = new WritableNativeArray();
            for (Object o : v instanceof List ? (List<?>) v : java.util.Arrays.asList((Object[]) v)) a.values.add(fromJava(o));
            return a;
        }
        return v instanceof Number ? ((Number) v).doubleValue() : v;
    }

    static Object toJava(Object v) {
        return v instanceof ReadableNativeMap ? ((ReadableNativeMap) v).toHashMap()
                : v instanceof ReadableNativeArray ? ((ReadableNativeArray) v).toArrayList() : v;
    }
}
