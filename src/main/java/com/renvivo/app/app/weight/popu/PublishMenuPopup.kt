/*
 * A publish menu popup with four entries. Each entry dismisses the popup and passes a fixed index
 * from 0 to 3 to the optional onItemClick callback, while the cancel button only dismisses.
 * Callers then invoke showAnimation, which hides each visible child of clBtn. On the main-thread
 * handler, it then slides each eligible child up from 600 px below, with an overshoot and a delay
 * set by its position. In the parent app only the child with id llMoment is brought back into
 * view. Dismissal uses the library's slide-to-bottom animation.
 */
package com.renvivo.app.app.weight.popu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import androidx.core.view.children
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.databinding.PopupPublishMenuBinding
import com.renvivo.base.ext.util.getAppScreenWidth
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 发布菜单
 */
class PublishMenuPopup(
    val context: Context,
    private val onItemClick: ((index: Int) -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopupPublishMenuBinding
    /**
     * Bound to the main looper so the delayed visibility changes and animator starts run on the UI
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    init {
        setContentView(R.layout.popup_publish_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupPublishMenuBinding.bind(contentView)
        mBinding.ivCancel.setOnClickListener {
            // Only dismisses when the popup is currently showing.
            if (isShowing) {
                dismiss()
            }
        }
        // Index mapping is llMoment 0, llBabyTask 1, llNotice 2, llRecipes 3; each popup is
        // dismissed before the callback runs.
        mBinding.llMoment.setOnClickListener {
            dismiss()
            onItemClick?.invoke(0)
        }

        mBinding.llBabyTask.setOnClickListener {
            dismiss()
            onItemClick?.invoke(1)
        }

        mBinding.llNotice.setOnClickListener {
            dismiss()
            onItemClick?.invoke(2)
        }
        mBinding.llRecipes.setOnClickListener {
            dismiss()
            onItemClick?.invoke(3)
        }

    }

    /**
     * Needs mBinding, so it must be called after onViewCreated has run; otherwise the lateinit
     * access throws.
     */
    fun showAnimation() {
        showButtonAnimation()
    }

    private fun showRevealAnim() {
        mHandler.post {
            //圆心X：屏幕宽度中点
            val cx: Int = getAppScreenWidth() / 2
            //圆心Y：scl高度减去33dp
            val cy: Float = (mBinding.scl.height - getDp(33f)).toFloat()
            //半径从0展开到cy
            val startRadius = 0F
            val endRadius = cy
            val anim = ViewAnimationUtils.createCircularReveal(
                mBinding.scl,
                cx,
                cy.toInt(),
                startRadius,
                endRadius
            )

            //设置动画持续时间
            anim.duration = 300
            anim.start()
        }
    }

    private fun showButtonAnimation() {
        // The index i counts every child, including GONE ones, so delays follow layout position.
        // For example, the child at index 2 starts at 100 + 2 * 100 = 300 ms even when index 1 is
        // GONE.
        for ((i, view) in mBinding.clBtn.children.withIndex()) {
            if (view.visibility == View.GONE) continue
            // INVISIBLE rather than GONE keeps the child's layout slot while it waits for its
            // delayed entry.
            view.visibility = View.INVISIBLE
            // Outside the parent app every visible child animates in; inside it only llMoment
            // does, and the other children stay INVISIBLE.
            if (!isParentApp() || view.id == R.id.llMoment) {
                mHandler.postDelayed({
                    view.visibility = View.VISIBLE
                    val animator =
                        ObjectAnimator.ofFloat(view, "translationY", 600f, 0f)
                    animator.duration = 300
                    animator.interpolator = OvershootInterpolator()
                    animator.start()
                }, 100 + i * 100L)
            }
        }

    }

    private fun closeAnimation() {
        //圆心X：屏幕宽度中点
        val cx: Int = getAppScreenWidth() / 2
        //圆心Y：scl高度减去33dp
        val cy: Float = (mBinding.scl.height - getDp(33f)).toFloat()
        //半径从cy收缩到0
        val startRadius = cy
        val endRadius = 0f
        val anim =
            ViewAnimationUtils.createCircularReveal(mBinding.scl, cx, cy.toInt(), startRadius, endRadius)

        //设置动画持续时间
        anim.duration = 300

        //添加监听器 监听动画结束，做关闭PopupWindow操作
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }


    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
