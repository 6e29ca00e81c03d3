package com.renvivo.app.ui.test

import android.view.View
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.databinding.ActivityTestBinding

/**
 * Each loaded banner replaces the previous one in layoutAd, and the scroll runs 50 ms after the
 * view is added.
 */
private class BannerAdTestListener(private val activity: TestActivity) : BannerListener {

    override fun onAdLoaded(adView: View) {
        (activity.mBind as ActivityTestBinding).layoutAd.removeAllViews()
        (activity.mBind as ActivityTestBinding).layoutAd.addView(adView)
        (activity.mBind as ActivityTestBinding).scrollView.postDelayed({ (activity.mBind as ActivityTestBinding).scrollView.fullScroll(View.FOCUS_DOWN) }, 50)
    }

    override fun onAdClosed() {
        (activity.mBind as ActivityTestBinding).layoutAd.removeAllViews()
    }

}
