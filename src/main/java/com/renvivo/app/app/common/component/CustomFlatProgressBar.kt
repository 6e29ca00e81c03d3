/*
 * Draws a horizontal progress bar by filling the whole canvas with the track color, then a
 * left-anchored indicator rectangle over the progressed fraction.
 */
package com.renvivo.app.app.common.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/**
 * 平坦进度条自定义构件
 */
@Composable
fun CustomFlatProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    indicatorColor: Color = Color(0xFFFF9800),
    trackColor: Color = Color(0xFFFFF3E0)
) {
    // NaN or infinite input becomes 0, and other values are clamped, so 1.4 fills the full width
    // and -0.2 draws no indicator.
    val safeProgress = if (progress.isNaN() || progress.isInfinite()) 0f else progress.coerceIn(0f, 1f)

    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height

        // 绘制轨道 (100%)
        drawRect(
            color = trackColor,
            size = size
        )

        // 绘制当前进度覆盖块（按进度比例计算宽度）
        drawRect(
            color = indicatorColor,
            size = Size(width = width * safeProgress, height = height)
        )
    }
}
