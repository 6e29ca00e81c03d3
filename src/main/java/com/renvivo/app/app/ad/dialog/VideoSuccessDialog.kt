/*
 * Shows a full-screen Compose popup after a rewarded video finishes. The popup has a white card
 * with a success title, a countdown or continue button and a native ad, then an image and a round
 * countdown-or-close control. VideoSuccessDialog hosts this content in a BaseComposeWindow and
 * hands DialogContent one close action, which dismisses the window and then calls the caller's
 * listener. Inside DialogContent, the countdown starts only after the native ad reports that it
 * loaded or failed. The controls that leave the dialog appear only once the countdown reaches
 * zero.
 */
package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.base.BaseComposeWindow
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.ad.NativeAdView
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ext.clickableDebounce
import kotlinx.coroutines.delay

/**
 * 激励视频完成的提示
 */
class VideoSuccessDialog(
    activity: Activity?,
    private val adSceneType: AdSceneType,
    private val onCloseListener: (() -> Unit)? = null
) : BaseComposeWindow(activity) {

    /**
     * Wraps the shared close action once, so the button and the close icon both dismiss the window
     * and notify the caller in the same way.
     */
    @Composable
    override fun ComposeContent() {
        // remember keyed on this window keeps one lambda across recompositions. dismiss runs
        // before the listener, so the window is already closing when the caller reacts.
        val onClose: () -> Unit = remember(this) {
            {
                dismiss()
                onCloseListener?.invoke()
            }
        }
        DialogContent(
            isPreview = false,
            adSceneType = adSceneType,
            onCloseListener = onClose
        )
    }
}

/**
 * The defaults let the preview call this with no window. With a null onCloseListener, both exit
 * controls render but do nothing when tapped.
 */
@Composable
private fun DialogContent(
    isPreview: Boolean = false,
    adSceneType: AdSceneType = AdSceneType.UNUSED,
    onCloseListener: (() -> Unit)? = null
) {
    // The top and bottom flags start true and nothing here sets them, so the countdown gate
    // depends only on centerAdLoadSuccess.
    var topAdLoadSuccess by remember { mutableStateOf(true) }
    var centerAdLoadSuccess by remember { mutableStateOf(false) }
    var bottomAdLoadSuccess by remember { mutableStateOf(true) }
    // Held in remembered state, so a relaunched effect resumes from the current value instead of
    // starting again at 3.
    var countDown by remember { mutableIntStateOf(3) }
    var isFinished by remember { mutableStateOf(false) }

    // The effect is cancelled and relaunched whenever one of the three flags changes. The first
    // launch returns at once because centerAdLoadSuccess starts false, and the relaunch after the
    // ad callback runs the loop.
    LaunchedEffect(topAdLoadSuccess, bottomAdLoadSuccess, centerAdLoadSuccess) {
        // Once isFinished is true, a later flag change cannot restart or alter the finished state.
        if (isFinished || !topAdLoadSuccess || !bottomAdLoadSuccess || !centerAdLoadSuccess) {
            return@LaunchedEffect
        }
        // Trace: 3, then 2 after one second, then 1, then 0. About three seconds after the ad
        // callback, isFinished flips and both the card text and the circle swap to their clickable
        // forms.
        while (countDown > 0) {
            delay(1000)
            countDown--
        }
        isFinished = true
    }

    Scaffold(
        topBar = {},
        bottomBar = {},
        containerColor = Color.Transparent
    ) { innerPadding ->
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxSize()
        ) {
            // 主体居中
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(innerPadding)
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Box(contentAlignment = Alignment.TopCenter) {
                    Column(
                        modifier = Modifier
                            .padding(top = 80.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.White)
                            .padding(top = 50.dp, bottom = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Text("观看成功", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(20.dp))

                        // Until the countdown ends, the card shows the remaining seconds in orange
                        // where the button will be, so the card offers no way out yet.
                        if (!isFinished) {
                            Text("${countDown}秒后可点击", color = Color(0xFFFF9800), fontSize = 16.sp)
                        } else {
                            // This button calls onCloseListener through plain clickable, while the
                            // round icon below goes through clickableDebounce.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .width(150.dp)
                                    .height(44.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0xFFEF1732))
                                    .clickable { onCloseListener?.invoke() }
                            ) {
                                Text(
                                    "继续任务",
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }

                        Spacer(Modifier.height(20.dp))
                        // Both callbacks set centerAdLoadSuccess to true. A failed ad therefore
                        // still starts the countdown, so the dialog is never left without its exit
                        // controls.
                        NativeAdView(isPreview,
                            false,
                            Modifier.fillMaxWidth(),
                            adSceneType = adSceneType,
                            listener = object : InformationFlowListener {
                                override fun onAdLoaded(adViews: List<View>?) {
                                    centerAdLoadSuccess = true
                                }

                                override fun onAdFailedLoad() {
                                    centerAdLoadSuccess = true
                                }
                            })
                    }
                }

                // Placed in the outer column below the card, with 40dp of top padding and a fixed
                // 140dp width.
                Image(
                    painter = painterResource(R.drawable.ic_ad_video_success),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .width(140.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(Modifier.height(24.dp))
                // A 34dp white-bordered circle that mirrors countDown as a number, then becomes
                // the close icon once isFinished is set.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, Color.White, CircleShape)
                ) {
                    if (!isFinished) {
                        Text(countDown.toString(), color = Color.White, fontSize = 20.sp)
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_dialog_close),
                            contentDescription = "关闭",
                            modifier = Modifier
                                .size(24.dp)
                                .padding(0.dp)
                                .clickableDebounce { onCloseListener?.invoke() },
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}

@PreviewScreenSizes
@Composable
private fun PreviewView() {
    // Passes isPreview = true and the UNUSED scene, with no close listener.
    DialogContent(isPreview = true, adSceneType = AdSceneType.UNUSED)
}
