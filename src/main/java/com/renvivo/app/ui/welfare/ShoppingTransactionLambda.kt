/*
 * Receives the rewarded-ad outcome. When the reward was granted, it reports the ad transaction id
 * to the view model, whose success callback is a ShoppingResultLambda carrying the same shared
 * state.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/**
 * 购物交易
 */
internal class ShoppingTransactionLambda(
    private val viewModel: WelfareCenterViewModel?,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoins: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalance: MutableIntState
) : (Boolean, String) -> Unit {
    override fun invoke(rewarded: Boolean, trans_id: String) {
        // An unrewarded ad does nothing, so no coins are requested. A null viewModel also skips
        // the call through the safe call.
        if (rewarded) {
            viewModel?.shoppingActivity(
                adTransId = trans_id,
                onSuccess = ShoppingResultLambda(
                    activity, viewModel, coroutineScope, isAnimatingCoins, screenWidthPx, screenHeightPx, flyingCoins, coinBalance
                )
            )
        }
    }

}
