/*
 * Zooms a view to 1.25 times its size on both axes, then back.
 */
package com.renvivo.app.app.anim

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class SchoolSeasonZoomAnimator : BaseViewAnimator() {

  override fun prepare(target: View) {
    // Four keyframes give three equal steps: grow, hold at 1.25, shrink.
    animatorAgent.playTogether(
      ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.25f, 1.25f, 1.0f),
      ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.25f, 1.25f, 1.0f)
    )
  }
}
