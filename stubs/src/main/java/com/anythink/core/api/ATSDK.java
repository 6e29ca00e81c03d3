// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    private static final Map<String, ATWaterfallFilter> filters = new HashMap<>();
    private static final Map<String, Object> customMap = new HashMap<>();
    private static boolean initialized;
    public static void init(Context context, String appId, String appKey) { initialized = true; }
    public static boolean isInited() { return initialized; }
    public static void initCustomMap(Map<String, Object> map) { customMap.clear(); if (map != null) customMap.putAll(map); }
    public static void putFilter(String placementId, ATWaterfallFilter filter) { filters.put(placementId, filter); }
    public static void removeFilters() { filters.clear(); }
    public static void setLocalStrategyAssetPath(Context context, String path) { }
    public static void setWXAppId(String appId) { }
}
