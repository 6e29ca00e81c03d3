/*
 * Rotates a view through a fading swing, 30 degrees each way, then 6, then 3, ending level.
 */
package com.renvivo.app.app.anim

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class SignInSwingAnimator : BaseViewAnimator() {

  override fun prepare(target: View) {
    animatorAgent.playTogether(
      ObjectAnimator.ofFloat(
        target,
        "rotation",
        0f, 30f, -30f, 6f, -6f, 3f, -3f, 0f
      )
    )
  }
}
