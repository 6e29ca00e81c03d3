/*
 * Shows banner ads in the host activity's adBannerLayout. A loaded ad view replaces whatever the
 * container held and makes it visible, and closing the ad hides and empties it. A failed load goes
 * to BannerLoader.retryLoad, whose callback asks the activity to show its bottom banner again.
 */
package com.renvivo.app.ui.lives.activity

import android.view.View
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.databinding.ActivityBabyOnlineBinding
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible

class BabyOnlineBannerListener(private val activity: BabyOnlineActivity) : BannerListener {

    override fun onAdLoaded(adView: View) {
        // Clearing first means a reload swaps the old ad out instead of stacking a second view
        // under it.
        activity.mBind.adBannerLayout.removeAllViews()
        activity.mBind.adBannerLayout.visible()
        activity.mBind.adBannerLayout.addView(adView)
    }

    override fun onAdFailedLoad() {
        // Load the banner again after a failed attempt
        BannerLoader.retryLoad(activity) {
            activity.showBottomBannerView()
        }
    }

    override fun onAdClosed() {
        activity.mBind.adBannerLayout.gone()
        activity.mBind.adBannerLayout.removeAllViews()
    }

}
