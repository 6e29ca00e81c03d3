/*
 * Launches flying coins one at a time from the screen centre, each aimed at a random nearby point,
 * then waits for them to settle and adds the earned amount to the balance. The coin list drives
 * the drawing, and the animating flag is cleared however the coroutine ends.
 */
package com.renvivo.app.ui.welfare

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * 执行金币飞散动画，结束后更新余额
 */
suspend fun executeCoinAnimation(
    coinCount: Int,
    screenWidthPx: Float,
    screenHeightPx: Float,
    flyingCoins: SnapshotStateList<FlyingCoin>,
    delayMs: Long,
    earnCoin: Int,
    coinBalance: MutableIntState,
    isAnimatingCoins: MutableState<Boolean>
) {
    try {
        repeat(coinCount) {
            // 随机的结束位置
            val endXOffset = Random.nextInt(-300, 300)
            // X lands up to 300 px either side of centre, and Y from 400 px above to 99 px below,
            // because nextInt excludes its upper bound.
            val endYOffset = Random.nextInt(-400, 100) // 更偏向上方
            
            flyingCoins.add(
                FlyingCoin(
                    id = Random.nextInt(),
                    startX = screenWidthPx / 2,  // 从中心开始
                    startY = (screenHeightPx / 2),  // 从中心开始
                    scatterX = screenWidthPx / 2 + endXOffset,
                    scatterY = screenHeightPx / 2 + endYOffset
                )
            )
            // For example, 10 coins at 50 ms take 500 ms to launch, before the fixed 800 ms settle
            // wait.
            delay(delayMs) // 逐个发射
        }
        // 等待动画结束
        delay(800)

        // 更新余额
        coinBalance.intValue += earnCoin
    } finally {
        // This runs on cancellation too, so the flag never stays set. In that case the balance
        // update is skipped.
        isAnimatingCoins.value = false
    }
}
