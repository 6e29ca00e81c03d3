/*
 * Provides the welfare centre's task cards and the reward window they lead to. Each card works out
 * from the server's task info whether the task is finished. A tap on an unfinished task shows a
 * rewarded ad, and only a rewarded ad leads to the view model call that claims the task. The
 * claim's coin count goes back to the caller through onReward. showCoinRewardWindow turns a coin
 * count into the reward window; receiving reloads the activity and wallet data and runs the coin
 * animation.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.utils.RewardVideoAdUtils
import com.renvivo.app.app.ad.utils.playSoundCoin
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.component.dialog.CoinRewardWindow
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.welfare.ShoppingInfo
import com.renvivo.app.data.model.bean.welfare.SignInfo
import com.renvivo.app.data.model.bean.welfare.VideoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Pieces of the welfare (coin) centre that WelfareCenterScreen and the task click classes call.

/**
 * Shows the coin reward window for [coin] coins (none for 0 or less); receiving plays the coin
 * sound, reloads the activity and the wallet, and flies 10 coins to the balance, which then grows
 * by [coin].
 */
fun showCoinRewardWindow(
    activity: Activity?,
    viewModel: WelfareCenterViewModel?,
    coroutineScope: CoroutineScope,
    isAnimatingCoinsState: MutableState<Boolean>,
    screenWidthPx: Float,
    screenHeightPx: Float,
    flyingCoins: SnapshotStateList<FlyingCoin>,
    coinBalanceState: MutableIntState,
    coin: Int,
    buttonType: CoinRewardWindow.ButtonType,
) {
    if (coin <= 0) return
    // A single lambda serves both of the window's callbacks, so either action runs the same
    // refresh and animation. It ends with Unit so that its type is () -> Unit and not the Job that
    // launch returns.
    val onReceive = {
        playSoundCoin()
        isAnimatingCoinsState.value = true
        viewModel?.getActivityHome()
        appViewModel.fetchCoinWallet()
        coroutineScope.launch {
            // The animation runs in the caller's coroutine scope, so it stops if that scope is
            // cancelled.
            executeCoinAnimation(10, screenWidthPx, screenHeightPx, flyingCoins, 20L, coin, coinBalanceState, isAnimatingCoinsState)
        }
        Unit
    }
    CoinRewardWindow(activity, coin, buttonType, onReceive, onReceive).show()
}

/**
 * Both gradient stops are the same grey, so finished buttons look flat while still filling the
 * Brush-typed buttonColor.
 */
private val finishedBrush = Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray))

/**
 * Sign-in task with its calendar row. Signing today, or making up a missed day while make-ups are
 * left, takes a rewarded ad first; the coins earned go to [onReward].
 */
@Composable
fun SignInCard(
    signStatus: SignInfo,
    btnBgColor: Brush,
    btnTextColor: Color,
    viewModel: WelfareCenterViewModel?,
    themeColor: Color,
    itemBgUnselected: Color,
    onReward: (Int, CoinRewardWindow.ButtonType) -> Unit,
) {
    // today is the entry whose day equals dayIndex. When no entry matches, the task counts as not
    // signed and the subtitle offers 0 coins.
    val today = signStatus.days?.find { it.day == signStatus.dayIndex }
    val isTaskCompleted = today?.status == "signed"
    // A null targetDay signs today, and a day number makes up that day. The view model is called
    // only when the ad reports a reward, and a result with no coin value reports 0.
    val sign = { targetDay: Int? ->
        RewardVideoAdUtils.showAd(AdSceneType.SIGN_IN) { isRewarded, adTransId ->
            if (isRewarded) viewModel?.signActivity(adTransId, targetDay) {
                onReward(it.actionResult?.coin ?: 0, CoinRewardWindow.ButtonType.SINGLE_RECEIVE)
            }
        }
    }
    TaskItem(
        title = signStatus.title.takeIf { it.isNotEmpty() } ?: "连续签到领金币",
        subtitle = if (isTaskCompleted) "今日已签到" else "今日签到可得 ${today?.coin ?: 0} 金币",
        buttonText = if (isTaskCompleted) "已签到" else "去签到",
        buttonColor = if (isTaskCompleted) finishedBrush else btnBgColor,
        buttonTextColor = if (isTaskCompleted) Color.White else btnTextColor,
        onButtonClick = { if (!isTaskCompleted) sign(null) }
    ) {
        val days = signStatus.days.orEmpty()
        val rowState = rememberLazyListState()
        // Keyed on dayIndex, so the row scrolls again only when the day changes and not on every
        // recomposition.
        LaunchedEffect(signStatus.dayIndex) { scrollToSignedDay(days, rowState, signStatus) }
        LazyRow(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            state = rowState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(days) { detail ->
                val isCurrent = detail.day == signStatus.dayIndex
                // A day counts as missed when it is unsigned and is either flagged isMakeup or has
                // status "missed"; a signed day is never missed.
                val missed = detail.status != "signed" && (detail.isMakeup || detail.status == "missed")
                DayCoinItem(
                    title = when {
                        // The first matching branch wins. With dayIndex 5, an unsigned, unflagged
                        // day 3 reads "未签到" and day 7 reads "第7天", while a signed day always reads
                        // "已签到".
                        detail.status == "signed" -> "已签到"
                        missed -> "补签"
                        isCurrent -> "待签到"
                        detail.day < signStatus.dayIndex -> "未签到"
                        else -> "第${detail.day}天"
                    },
                    coinAmount = detail.coin.toString(),
                    status = when {
                        detail.status == "signed" -> DayStatus.SIGNED
                        // Only status "missed" gets MISS_MAKEUP. A day flagged isMakeup without
                        // that status is drawn as PENDING if it is today and as LOCKED otherwise.
                        detail.status == "missed" -> DayStatus.MISS_MAKEUP
                        isCurrent -> DayStatus.PENDING
                        else -> DayStatus.LOCKED
                    },
                    isCurrent = isCurrent && !isTaskCompleted,
                    themeColor = themeColor,
                    bgColorUnselected = itemBgUnselected,
                    onClick = {
                        when {
                            // The limit check comes first, so a missed day other than today with
                            // makeupUsed at or above makeupLimit (3 of 3, say) shows a toast
                            // instead of an ad. Today is never held back by the limit, and days
                            // that match no branch do nothing.
                            !isCurrent && missed && signStatus.makeupUsed >= signStatus.makeupLimit -> showToast("补签次数已达上限")
                            missed && !isCurrent -> sign(detail.day)
                            isCurrent && !isTaskCompleted -> sign(null)
                        }
                    }
                )
            }
        }
    }
}

/** Reward-video task: watching a video earns coins, up to maxCount times a day. */
@Composable
fun VideoTaskCard(
    videoStatus: VideoInfo,
    btnBgColor: Brush,
    btnTextColor: Color,
    viewModel: WelfareCenterViewModel?,
    onReward: (Int, CoinRewardWindow.ButtonType) -> Unit,
) {
    // Finished needs a positive maxCount, for example 3 of 3. With a maxCount of 0 the card never
    // counts as finished and the button always shows the ad.
    val isFinished = videoStatus.maxCount > 0 && videoStatus.finishedCount >= videoStatus.maxCount
    TaskItem(
        title = videoStatus.title.takeIf { it.isNotEmpty() } ?: "看激励视频赚金币",
        subtitle = "每日可完成 ${videoStatus.finishedCount}/${videoStatus.maxCount} 次",
        buttonText = if (isFinished) "已完成" else "去观看",
        buttonColor = if (isFinished) finishedBrush else btnBgColor,
        buttonTextColor = if (isFinished) Color.White else btnTextColor,
        onButtonClick = {
            if (!isFinished) RewardVideoAdUtils.showAd(AdSceneType.REWARD_VIDEO_COIN) { success, transId ->
                if (success) viewModel?.videoActivity(transId) {
                    // The video reward asks for the two-button window, while sign-in asks for the
                    // single-receive one.
                    onReward(it.actionResult?.coin ?: 0, CoinRewardWindow.ButtonType.TWO_BUTTONS)
                }
            }
        }
    )
}

/** Mall task: after the rewarded mall visit the coins are claimed, up to maxCount times a day. */
@Composable
fun ShoppingTaskCard(
    shoppingStatus: ShoppingInfo,
    btnBgColor: Brush,
    btnTextColor: Color,
    viewModel: WelfareCenterViewModel?,
    onReward: (Int, CoinRewardWindow.ButtonType) -> Unit,
) {
    // This uses the same rule as the video card, so a maxCount of 0 never counts as finished.
    val isFinished = shoppingStatus.maxCount > 0 && shoppingStatus.finishedCount >= shoppingStatus.maxCount
    TaskItem(
        title = shoppingStatus.title.takeIf { it.isNotEmpty() } ?: "逛抖音官方商城",
        subtitle = "每日可完成 ${shoppingStatus.finishedCount}/${shoppingStatus.maxCount} 次",
        buttonText = if (isFinished) "已完成" else "去完成",
        buttonColor = if (isFinished) finishedBrush else btnBgColor,
        buttonTextColor = if (isFinished) Color.White else btnTextColor,
        onButtonClick = {
            if (!isFinished) RewardVideoAdUtils.showAd(AdSceneType.SHOPPING_COIN) { rewarded, transId ->
                if (rewarded) viewModel?.shoppingActivity(transId) {
                    onReward(it.actionResult?.coin ?: 0, CoinRewardWindow.ButtonType.TWO_BUTTONS)
                }
            }
        }
    )
}
