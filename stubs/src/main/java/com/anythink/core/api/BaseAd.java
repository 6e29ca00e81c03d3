// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

/** Base of the ad objects an adapter hands back with a bidding result. */
public abstract class BaseAd {
}
