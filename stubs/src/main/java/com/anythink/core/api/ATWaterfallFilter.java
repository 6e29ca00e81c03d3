// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.List;

public class ATWaterfallFilter {
    private final List<String> networkIds = new ArrayList<>();
    public ATWaterfallFilter filterNetworkIds(List<String> ids) { networkIds.addAll(ids); return this; }
    public List<String> getNetworkIds() { return networkIds; }
}
