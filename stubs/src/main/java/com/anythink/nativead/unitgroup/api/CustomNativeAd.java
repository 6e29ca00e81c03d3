// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import com.anythink.core.api.BaseAd;

/** A native ad made by a custom network adapter; the mediation that would consume it is absent. */
public abstract class CustomNativeAd extends BaseAd {
    public View getAdMediaView(Object... args) { return null; }
    public boolean isNativeExpress() { return false; }
    public void destroy() { }
    public final void notifyAdImpression() { }
    public final void notifyAdClicked() { }
    public final void notifyAdDislikeClick() { }
}
