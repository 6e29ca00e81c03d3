// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.api;

import android.view.View;

/** A loaded native ad; the stand-in never loads one, so no instance is handed out. */
public class NativeAd {
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    NativeAd() { }
    public ATNativeMaterial getAdMaterial() { return null; }
    public boolean isNativeExpress() { return false; }
    public boolean isValid() { return false; }
    public void setNativeEventListener(ATNativeEventListener l) { eventListener = l; }
    public void setDislikeCallbackListener(ATNativeDislikeListener l) { dislikeListener = l; }
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) { if (selfRenderView != null && view != null) view.addView(selfRenderView); }
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) { }
    public void destory() { }
}
