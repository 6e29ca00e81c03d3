/*
 * Puts the first loaded ad view into the activity's main ad container and sets isAdCountAdd on a
 * successful load; closing clears and hides the container.
 */
package com.renvivo.app.ui.lives.activity

import android.view.View
import com.renvivo.app.app.ad.interfaces.InformationFlowListener

internal class OpenAdListener(
    private val activity: BabyOnlineActivity,
) : InformationFlowListener {
    override fun onAdLoaded(adViews: List<View>?) {
        if (!adViews.isNullOrEmpty()) {
            activity.mBind.adLayout.removeAllViews()
            activity.mBind.adLayout.addView(adViews[0])
            // The flag is only set to true here, never reset.
            if (!activity.isAdCountAdd) {
                activity.isAdCountAdd = true
            }
        }
    }

    override fun onAdClosed() {
        activity.mBind.adLayout.removeAllViews()
        activity.mBind.adLayout.visibility = View.GONE
    }
}
