/*
 * Renders the body of a coin reward popup in Compose: a rounded gradient panel that shows the
 * amount earned, a coin image overlapping its top edge, and one or two action buttons chosen by
 * buttonType. The caller supplies the amount, the callbacks and an optional BaseComposeWindow.
 * Every button runs its callback first and then calls dismiss on that window if it is non-null.
 * The preview function draws the single-button state with no window, so taps there only run empty
 * callbacks.
 */
package com.renvivo.app.app.common.component.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseComposeWindow
import com.renvivo.app.app.ext.clickableDebounce

/**
 * Stateless: the shown amount and the button layout come only from the parameters, so the caller
 * must recompose with new arguments to change them. Any buttonType other than SINGLE_RECEIVE falls
 * into the two-button branch. onWatchMoreClick defaults to null; in that case the right button
 * still dismisses the window but runs no action.
 */
@Composable
fun ContentWindow(
    window: BaseComposeWindow?,
    coinAmount: Int = 10000,
    buttonType: CoinRewardWindow.ButtonType = CoinRewardWindow.ButtonType.SINGLE_RECEIVE,
    onReceiveClick: () -> Unit = {},
    onWatchMoreClick: (() -> Unit)? = null
) {
    // 奖励弹窗面板
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center

    ) {
        // The panel and the coin image share this box. The coin is 130dp tall and anchored at the
        // top, while the panel starts 70dp down, so the coin overlaps 130 - 70 = 60dp of the
        // panel. The 60dp spacer at the top of the column keeps the title clear of it. The
        // gradient endY of 400f is in pixels, not dp, so on denser screens the tinted region
        // covers less of the panel, and everything below it is white.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            //主体弹框
            Column(
                modifier = Modifier
                    .padding(top = 70.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFFF9DE),
                                Color(0xFFE8FFF0),
                                Color.White
                            ),
                            startY = 0f,
                            endY = 400f
                        )
                    )
                    .padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A. 顶部间距
                Spacer(modifier = Modifier.height(60.dp))
                // B. 标题
                Text(
                    text = "恭喜获得",
                    color = Color(0xFF4A3424),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // Bottom alignment lines up the three texts along their lower edges.
                // includeFontPadding = false trims the extra font spacing from the large number,
                // and the 8dp bottom padding lifts the smaller unit text. coinAmount is printed
                // with toString and no grouping, so 91000 shows as +91000.
                Spacer(modifier = Modifier.height(20.dp))
                // C. 核心数值与金币
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // +
                    Text(
                        text = "+",
                        color = Color(0xFFFF8C00),
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal
                    )
                    // 数字
                    Text(
                        text = coinAmount.toString(),
                        style = androidx.compose.ui.text.TextStyle(
                            color = Color(0xFFFF8C00),
                            fontSize = 50.sp,
                            fontWeight = FontWeight.Bold,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                    // 间距
                    Spacer(modifier = Modifier.width(4.dp))
                    // 金币
                    Text(
                        text = "金币",
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color(0xFFFF8C00),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // E. 间距
                Spacer(modifier = Modifier.height(30.dp))
                // F. 按钮区域动态渲染
                if (buttonType == CoinRewardWindow.ButtonType.SINGLE_RECEIVE) {
                    // 单个大按钮
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 36.dp)
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(50))
                            .clickableDebounce {
                                // The callback runs before dismiss, so it executes while the
                                // window is still showing. This button uses clickableDebounce,
                                // while the two buttons below use plain clickable.
                                onReceiveClick.invoke()
                                // With a null window, as in the preview, only the callback runs.
                                window?.dismiss()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // FillWidth scales the image to the box width and takes its height from
                        // the image's aspect ratio. Because the box wraps its height, the button's
                        // height follows the image, and the 50 percent corner clip gives it a pill
                        // shape.
                        Image(
                            painter = painterResource(R.drawable.bt_ad_welfare_dialog_btn),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        // Declared after the image, so it draws on top of it, centered by the
                        // box's contentAlignment.
                        Text(
                            text = "开心收下",
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                } else {
                    // 双按钮
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 领取左侧按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp)
                                .clip(RoundedCornerShape(50))
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFFEEEEEE),
                                            Color(0xFFDDDDDD)
                                        )
                                    )
                                )
                                .clickable { onReceiveClick.invoke()
                                    // Same order as the single button: the receive callback runs,
                                    // then dismiss if a window is present. Both buttons take
                                    // weight(1f) and split the width left after padding and the
                                    // 16dp spacer. On a 360dp-wide screen that is 360 - 48 (outer
                                    // box padding) - 48 (row padding) - 16 = 248dp, so each button
                                    // is 124dp.
                                    window?.dismiss()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Centered in the fixed 52dp height by the box's contentAlignment.
                            Text(
                                text = "领取",
                                color = Color(0xFF999999),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // 间距
                        Spacer(modifier = Modifier.width(16.dp))
                        // 再看一个激励按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp)
                                .clip(RoundedCornerShape(50))
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFFB5FF78),
                                            Color(0xFF42E695)
                                        )
                                    )
                                )
                                .clickable { onWatchMoreClick?.invoke()
                                    // Dismiss follows the optional callback, so anything the
                                    // callback starts begins before the window closes.
                                    window?.dismiss()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Black label on the green gradient, the same label color as the
                            // single button.
                            Text(
                                text = "再看一个",
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
            // 金币
            Image(
                painter = painterResource(R.drawable.ic_coin_more),
                contentDescription = "Reward Coins",
                modifier = Modifier
                    .size(130.dp)
                    .align(Alignment.TopCenter)
            )
        }
    }
}

// =====================================================================
// 可预览的代码
// =====================================================================
@Preview
@Composable
fun Preview() {
    // Passing null for window skips every dismiss call in the preview. Set buttonType to any other
    // ButtonType value to preview the two-button row.
    ContentWindow(
        window = null,                // 预览环境下传入空指针，防崩溃
        coinAmount = 91000,           // 随便给个数字预览
        buttonType = CoinRewardWindow.ButtonType.SINGLE_RECEIVE, // 默认预览单按钮状态
        onReceiveClick = {},          // 空的点击回调
        onWatchMoreClick = {}         // 空的点击回调
    )
}
