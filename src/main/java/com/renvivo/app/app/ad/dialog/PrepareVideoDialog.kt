/*
 * Shows a dialog that must be held for a short countdown before the user can either go on to an
 * interstitial ad or close it. The Compose body waits until the embedded native ad reports either
 * loaded or failed, then counts down three seconds and swaps the countdown for a watch button and
 * a close icon. The window class connects those two buttons to its callbacks. An interstitial load
 * started through loadInterstitialAd can hold back the button callback until that ad closes or
 * fails. The shared flags isClicked and isAdPending decide which callback runs and when.
 */
package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.base.BaseComposeWindow
import com.renvivo.base.ext.lifecycle.KtxActivityManger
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.renvivo.app.app.ext.clickableDebounce
import kotlinx.coroutines.delay

/**
 * Dialog window whose result goes to one of two callbacks: onBtnClickAndCloseListener when the
 * user pressed the watch button, or onCloseListener otherwise.
 */
class PrepareVideoDialog : BaseComposeWindow {

    /**
     * The same scene type is passed both to the interstitial load and to the native ad inside the
     * dialog body.
     */
    private val adSceneType: AdSceneType
    private val onCloseListener: (() -> Unit)?
    private val onBtnClickAndCloseListener: () -> Unit
    /**
     * Set once the watch button is pressed. The interstitial callbacks read it to pick which
     * listener to run.
     */
    private var isClicked = false
    /**
     * True from the start of loadInterstitialAd until the interstitial reports close or load
     * failure. While it is true, a button press hands the callback off to the interstitial
     * listener.
     */
    private var isAdPending = false

    /**
     * onCloseListener may be null, in which case closing only dismisses.
     * onBtnClickAndCloseListener is required.
     */
    constructor(
        activity: Activity?,
        adSceneType: AdSceneType,
        onCloseListener: (() -> Unit)? = null,
        onBtnClickAndCloseListener: () -> Unit
    ) : super(activity) {
        this.adSceneType = adSceneType
        this.onCloseListener = onCloseListener
        this.onBtnClickAndCloseListener = onBtnClickAndCloseListener
    }

    /**
     * Starts an interstitial load for adSceneType. Call this before the user presses the button if
     * that button's callback should wait for the ad. If it is never called, isAdPending stays
     * false and the button callback runs immediately.
     */
    fun loadInterstitialAd() {

        // Set before loadAd so that a button press made while the ad is loading or showing is
        // deferred instead of run at once.
        isAdPending = true
        // Falls back to the current foreground activity when the window was built with a null
        // activity.
        InterstitialLoader.loadAd(
            activity ?: KtxActivityManger.getCurrentActivity(),
            adSceneType,
            object : InterstitialListener {
                // A failed load ends the pending state the same way a close does. The user is
                // never left waiting on an ad that will not show.
                override fun onAdLoadFail() {
                    isAdPending = false
                    if (isClicked) {
                        onBtnClickAndCloseListener.invoke()
                    } else  {
                        onCloseListener?.invoke()
                    }
                }

                // The deferred button callback runs here after the ad is dismissed. For example,
                // pressing the button during the ad means isClicked is true, so
                // onBtnClickAndCloseListener runs now rather than at the press.
                override fun onAdClose() {
                    isAdPending = false
                    if (isClicked) {
                        onBtnClickAndCloseListener.invoke()
                    } else {
                        onCloseListener?.invoke()
                    }

                }
            }
        )


    }


    /**
     * Links the body's two buttons to this window. Both dismiss first; only the watch button looks
     * at isAdPending.
     */
    @Composable
    override fun ComposeContent() {
        // Watch button: records the click, dismisses, and runs the callback now only if no
        // interstitial is pending. Otherwise the interstitial listener runs it later.
        DialogContent(false,
            adSceneType,
            onBtnClickListener = {
                isClicked = true
                dismiss()
                if (!isAdPending) onBtnClickAndCloseListener.invoke()
            }) {
            // Close icon: dismisses and runs the optional close callback right away.
            dismiss()
            onCloseListener?.invoke()
        }
    }

    override fun onDismiss() {

    }
}

/**
 * Dialog body. The countdown is gated on ad state, and the countdown text and badge turn into a
 * button and a close icon when finished. isPreview is forwarded so the native ad renders as a
 * placeholder.
 */
@Composable
private fun DialogContent(
    isPreview: Boolean = false,
    type: AdSceneType,
    onBtnClickListener: (() -> Unit)? = null,
    onCloseListener: (() -> Unit)? = null
) {
    // Top and bottom flags start true and never change here, so only centerAdLoadSuccess actually
    // gates the countdown.
    val topAdLoadSuccess = remember { mutableStateOf(true) }
    val centerAdLoadSuccess = remember { mutableStateOf(false) }
    val bottomAdLoadSuccess = remember { mutableStateOf(true) }
    // Seconds remaining. Held in remembered state so a restarted effect resumes from the current
    // value instead of 3.
    val countDown = remember { mutableIntStateOf(3) }
    // Turns true once the countdown reaches zero. After that, both the text area and the circular
    // badge switch to clickable controls.
    val isFinished = remember { mutableStateOf(false) }


    // Re-runs whenever an ad flag changes. In practice it starts counting when the native ad
    // reports loaded or failed; if it never reports, the countdown never starts.
    LaunchedEffect(topAdLoadSuccess.value, bottomAdLoadSuccess.value,centerAdLoadSuccess.value) {
        // Stops a later key change from running the countdown again once it has finished.
        if (isFinished.value) return@LaunchedEffect
        // 1. 检查任务执行的前提条件（使用当前状态值）
        val canStart = topAdLoadSuccess.value && bottomAdLoadSuccess.value && centerAdLoadSuccess.value

        if (canStart) {
            // 2. 执行倒计时逻辑
            while (countDown.intValue > 0) {
                // With a start of 3, this loop takes about three seconds: 3 → 2 → 1 → 0, then
                // finished.
                delay(1000)
                countDown.intValue--
            }
            // 3. 完成时更新状态，这将触发按钮显示
            isFinished.value = true

        }
    }



    // Transparent Scaffold with empty bars, used only for its content padding so the dialog floats
    // over the window background.
    Scaffold(topBar = {}, bottomBar = {}, containerColor = Color.Transparent) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues), contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Overlap layout: the white card is pushed down 80dp, and the tips image is placed
                // after it so it draws on top, starting 30dp from the top and reaching into the
                // card's 50dp inner top padding.
                Box(contentAlignment = Alignment.TopCenter) {
                    // ✅ 核心布局内容（白色背景）
                    Column(
                        modifier = Modifier
                            .padding(top = 80.dp) // ✅ 为顶部图片留出高度空间
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.White)
                            .padding(top = 50.dp,bottom=12.dp), // ✅ 内部内容与顶部图片区域间距
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            "观看完广告后，即可完成任务！",
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )


                        Spacer(modifier = Modifier.height(30.dp))

                        // While counting, show the seconds left. Afterwards, show the red button
                        // that triggers onBtnClickListener.
                        if(!isFinished.value){
                            Text("${countDown.intValue}秒后可点击", color = Color(0xFFFF9800), fontSize = 16.sp)
                        }else{
                            // "观看广告"按钮
                            Box(
                                modifier = Modifier
                                    .width(150.dp)
                                    .height(44.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0xFFEF1732))
                                    .clickable { onBtnClickListener?.invoke() },
                                contentAlignment = Alignment.Center
                            ) {
                                Text("观看广告", color = Color.White, fontWeight = FontWeight.Bold)
                            }
                        }

                        Spacer(modifier = Modifier.height(20.dp))

                        // Either callback from the native ad sets centerAdLoadSuccess, which is
                        // what lets the countdown begin.
                        NativeAdView(
                            modifier = Modifier.fillMaxWidth(),
                            adSceneType = type,
                            isPlaceholder = isPreview,
                            listener = object : InformationFlowListener {
                                override fun onAdLoaded(adViews: List<View>?) {
                                    centerAdLoadSuccess.value = true
                                }

                                override fun onAdFailedLoad() {
                                    // A failure is treated like a success so the user is not stuck
                                    // without a countdown.
                                    centerAdLoadSuccess.value = true
                                }
                            }
                        )

                    }

                        Image(
                            painter = painterResource(R.drawable.ic_ad_video_tips),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 10.dp, top = 30.dp)
                                .width(140.dp),
                            contentScale = ContentScale.Fit
                        )


                }

                Spacer(modifier = Modifier.height(24.dp))
                // 倒计时
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, Color.White, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The circular badge shows the same countdown number, then becomes the close
                    // control.
                    if(!isFinished.value){
                        Text("${countDown.intValue}", color = Color.White, fontSize = 20.sp)
                    }else {
                        // Debounced click guards against repeated close callbacks from rapid taps.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_dialog_close),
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

@Preview
@Composable
private fun PreviewView() {
    // Preview renders with a placeholder native ad and an unused scene type. The countdown still
    // needs the placeholder to report before it starts.
    DialogContent(isPreview = true, type = AdSceneType.UNUSED)
}
