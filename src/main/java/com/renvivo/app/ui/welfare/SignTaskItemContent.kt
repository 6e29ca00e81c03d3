/*
 * Builds the sign-in task row from a SignInfo. It looks up today's entry in days by dayIndex to
 * decide the completed state and the coin amount, then hands texts, colors and a
 * SignInRewardAdClick handler to TaskItem. Inside the TaskItem body it shows a horizontal day
 * calendar through a LazyRow filled by SignDayRowContent. A fallback 15-day list is used when days
 * is null or empty. The coin-animation state (flying coins, balance, animating flag, screen size)
 * is only forwarded to the click handlers and is not read here.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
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
import com.renvivo.app.data.model.bean.welfare.SignDetail
import com.renvivo.app.data.model.bean.welfare.SignInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything one sign-in item needs. Content has a LazyItemScope receiver, so it can only be
 * called from inside a lazy list item.
 */
internal class SignTaskItemContent(
    val signStatus: SignInfo,
    val btnBgColor: Brush,
    val btnTextColor: Color,
    val viewModel: WelfareCenterViewModel,
    val activity: Activity,
    val coroutineScope: CoroutineScope,
    val isAnimatingCoinsState: MutableState<Boolean>,
    val screenWidthPx: Float,
    val screenHeightPx: Float,
    val flyingCoins: SnapshotStateList<FlyingCoin>,
    val coinBalanceState: MutableIntState,
    val themeColor: Color,
    val itemBgUnselected: Color,
) {
    /**
     * Status, texts and button look are recomputed from signStatus on each recomposition; the only
     * remembered state is the LazyRow scroll position.
     */
    @Composable
    fun LazyItemScope.Content() {
        // 判断签到任务的完成状态
        val itemStatus = signStatus.days?.find { it.day == signStatus.dayIndex }?.status
        // Only the exact status "signed" counts as completed, so null days, a missing entry for
        // dayIndex or any other status leave the button active.
        val isTaskCompleted = itemStatus == "signed"
        // This repeats the lookup from the line above. With no entry for dayIndex, for example
        // dayIndex 3 when days holds only days 1 and 2, the subtitle shows 0 coins.
        val coinCount = signStatus.days?.find { it.day == signStatus.dayIndex }?.coin ?: 0
        // 渲染签到任务项
        TaskItem(
            title = signStatus.title.takeIf { it.isNotEmpty() } ?: "连续签到领金币",
            subtitle = if (isTaskCompleted) "今日已签到" else "今日签到可得 $coinCount 金币",
            buttonText = if (isTaskCompleted) "已签到" else "去签到",
            buttonColor = if (isTaskCompleted) {
                // 完成状态使用灰色背景
                Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray))
            } else {
                // Not-yet-signed items use the caller's gradient and text color; signed items
                // always get a flat light gray gradient with white text.
                btnBgColor
            },
            buttonTextColor = if (isTaskCompleted) Color.White else btnTextColor,
            onButtonClick = SignInRewardAdClick(
                isSigned = isTaskCompleted,
                viewModel = viewModel,
                activity = activity,
                coroutineScope = coroutineScope,
                isAnimatingCoins = isAnimatingCoinsState,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx,
                flyingCoins = flyingCoins,
                coinBalance = coinBalanceState
            )
        ) {
            // 渲染签到日历项目
            val list = signStatus.days.takeUnless { it.isNullOrEmpty() } ?: listOf(
                SignDetail(1, 10, "pending"),
                SignDetail(2, 10, "locked"),
                SignDetail(3, 10, "locked"),
                SignDetail(4, 10, "locked"),
                SignDetail(5, 10, "locked"),
                SignDetail(6, 10, "locked"),
                SignDetail(7, 10, "locked"),
                SignDetail(8, 10, "locked"),
                SignDetail(9, 10, "locked"),
                SignDetail(10, 10, "locked"),
                SignDetail(11, 10, "locked"),
                SignDetail(12, 10, "locked"),
                SignDetail(13, 10, "locked"),
                SignDetail(14, 10, "locked"),
                SignDetail(15, 10, "locked"),
            )
            // LazyRow 状态管理器，用于控制滚动位置
            val lazyRowState = rememberLazyListState()
            // 当签到状态变化时滚动到已签到的日期
            LaunchedEffect(signStatus.dayIndex) {
                // The effect restarts only when dayIndex changes, not when days changes under the
                // same dayIndex. It receives the fallback list when days is empty, so scrolling
                // still has items to work with.
                scrollToSignedDay(list, lazyRowState, signStatus)
            }
            // 签到日期卡片项
             LazyRow(
                 modifier = Modifier.padding(horizontal = 16.dp,vertical=4.dp),
                 state = lazyRowState,
                 reverseLayout = false,
                 horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = SignDayRowContent(
                    details = list,
                    signStatus = signStatus,
                    isSigned = isTaskCompleted,
                    themeColor = themeColor,
                    itemBgUnselected = itemBgUnselected,
                    viewModel = viewModel,
                    activity = activity,
                    coroutineScope = coroutineScope,
                    isAnimatingCoinsState = isAnimatingCoinsState,
                    screenWidthPx = screenWidthPx,
                    screenHeightPx = screenHeightPx,
                    flyingCoins = flyingCoins,
                    coinBalanceState = coinBalanceState
                )
            )
        }
    }
}
