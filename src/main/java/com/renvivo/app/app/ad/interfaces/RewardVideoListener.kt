/*
 * Declares reward-video ad callbacks with empty default bodies, so implementers override only what
 * they need; the isAgain flags and the nullable parameters default to false and null when callers
 * omit them.
 */
package com.renvivo.app.app.ad.interfaces

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.anythink.core.api.ATAdInfo

interface RewardVideoListener {
    fun onAdLoaded() {}
    fun onAdLoadFailed() {}
    fun onAdClicked() {}
    fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo? = null) {}
    fun onAdCloseReportAfter(
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo? = null,
        adBehaviorResponse: AdBehaviorResponse? = null
    ) {}

    fun onRewardVerify(isAgain: Boolean = false) {}
    fun onRewardVideoStart(isAgain: Boolean = false) {}
    fun onRewardVideoEnd(isAgain: Boolean = false) {}
}
