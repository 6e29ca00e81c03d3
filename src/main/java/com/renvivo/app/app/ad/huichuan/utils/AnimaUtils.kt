/*
 * Shakes a visible view up and down by chaining five translationY animators in one AnimatorSet,
 * then puts the view back at zero offset when the set ends.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimaUtils {

    fun shakeAnimation(view: View) {
        // Views that are not VISIBLE are skipped, so no animator is created or started for them.
        if (view.visibility == View.VISIBLE) {

            // The steps run 0 to -20, -20 to 20, 20 to -20, -20 to 20 and 20 to 0, taking
            // 50+100+100+100+50 = 400 ms. The 50 ms end steps cover half the distance in half the
            // time, so the speed stays at 0.4 px/ms throughout.
            val translationAnimation1 =
                ObjectAnimator.ofFloat(view, "translationY", 0f, -20f).apply { duration = 50 }

            val translationAnimation2 =
                ObjectAnimator.ofFloat(view, "translationY", -20f, 20f).apply { duration = 100 }
            val translationAnimation3 =
                ObjectAnimator.ofFloat(view, "translationY", 20f, -20f).apply { duration = 100 }
            val translationAnimation4 =
                ObjectAnimator.ofFloat(view, "translationY", -20f, 20f).apply { duration = 100 }

            val translationAnimation5 =
                ObjectAnimator.ofFloat(view, "translationY", 20f, 0f).apply { duration = 50 }

            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(
                translationAnimation1,
                translationAnimation2,
                translationAnimation3,
                translationAnimation4,
                translationAnimation5
            )
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // leave the view at its resting position
                    view.translationY = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.start()
        }
    }

}
