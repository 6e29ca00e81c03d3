/*
 * Retry action that asks the activity to show its bottom banner again.
 */
package com.renvivo.app.ui.lives.activity

internal class ShowBottomBannerRetry(
    private val activity: BabyOnlineActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.showBottomBannerView()
    }
}
