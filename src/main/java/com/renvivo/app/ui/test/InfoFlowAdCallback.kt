/*
 * Shows only the first loaded information-flow ad view in the given frame, and clears the frame
 * when the ad closes. When an ad is shown, it scrolls the test screen to the bottom.
 */
package com.renvivo.app.ui.test

import android.view.View
import android.widget.FrameLayout
import com.renvivo.app.app.ad.base.BaseAdLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener

private class InfoFlowAdCallback(private val flAd: FrameLayout, private val activity: TestActivity) : InformationFlowListener {

    override fun onAdLoaded(adViews: List<View>?) {
        // A null or empty list adds nothing and leaves the frame as it was.
        for (view in adViews.orEmpty()) {
            flAd.removeAllViews()
            flAd.addView(view)
            break // 只展示第一条广告
        }
    }

    override fun onAdShowed(adLoader: BaseAdLoader<*>) {
        // 滚动到底部
        activity.mBind.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onAdClosed() {
        flAd.removeAllViews()
    }

}
