package com.renvivo.app.ui.test

import com.renvivo.app.app.ext.showToast

/**
 * Result of the test reward report: shows which action was rewarded and the score it gave.
 */
class RewardVerifyCallback(private val action: String) : (Int) -> Unit {
    override fun invoke(score: Int) {
        showToast("$action +$score")
    }
}
