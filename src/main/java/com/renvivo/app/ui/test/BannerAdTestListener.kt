/*
 * Puts a loaded banner into the test screen's ad container, replacing any earlier view, and
 * empties the container when the ad closes.
 */
package com.renvivo.app.ui.test

import android.view.View
import com.renvivo.app.app.ad.interfaces.BannerListener

private class BannerAdTestListener(private val activity: TestActivity) : BannerListener {

    override fun onAdLoaded(adView: View) {
        activity.mBind.layoutAd.removeAllViews()
        activity.mBind.layoutAd.addView(adView)
        // The scroll is posted 50 ms later, so it runs after the new ad view has been added.
        activity.mBind.scrollView.postDelayed({ activity.mBind.scrollView.fullScroll(View.FOCUS_DOWN) }, 50)
    }

    override fun onAdClosed() {
        activity.mBind.layoutAd.removeAllViews()
    }

}
