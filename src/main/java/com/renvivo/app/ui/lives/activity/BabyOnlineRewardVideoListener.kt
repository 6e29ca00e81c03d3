/*
 * Reports an award point once the rewarded video is verified, tagging repeat views
 * "video_award_more", and finishes the host activity whenever the ad closes.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.anythink.core.api.ATAdInfo

class BabyOnlineRewardVideoListener(private val activity: BabyOnlineActivity) : RewardVideoListener {
    override fun onRewardVerify(isAgain: Boolean) {
        val action = if (isAgain) "video_award_more" else "video_award_baby"
        appViewModel.pointReport(action) { }
    }

    override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
        activity.finish()
    }

}
