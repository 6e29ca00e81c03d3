/*
 * Shows the first loaded ad view in the activity's main ad container, replacing whatever was
 * there, and clears and hides that container when the ad closes.
 */
package com.renvivo.app.ui.lives.activity

import android.view.View
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.base.ext.view.gone

internal class NotOpenAdListener(
    private val activity: BabyOnlineActivity,
) : InformationFlowListener {
    override fun onAdLoaded(adViews: List<View>?) {
        // Null or empty results are ignored.
        if (!adViews.isNullOrEmpty()) {
            activity.mBind.adLayout.removeAllViews()
            activity.mBind.adLayout.addView(adViews[0])
        }
    }

    override fun onAdClosed() {
        activity.mBind.adLayout.removeAllViews()
        activity.mBind.adLayout.gone()
    }
}
