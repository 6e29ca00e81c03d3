/*
 * When a reward is verified, reports a point action through the app view model, choosing the
 * action by whether this is a repeat reward.
 */
package com.renvivo.app.ui.test

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.interfaces.RewardVideoListener

private class RewardVideoAdTestListener : RewardVideoListener {

    override fun onRewardVerify(isAgain: Boolean) {
        // 1、获取奖励行为参数
        val action = if (isAgain) "video_award_more" else "video_award_baby"
        // 2、上报奖励行为
        appViewModel.pointReport(action, RewardVerifyCallback(action))
    }

}
