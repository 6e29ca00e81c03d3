/*
 * The last step of the mall-task chain. It takes the server's response to a shopping action and
 * shows the coin reward window with the shared coin-animation state. Its only work of its own is
 * reading the coin amount.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvivo.app.app.common.component.dialog.CoinRewardWindow
import com.renvivo.app.data.model.bean.welfare.ShoppingActionResponse
import kotlinx.coroutines.CoroutineScope

/**
 * 购物回调结果
 */
internal class ShoppingResultLambda(
    private val activity: Activity,
    private val viewModel: WelfareCenterViewModel,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoins: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalance: MutableIntState
) : (ShoppingActionResponse) -> Unit {
    override fun invoke(result: ShoppingActionResponse) {
        // A missing actionResult or coin falls back to 0, so the window is still shown, with zero
        // coins. The two-button layout is always requested here.
        showCoinRewardWindow(
            activity,
            viewModel,
            coroutineScope,
            isAnimatingCoins,
            screenWidthPx,
            screenHeightPx,
            flyingCoins,
            coinBalance,
            result.actionResult?.coin ?: 0,
            CoinRewardWindow.ButtonType.TWO_BUTTONS
        )
    }

}
