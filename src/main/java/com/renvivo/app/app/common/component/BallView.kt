/*
 * Draws the reward floating ball as a 64 dp tappable circle: a pale disc with a track ring, an
 * orange arc that fills clockwise from the top, a coin icon over the amount text, and a red count
 * badge at the top-right corner. The composable keeps no state; the caller recomposes it with new
 * values.
 */
package com.renvivo.app.app.common.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.ext.clickableDebounce

/**
 * 宝宝在线奖励悬浮球：圆环显示当前阶段的观看进度 [progress] (0..100)，中间是下一阶段可得的
 * 金币 [currentTargetCoin]（全部完成时显示“已完成”），右上角红点是未领取阶段数 [badgeCount]。
 * [isVisible] 为 false 时不绘制。
 */
@Composable
fun BallView(
    progress: Float,
    badgeCount: Int,
    currentTargetCoin: Int,
    isVisible: Boolean,
    isAllCompleted: Boolean,
    onClick: () -> Unit,
) {
    // Returning early leaves nothing in the layout, not even the 64 dp slot.
    if (!isVisible) return
    Box(modifier = Modifier.size(64.dp).clickableDebounce { onClick() }) {
        Box(
            modifier = Modifier.fillMaxSize().padding(4.dp).clip(CircleShape).background(Color(0xFFFFF8E1)),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The stroke is centred on the arc's path, so the arc is inset by half the stroke
                // on each side to keep it inside the canvas; on the 56 dp canvas the arc box is 52
                // dp wide and starts at 2 dp.
                val stroke = 4.dp.toPx()
                val arcSize = Size(size.width - stroke, size.height - stroke)
                val topLeft = Offset(stroke / 2, stroke / 2)
                drawArc(Color(0xFFFFE0B2), 0f, 360f, false, topLeft, arcSize, style = Stroke(stroke))
                // A start angle of -90 degrees is twelve o'clock. Progress is clamped to 0..100
                // and then scaled, so 25 sweeps 90 degrees and 150 draws the full ring.
                drawArc(
                    Color(0xFFFF9800), -90f, 360f * progress.coerceIn(0f, 100f) / 100f, false, topLeft, arcSize,
                    style = Stroke(stroke, cap = StrokeCap.Round)
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(R.drawable.ic_coin), contentDescription = null, modifier = Modifier.size(22.dp))
                Text(
                    text = if (isAllCompleted) "已完成" else "+$currentTargetCoin",
                    color = Color(0xFFFF6D00),
                    fontSize = 10.sp
                )
            }
        }
        // The badge is drawn only for positive counts. It sits in the outer box, so it overlaps
        // the corner of the padded disc.
        if (badgeCount > 0) {
            Box(
                modifier = Modifier.align(Alignment.TopEnd).size(18.dp).clip(CircleShape).background(Color(0xFFFF3B30)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = badgeCount.toString(), color = Color.White, fontSize = 10.sp)
            }
        }
    }
}
