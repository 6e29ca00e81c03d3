/*
 * A click handler for the mall-browsing task button that shows a rewarded video ad and passes a
 * ShoppingTransactionLambda as the ad's completion callback. It holds no state of its own and only
 * forwards the screen size and the shared coin-animation state it was built with.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.utils.RewardVideoAdUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 去浏览商城按钮
 */
internal class ShoppingAdLambda(
    private val isShoppingFinished: Boolean,
    private val viewModel: WelfareCenterViewModel,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoins: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalance: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // A finished task ignores clicks, so no ad is shown once the daily count is used up.
        if (isShoppingFinished) return
        // A new transaction handler is built on each click and handed over as onComplete, carrying
        // the same shared state.
        RewardVideoAdUtils.showAd(
            adSceneType = AdSceneType.SHOPPING_COIN,
            onComplete = ShoppingTransactionLambda(
                viewModel, activity, coroutineScope, isAnimatingCoins, screenWidthPx, screenHeightPx, flyingCoins, coinBalance
            )
        )
    }

}
