/*
 * Renders the mall-browsing row of the task list from a ShoppingInfo snapshot, choosing text and
 * colours by whether the daily quota is used up. Clicks go to ShoppingAdLambda, which leads on
 * through the transaction and result handlers. The screen size and the shared coin state pass down
 * that chain unchanged.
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
import com.renvivo.app.data.model.bean.welfare.ShoppingInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 逛商城任务
 */
internal class ShoppingTaskItemLambda(
    private val shoppingStatus: ShoppingInfo,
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
        val isFinished = shoppingStatus.let {
            // A maxCount of 0 or less never counts as finished. For example, 0/0 stays clickable,
            // while 3/3 and 4/3 are finished.
            it.maxCount > 0 && it.finishedCount >= it.maxCount
        }

        // Finished rows use a flat light-grey gradient with white text. Other rows use the given
        // brush and btnTextColor, turned into a Compose Color through toULong. An empty title
        // falls back to the default.
        TaskItem(
            title = shoppingStatus.title.takeIf { it.isNotEmpty() } ?: "逛抖音官方商城",
            subtitle = "每日可完成 ${shoppingStatus.finishedCount}/${shoppingStatus.maxCount} 次",
            buttonText = if (isFinished) "已完成" else "去完成",
            buttonColor = if (isFinished) Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray)) else btnBgColor,
            buttonTextColor = if (isFinished) Color.White else Color(btnTextColor.toULong()),
            onButtonClick =
                ShoppingAdLambda(isFinished, viewModel, activity, coroutineScope, isAnimatingCoins, screenWidthPx, screenHeightPx, flyingCoins, coinBalance)
        )
    }

}
