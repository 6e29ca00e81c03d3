// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

import java.util.Map;

public abstract class ATInitMediation {
    public static double getDoubleFromMap(Map<String, Object> map, String key, double defaultValue) {
        if (map == null) return defaultValue;
        Object v = map.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return v == null ? defaultValue : Double.parseDouble(v.toString()); } catch (NumberFormatException e) { return defaultValue; }
    }
}
