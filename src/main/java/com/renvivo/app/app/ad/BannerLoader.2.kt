package com.renvivo.app.app.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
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
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseBannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.data.model.bean.welfare.RiskControlResult
import com.renvivo.app.data.model.bean.welfare.WhiteCheckResult
import com.renvivo.base.ext.util.dp2px

@Composable
fun BannerAdView(
    isPreview:Boolean = false,
    modifier: Modifier= Modifier
        .fillMaxWidth(),
    position:Int,
    adSceneType: AdSceneType
) {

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

    AndroidView(factory = { context ->
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(50)
            )
            visibility = View.GONE
            // Storing the view in state recomposes with a non-null layout, which restarts the
            // effect below.
            adContainer.value = this
        }
    }, modifier = modifier)

    val layout: FrameLayout? = adContainer.value
    val whiteRes = whiteCheckResult.value
    val riskRes = riskControlResult.value

    // Reruns whenever the container or either result changes, and loads only once both results are
    // non-null.
    LaunchedEffect(key1 = layout, key2 = whiteRes, key3 = riskRes) {
        layout ?: return@LaunchedEffect
        // 广告已关闭则不再加载
        if (isClosed.value) return@LaunchedEffect
        if (whiteRes == null || riskRes == null) return@LaunchedEffect
        if (isLoaded.value) return@LaunchedEffect
        // Marked before loading so that later changes to any effect key never start a second load.
        // A failed load keeps this flag set, and further attempts only come from onAdFailedLoad.
        isLoaded.value = true
        loader.value = BannerLoader.loadAd(
            null,
            layout,
            position,
            adSceneType,
            object : BannerListener {
                override fun onAdFailedLoad() {
                    // Passing this same listener to the retry means each further failure schedules
                    // another retry.
                    BannerLoader.retryLoad(layout.context as? AppCompatActivity) {
                        // Replaces the stored reference, so disposal releases only the most
                        // recently created loader.
                        loader.value = BannerLoader.loadAd(
                            null, layout, position, adSceneType,
                            this
                        )
                    }
                }

                override fun onAdClosed() {
                    // Checked before any later reload, so a closed banner stays closed.
                    isClosed.value = true
                }
            })
    }

    // Keyed on Unit, so the release runs only when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            loader.value?.release()
        }
    }
}
