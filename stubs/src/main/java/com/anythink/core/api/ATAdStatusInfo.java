// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading, ready;
    private final ATAdInfo topAdInfo;
    public ATAdStatusInfo(boolean loading, boolean ready, ATAdInfo topAdInfo) { this.loading = loading; this.ready = ready; this.topAdInfo = topAdInfo; }
    public boolean isLoading() { return loading; }
    public boolean isReady() { return ready; }
    public ATAdInfo getATTopAdInfo() { return topAdInfo; }
}
