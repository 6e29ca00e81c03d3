/*
 * Makes a view wobble while pulsing slightly larger, looping without end, with rotation and both
 * scales running together in one-second cycles.
 */
package com.renvivo.app.app.anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class ShakeAndPulseAnimator : BaseViewAnimator() {

  override fun prepare(target: View) {
    // Swings to six degrees each way twice, then settles through two degrees back to level.
    val rotate = ObjectAnimator.ofFloat(
      target,
      "rotation",
      0f, 6f, -6f, 6f, -6f, 2f, -2f, 0f
    ).apply { duration = 1000 }

    val scaleX = ObjectAnimator.ofFloat(
      target,
      "scaleX",
      1f, 1.1f, 1f
    ).apply { duration = 1000 }

    val scaleY = ObjectAnimator.ofFloat(
      target,
      "scaleY",
      1f, 1.1f, 1f
    ).apply { duration = 1000 }

    // With infinite repeats the pulse keeps running until the animation is cancelled.
    rotate.repeatCount = ValueAnimator.INFINITE
    scaleX.repeatCount = ValueAnimator.INFINITE
    scaleY.repeatCount = ValueAnimator.INFINITE

    animatorAgent.playTogether(rotate, scaleX, scaleY)
  }
}
