/*
 * Handles clicks on the watch-video reward task as a plain () -> Unit, so it can be passed
 * wherever a click lambda is expected. When the task is not finished it shows a rewarded ad. After
 * a successful view it sends the ad's transId to viewModel.videoActivity. That callback's result
 * and the shared animation state then go to showCoinRewardWindow, which opens a two-button coin
 * window.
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

internal class VideoRewardClick(
    val isVideoFinished: Boolean,
    val viewModel: WelfareCenterViewModel,
    val activity: Activity,
    val coroutineScope: CoroutineScope,
    val isAnimatingCoinsState: MutableState<Boolean>,
    val screenWidthPx: Float,
    val screenHeightPx: Float,
    val flyingCoins: SnapshotStateList<FlyingCoin>,
    val coinBalanceState: MutableIntState,
) : () -> Unit {
    /**
     * The captured flag is fixed at construction, so the handler must be rebuilt to reflect a
     * newly finished task.
     */
    override fun invoke() {
        // 如果任务已经完成，直接返回，无点击反应
        if (isVideoFinished) return
        // A failed or skipped ad (success false) ends silently with no request. The coin shown
        // falls back to 0 when actionResult or its coin is null.
        RewardVideoAdUtils.showAd(AdSceneType.REWARD_VIDEO_COIN) { success, transId ->
            if (success) {
                //领取金币
                viewModel?.videoActivity(transId) { result ->
                    showCoinRewardWindow(
                        activity = activity,
                        viewModel = viewModel,
                        coroutineScope = coroutineScope,
                        isAnimatingCoinsState = isAnimatingCoinsState,
                        screenWidthPx = screenWidthPx,
                        screenHeightPx = screenHeightPx,
                        flyingCoins = flyingCoins,
                        coinBalanceState = coinBalanceState,
                        coin = result.actionResult?.coin ?: 0,
                        buttonType = CoinRewardWindow.ButtonType.TWO_BUTTONS
                    )
                }
            }
        }
    }
}
