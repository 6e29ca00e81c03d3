/*
 * Renders a native feed ad inside Compose by hosting a FrameLayout through AndroidView, whose
 * factory stores the view in remembered state. That state change recomposes, so the LaunchedEffect
 * keyed on the container starts FeedLoader.loadAd once the view exists, and the remembered loader
 * stops a second load. A DisposableEffect releases whatever loader was stored when the composable
 * leaves composition.
 */
package com.renvivo.app.app.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener

/**
 * 信息流广告 (Compose): loads the scene's native ad once into an embedded container and releases the loader
 * when it leaves composition. Preview and placeholder modes only draw a grey box.
 */
@Composable
fun NativeAdView(
    isPreview: Boolean = false,
    isPlaceholder: Boolean = false,
    modifier: Modifier = Modifier,
    adSceneType: AdSceneType,
    listener: InformationFlowListener? = null
) {
    // Preview and placeholder return before any state or effect is created, so no loader is ever
    // started for them.
    if (isPreview || isPlaceholder) {
        Box(modifier = modifier.height(120.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
            Text(text = "Native Ad", color = Color.White)
        }
        return
    }
    val adContainer = remember { mutableStateOf<FrameLayout?>(null) }
    val loader = remember { mutableStateOf<BaseFeedLoader?>(null) }

    AndroidView(factory = { context ->
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The container starts GONE and this composable never changes that, so showing the ad
            // is left to the loader that receives the container.
            visibility = View.GONE
            adContainer.value = this
        }
    }, modifier = modifier)

    val layout = adContainer.value
    LaunchedEffect(layout) {
        layout ?: return@LaunchedEffect
        // A non-null loader means this composition already requested an ad, so recomposing with
        // the same container does not load again.
        if (loader.value != null) return@LaunchedEffect
        // No ad space for the scene reports onAdFailedLoad through FeedLoader, so callers always hear back.
        loader.value = FeedLoader.loadAd(null, adSceneType.getPosition(AdType.NATIVE), layout, adSceneType, callback = listener)
    }

    DisposableEffect(Unit) {
        onDispose {
            loader.value?.release()
        }
    }
}
