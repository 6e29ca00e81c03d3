package com.renvivo.app.ui

import android.app.Activity
import com.renvivo.app.app.constant.FlowerReportConstant
import com.renvivo.app.app.weight.popu.FlowerRewardPopup

/**
 * After the app-store review task is reported: shows the flowers it earned; nothing when it earned none.
 */
class AppStoreReviewCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(score: Int) {
        if (score <= 0 || activity.isFinishing) return
        FlowerRewardPopup(activity, FlowerReportConstant.TASK_ID_APP_STORE_REVIEW, score, 0).showPopupWindow()
    }
}
