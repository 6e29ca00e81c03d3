/*
 * Handles a sign-in tap as a callable object whose constructor captures all the state it needs, so
 * the signed flag is fixed when the object is built. When not yet signed, it plays a rewarded
 * video ad for the sign-in scene. Only after the reward is earned does it ask the view model to
 * sign in with the ad's transaction id. On success it opens the coin reward window with the shared
 * animation flag, flying-coin list and balance state.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.utils.RewardVideoAdUtils
import com.renvivo.app.app.common.component.dialog.CoinRewardWindow
import kotlinx.coroutines.CoroutineScope

/**
 * 签到：看完激励广告后签到并弹出金币奖励
 */
class SignInRewardAdClick(
    private val isSigned: Boolean,
    private val viewModel: WelfareCenterViewModel?,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoins: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalance: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // An already-signed tap does nothing, not even play the ad.
        if (!isSigned) {
            // An ad closed without earning the reward skips the sign-in request.
            RewardVideoAdUtils.showAd(AdSceneType.SIGN_IN) { isRewardEarned, transId ->
                if (isRewardEarned) {
                    // A null view model means no request and no window; a missing action result
                    // shows 0 coins.
                    viewModel?.signActivity(
                        adTransId = transId,
                        onSuccess = { result ->
                            val actionResult = result.actionResult

                            showCoinRewardWindow(
                                activity = activity,
                                viewModel = viewModel,
                                coroutineScope = coroutineScope,
                                isAnimatingCoinsState = isAnimatingCoins,
                                screenWidthPx = screenWidthPx,
                                screenHeightPx = screenHeightPx,
                                flyingCoins = flyingCoins,
                                coinBalanceState = coinBalance,
                                coin = actionResult?.coin ?: 0,
                                buttonType = CoinRewardWindow.ButtonType.SINGLE_RECEIVE
                            )
                        })
                }
            }
        }
    }
}
