/*
 * Waits for a layout pass in which the view has a nonzero size, then starts an endlessly repeating
 * zoom animation on it.
 */
package com.renvivo.app.ui.home

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.renvivo.app.app.anim.SchoolSeasonZoomAnimator
import com.daimajia.androidanimations.library.YoYo

/**
 * 视图测量出宽高后移除监听，并在该视图上播放动画
 */
class AfterMeasuredListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Earlier passes with zero size are ignored. The listener removes itself at once, so the
        // animation starts only once, pivoting on the view's bottom-left corner.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            Log.w(
                "afterMeasure",
                "onGlobalLayout callback: measuredWidth=${view.measuredWidth}, measuredHeight=${view.measuredHeight}"
            )
            //开学季动画
            YoYo.with(SchoolSeasonZoomAnimator())
                .pivot(0f, view.height.toFloat())
                .duration(2500)
                .repeat(-1)
                .playOn(view)
        }
    }

}
