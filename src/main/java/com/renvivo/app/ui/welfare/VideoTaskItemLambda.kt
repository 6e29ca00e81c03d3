/*
 * Renders the rewarded-video row of the task list from a VideoInfo snapshot. It uses the same
 * finish rule, greyed styling and subtitle format as the mall row, with its own default title and
 * watch label. Its click handler is a VideoRewardClick built from the finish flag and the shared
 * coin-animation state.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.renvivo.app.data.model.bean.welfare.VideoInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 看激励视频任务
 */
internal class VideoTaskItemLambda(
    private val videoStatus: VideoInfo,
    private val btnBgColor: Brush,
    private val btnTextColor: Long,
    private val viewModel: WelfareCenterViewModel,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoins: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalance: MutableIntState
) {
    @Composable
    operator fun invoke(item : LazyItemScope) {
        // The task counts as finished only when the quota is positive and reached. For example,
        // 0/0 stays active, while 5/5 is done.
        val isFinished = videoStatus.let {
            it.maxCount > 0 && it.finishedCount >= it.maxCount
        }

        // The button text colour comes from btnTextColor through toULong into Color, so the Long
        // holds Compose's packed colour bits. Finished rows ignore it and use white text on light
        // grey.
        TaskItem(
            title = videoStatus.title.takeIf { it.isNotEmpty() } ?: "看激励视频赚金币",
            subtitle = "每日可完成 ${videoStatus.finishedCount}/${videoStatus.maxCount} 次",
            buttonText = if (isFinished) "已完成" else "去观看",
            buttonColor = if (isFinished) Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray)) else btnBgColor,
            buttonTextColor = if (isFinished) Color.White else Color(btnTextColor.toULong()),
            onButtonClick =
                VideoRewardClick(isFinished, viewModel, activity, coroutineScope, isAnimatingCoins, screenWidthPx, screenHeightPx, flyingCoins, coinBalance)
        )
    }

}
