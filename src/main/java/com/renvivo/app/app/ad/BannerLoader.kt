/*
 * Loads banner ads into a view container and hosts them in Compose. BannerLoader.loadAd resolves
 * ids for a position, builds a loader, wraps the caller's listener so the container is filled on
 * load and cleared on close, and starts the request. retryLoad reruns a reload after 30 seconds
 * while the activity is alive. BannerAdView hosts a FrameLayout, loads once both app-wide check
 * results are present, and retries on failure. It shares its isClosed and loader state with its
 * dispose step, which stops retries and releases the loader.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseBannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.ad.topon.ToponBannerLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.renvivo.app.app.appViewModel
import com.renvivo.app.data.model.bean.welfare.RiskControlResult
import com.renvivo.app.data.model.bean.welfare.WhiteCheckResult
import com.renvivo.base.ext.util.dp2px

object BannerLoader {

    internal val tag = "AdUtils-BannerLoader"

    fun create(): BaseBannerLoader {
        // Both branches return a ToponBannerLoader, so the configured platform does not change the
        // banner implementation.
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> ToponBannerLoader()
            else -> ToponBannerLoader()
        }
    }

    private fun load(
        activity: Activity?,
        type: AdSceneType?,
        adLayout: ViewGroup,
        listener: BannerListener?,
        placementId: String,
        sceneId: String,
        position: Int,
    ): BaseBannerLoader {
        // A null activity falls back to the one KtxActivityManger reports as current. The wrapper
        // listener below is what the loader calls, and it forwards every event to the caller's
        // listener, which may be null.
        val adLoader = create()
            .setActivity(activity ?: KtxActivityManger.getCurrentActivity())
            .setPlacementId(placementId)
            .setSceneId(sceneId)
            .setPosition(position)
            .setSceneType(type)
            .setAdCallback(object : BannerListener {
                override fun onAdLoaded(adView: View) {
                    // The view is attached only while the container is empty, so a later
                    // onAdLoaded leaves the first view in place, while the caller's listener is
                    // still told each time.
                    if (adLayout.childCount == 0) {
                        adLayout.apply {
                            visibility = View.VISIBLE
                            removeAllViews()
                            addView(adView)
                        }
                    }
                    listener?.onAdLoaded(adView)
                }

                override fun onAdFailedLoad() {
                    listener?.onAdFailedLoad()
                }

                override fun onAdShowed() {
                    listener?.onAdShowed()
                }

                override fun onAdAutoRefreshed() {
                    listener?.onAdAutoRefreshed()
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdClosed() {
                    // The container is cleared and hidden before the caller hears of the close, so
                    // the caller sees an empty, gone layout.
                    adLayout.apply {
                        removeAllViews()
                        visibility = View.GONE
                    }
                    listener?.onAdClosed()
                }

            })
        adLoader.request()
        return adLoader
    }

    fun loadAd(
        activity: Activity?,
        adContainer: ViewGroup,
        position: Int,
        adSceneType: AdSceneType? = null,
        callback: BannerListener? = null
    ): BaseBannerLoader? {
        // With no scene type the position is checked through checkAdSpace, otherwise through
        // getAdRuleForPosition. If the chosen lookup yields null, no request is made, null is
        // returned and no callback fires.
        return if (adSceneType == null) {
            AdUtils.checkAdSpace(position)?.let {
                load(activity, adSceneType, adContainer, callback, it.spaceId, it.sceneId, position)
            }
        } else {
            AdUtils.getAdRuleForPosition(position)?.let {
                load(activity, adSceneType, adContainer, callback, it.spaceId, it.sceneId, position)
            }
        }
    }

    /**
     * 重新加载广告, 30秒后重新加载
     */
    fun retryLoad(activity: AppCompatActivity?, reloadAdFunction: () -> Unit) {

        // A null, finishing or destroyed activity is logged and nothing is scheduled.
        if (!ActivityUtils.isActivityAlive(activity)) {
            ALog.eToFile(
                tag,
                "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}"
            )
            return
        }

        ThreadUtils.runOnUiThreadDelayed({
            // The activity is checked again when the 30000 ms delay ends, because it may have been
            // destroyed while waiting. Only then is reloadAdFunction run, on the UI thread.
            if (!ActivityUtils.isActivityAlive(activity)) {
                ALog.eToFile(
                    tag,
                    "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}"
                )
                return@runOnUiThreadDelayed
            }

            reloadAdFunction.invoke()
        }, 30 * 1000L /*30秒后重新加载*/)
    }
}

@Composable
fun BannerAdView(
    isPreview:Boolean = false,
    modifier: Modifier= Modifier
        .fillMaxWidth(),
    position:Int,
    adSceneType: AdSceneType
) {

    // Preview mode draws a 50 dp grey placeholder and returns before any state, observer or ad
    // request is created.
    if (isPreview){
        Box(modifier = modifier.height(50.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
            Text(text = "Banner Ad", color = Color.White)
        }
        return
    }
    val isLoaded = remember { mutableStateOf(false) }
    val isClosed = remember { mutableStateOf(false) }
    val adContainer = remember { mutableStateOf<FrameLayout?>(null) }
    // 创建广告加载器 ref，用于释放资源
    val loader = remember { mutableStateOf<BaseBannerLoader?>(null) }

    val whiteCheckResult: State<WhiteCheckResult?> = appViewModel.whiteCheckResult.second.observeAsState()
    val riskControlResult: State<RiskControlResult?> = appViewModel.riskControlRestricted.observeAsState()

    // The factory stores the new FrameLayout in adContainer. That changes the layout key of the
    // LaunchedEffect below, so loading can start once the view exists. The view starts GONE and is
    // shown by the loader wrapper on load.
    AndroidView(factory = { context ->
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(50)
            )
            visibility = View.GONE
            adContainer.value = this
        }
    }, modifier = modifier)

    val layout: FrameLayout? = adContainer.value
    val whiteRes = whiteCheckResult.value
    val riskRes = riskControlResult.value

    LaunchedEffect(key1 = layout, key2 = whiteRes, key3 = riskRes) {
        layout ?: return@LaunchedEffect
        // 广告已关闭则不再加载
        if (isClosed.value) return@LaunchedEffect
        // Only whether these results are non-null is checked; their contents are not read here.
        if (whiteRes == null || riskRes == null) return@LaunchedEffect
        // isLoaded is set before the request, so later changes of the white-check or risk-control
        // results restart this effect without a second load.
        if (isLoaded.value) return@LaunchedEffect
        isLoaded.value = true
        loader.value = BannerLoader.loadAd(
            null,
            layout,
            position,
            adSceneType,
            object : BannerListener {
                override fun onAdFailedLoad() {
                    // If the layout's context is not an AppCompatActivity, retryLoad gets null and
                    // schedules nothing. The reload passes this same listener, so each further
                    // failure schedules another retry until isClosed is set.
                    BannerLoader.retryLoad(layout.context as? AppCompatActivity) {
                        if (isClosed.value) return@retryLoad
                        loader.value = BannerLoader.loadAd(
                            null, layout, position, adSceneType,
                            this
                        )
                    }
                }

                override fun onAdClosed() {
                    isClosed.value = true
                }
            })
    }

    DisposableEffect(Unit) {
        onDispose {
            // Marking the ad closed stops an already scheduled retry from loading again after the
            // composable leaves; then the current loader is released.
            isClosed.value = true
            loader.value?.release()
        }
    }
}
