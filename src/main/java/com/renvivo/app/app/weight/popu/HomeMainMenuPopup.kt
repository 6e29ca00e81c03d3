/*
 * A small anchored menu with two actions, QR scanning and inviting, that dismisses itself before
 * running the chosen action. The constructor sets content and dismissal rules, onViewCreated binds
 * clicks and placement, and the two animation overrides make it drop in from and retract to its
 * top edge.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.PopuHomeMainMenuBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * 创建群组 二维码扫描 弹窗
 */
class HomeMainMenuPopup(
    private val context: Context,
    private val onQrCodeScan: (() -> Unit)? = null,
    private val onInvite: (() -> Unit)? = null
) : BasePopupWindow(context) {
    /**
     * Bound in onViewCreated; reading it earlier throws.
     */
    private lateinit var mBinding: PopuHomeMainMenuBinding
    init {
        setContentView(R.layout.popu_home_main_menu)
        // Back and outside taps dismiss, while outside touches are not passed to the views
        // underneath.
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
    }
    override fun onViewCreated(contentView: View) {
        mBinding = PopuHomeMainMenuBinding.bind(contentView)
        // Dismisses, invokes the optional callback, then reports the scan event.
        mBinding.tvQrCodeScan.setOnClickListener {
            dismiss()
            onQrCodeScan?.invoke()
            EventReport.CAMPUS_MORE_SWEEP.report()
        }
        // Always opens the friends group screen and reports the event; the optional onInvite runs
        // last.
        mBinding.tvInvite.setOnClickListener {
            dismiss()
            JumpUtils.reactFriendsGroup(context)
            EventReport.CAMPUS_MORE_INVITE.report()
            onInvite?.invoke()
        }
        // Set here but applied when shown against an anchor: the menu lines up with the anchor's
        // end edge and sits below it.
        setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
        setPopupGravity(Gravity.END or Gravity.BOTTOM)
    }
    /**
     * Scales and slides from the top edge while fading in over 200 ms; the dismiss animation
     * mirrors it.
     */
    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.TOP).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.TOP).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
            .apply { duration = 200 }
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
            .apply { duration = 200 }
    }
}
