/*
 * Refresh header for the smart refresh layout. It inflates a Lottie view, plays it when the layout
 * starts its refresh animation and cancels it when the refresh finishes.
 */
package com.renvivo.app.app.weight.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header that loops a Lottie animation while the layout refreshes.
 */
class MyRefreshLottieHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private val lottieView: LottieAnimationView

    init {
        // The layout is inflated into this header itself and must contain a LottieAnimationView
        // with id loading_lottie.
        LayoutInflater.from(context).inflate(R.layout.loading_lottie, this, true)
        lottieView = findViewById(R.id.loading_lottie)
        lottieView.setAnimation(R.raw.anim_dinosaur)
        // Loops until onFinish cancels it.
        lottieView.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        lottieView.playAnimation()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        lottieView.cancelAnimation()
        // Returns the base component's value, which the refresh layout uses as how long to wait
        // before closing the header.
        return super.onFinish(refreshLayout, success)
    }
}
