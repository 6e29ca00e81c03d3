/*
 * Presents a loaded BeiZi express view to AnyThink as a native express ad, handing the view over
 * as its media view. Destroying it also destroys the underlying NativeAd. Closing it removes the
 * view from its parent and reports one dislike click.
 */
package com.renvivo.parents.ad.custom;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.beizi.fusion.NativeAd;

/**
 * Wraps a BeiZi express view as an AnyThink native express ad.
 */
public class BeiZiATNativeExpressAd extends CustomNativeAd {
    //Third-party ad object.
    private NativeAd nativeAd;
    private View mExpressView;
    /**
     * Set on the first onAdClose, so repeated close callbacks report a single dislike.
     */
    private boolean closeNotified;

    public BeiZiATNativeExpressAd(NativeAd nativeAd, View expressView) {
        this.nativeAd = nativeAd;
        mExpressView = expressView;
    }

    @Override
    public View getAdMediaView(Object... obj) {
        return mExpressView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            // Cleared so a second destroy does not call the NativeAd again.
            nativeAd = null;
        }
    }

    public void onAdClose() {
        if (closeNotified) return;
        closeNotified = true;
        try {
            if (mExpressView != null) {
                ViewParent viewParent = mExpressView.getParent();
                if (viewParent != null && (viewParent instanceof ViewGroup)) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(mExpressView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyAdDislikeClick();
    }
}
