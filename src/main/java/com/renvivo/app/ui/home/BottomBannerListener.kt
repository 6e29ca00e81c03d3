/*
 * Puts a loaded banner ad into the home screen's ad container, asks BannerLoader to retry on
 * failure, and hides and empties the container when the ad is closed.
 */
package com.renvivo.app.ui.home

import android.view.View
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.databinding.ActivityMainBinding
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible

/**
 * 底部横幅广告加载回调
 */
class BottomBannerListener(private val activity: HomeActivity) : BannerListener {


    override fun onAdLoaded(adView: View) {
        // Clearing first keeps at most one ad view in the container.
        activity.mBind.adLayout.removeAllViews()
        activity.mBind.adLayout.visible()
        activity.mBind.adLayout.addView(adView)
    }

    override fun onAdFailedLoad() {

        // The retry's callback reloads through showBottomBannerView.
        BannerLoader.retryLoad(activity) {
            activity.showBottomBannerView()
        }

    }

    override fun onAdClosed() {
        activity.mBind.adLayout.gone()
        activity.mBind.adLayout.removeAllViews()
    }
}
