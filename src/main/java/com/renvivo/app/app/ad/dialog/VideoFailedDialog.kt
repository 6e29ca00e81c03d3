/*
 * Shows a dialog telling the user that ad playback failed, with a native ad embedded in the card.
 * As in the prepare dialog, a three-second countdown starts only after the native ad reports
 * loaded or failed. When it ends, a customer-service link and a close icon appear. Both controls
 * go through one lambda from the window class, which dismisses the window and then runs the
 * optional close callback.
 */
package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.base.BaseComposeWindow
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.ad.NativeAdView
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.ext.clickableDebounce
import com.renvivo.app.app.utils.JumpUtils
import kotlinx.coroutines.delay

/**
 * Window wrapper whose only outcome is closing, which runs onCloseListener if one was given.
 */
class VideoFailedDialog : BaseComposeWindow {
    private val adSceneType: AdSceneType
    private val onCloseListener: (() -> Unit)?

    constructor(activity: Activity?, adSceneType: AdSceneType, onCloseListener: (() -> Unit)? = null) : super(activity) {
        this.adSceneType = adSceneType
        this.onCloseListener = onCloseListener
    }

    @Composable
    override fun ComposeContent() {
        // Both the close icon and the customer-service link call this lambda, so both dismiss the
        // window before running the callback.
        DialogContent(
            false,
            adSceneType
        ) {
            dismiss()
            onCloseListener?.invoke()
        }
    }
}

/**
 * Preview with the placeholder native ad and an unused scene type.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewView() {
    DialogContent(true, adSceneType = AdSceneType.UNUSED)
}


/**
 * Stateless apart from remembered countdown and ad flags. The close lambda is the only way out,
 * and it is reachable only after the countdown finishes.
 */
@Composable
private fun DialogContent(
    isPreview: Boolean = false,
    adSceneType: AdSceneType,
    onCloseListener: (() -> Unit)? = null
) {
    // 控制广告加载状态
    var topAdLoadSuccess by remember { mutableStateOf(true) }
    // Starts false so the countdown waits for the native ad callback. Top and bottom start true
    // and are never changed.
    var centerAdLoadSuccess by remember { mutableStateOf(false) }
    var bottomAdLoadSuccess by remember { mutableStateOf(true) }

    // 响应控制 关闭按钮是否显示
    var countDown by remember { mutableIntStateOf(3) }
    var isFinished by remember { mutableStateOf(false) } // 标记是否完成
    // 启动定时任务
    LaunchedEffect(topAdLoadSuccess, bottomAdLoadSuccess, centerAdLoadSuccess) {
        // Single guard: skip if already finished, or if any ad flag is still false. Once
        // centerAdLoadSuccess flips, all three are true and the loop runs.
        if (isFinished || !topAdLoadSuccess || !bottomAdLoadSuccess || !centerAdLoadSuccess) return@LaunchedEffect
        // The count is remembered, so if the effect restarts mid-count it continues from the
        // current value. Starting at 3 gives about three seconds.
        while (countDown > 0) {
            delay(1000)
            countDown--
        }
        isFinished = true
    }
    Scaffold(
        topBar = {
        },
        bottomBar = {
        },
        containerColor = Color.Transparent // 让背景透明
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart // 左上角对齐
        ) {
            // Scaffold padding is applied after centring, so insets shrink the content instead of
            // shifting the centred column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally // 水平居中
            ) {
                Box(
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier
                            .padding(top = 80.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.White)
                            .padding(top = 50.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "观看失败",
                            color = Color.Black,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        Spacer(modifier = Modifier.height(30.dp))

                        Text(
                            text = "广告播放失败，请重新再试！",
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(20.dp))

                        // The countdown text is replaced by the contact row only after the timer
                        // finishes.
                        if (!isFinished) {
                            Text(
                                text = "${countDown}秒后可点击",
                                color = Color(0xffff9800),
                                fontSize = 16.sp,
                            )
                        } else {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = "如有疑问，请联系",
                                    color = Color(0xff999999),
                                    fontSize = 16.sp
                                )
                                Text(
                                    text = "在线客服",
                                    modifier = Modifier.clickableDebounce {
                                        // Opens the customer-service page first, then closes the
                                        // dialog through the same lambda the close icon uses.
                                        JumpUtils.jump(WebPage.customerService)
                                        onCloseListener?.invoke()
                                    },
                                    color = Color(0xffff9800),
                                    fontSize = 16.sp,
                                )
                            }
                        }


                        Spacer(modifier = Modifier.height(20.dp))
                        // Here the preview flag goes in as isPreview. Both callbacks mark the
                        // centre ad done so the countdown can begin.
                        NativeAdView(
                            isPreview =isPreview,
                            modifier = Modifier.fillMaxWidth() ,
                            adSceneType = adSceneType,
                            listener = object : InformationFlowListener {
                                override fun onAdLoaded(nativeExpressADView: List<View>?) {
                                    centerAdLoadSuccess = true
                                }
                                // Load failure still releases the countdown.
                                override fun onAdFailedLoad() {
                                    centerAdLoadSuccess = true
                                }
                            }
                        )
                    }

                    // Drawn after the card within the top-centred box, so it sits over the card's
                    // top edge, 30dp down.
                    Image(
                        painter = painterResource(R.drawable.ic_ad_video_failed),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 30.dp)
                            .width(140.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.5.dp,
                            color = Color.White,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge shows the seconds left, then becomes a debounced close icon that
                    // uses the shared close lambda.
                    if (!isFinished) {
                        Text(
                            text = "${countDown}",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_dialog_close),
                            contentDescription = "关闭",
                            modifier = Modifier
                                .size(24.dp) // 设置图标大小
                                .padding(0.dp) // 设置图标内边距
                                .clickableDebounce { onCloseListener?.invoke() },
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
