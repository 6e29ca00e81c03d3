/*
 * An anchored menu offering to create a chat and to mark everything read, with the create entry
 * shown only when chatEnable is true. The constructor sets content and dismissal rules,
 * onViewCreated binds clicks and end-and-below placement, and 200 ms animations drop it from and
 * retract it to its top edge.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopuMessageMenuBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * 创建会话 一键已读 弹窗
 */
class MessageMenuPopup(
    private val context: Context,
    private val chatEnable:Boolean,
    private val onCreateChat: (() -> Unit)? = null,
    private val onAllRead: (() -> Unit)? = null
) : BasePopupWindow(context) {
    /**
     * Bound in onViewCreated; reading it earlier throws.
     */
    private lateinit var mBinding: PopuMessageMenuBinding
    init {
        setContentView(R.layout.popu_message_menu)
        // Back and outside taps dismiss; outside touches do not reach views underneath.
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
    }
    override fun onViewCreated(contentView: View) {
        mBinding = PopuMessageMenuBinding.bind(contentView)
        // When chatEnable is false the entry is GONE, so its listener below never fires.
        mBinding.tvCreateChat.visibility = if (chatEnable) View.VISIBLE else View.GONE
        mBinding.tvCreateChat.setOnClickListener {
            // Each action dismisses first, then invokes its callback; with a null callback the tap
            // only closes the menu.
            dismiss()
            onCreateChat?.invoke()
        }
        mBinding.tvAllRead.setOnClickListener {
            dismiss()
            onAllRead?.invoke()
        }
        // Applied when shown against an anchor: aligned to its end edge and placed below it.
        setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
        setPopupGravity(Gravity.END or Gravity.BOTTOM)
    }
    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.TOP).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.TOP).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
            .apply { duration = 200 }
    }

    /**
     * Reverse of the show animation: shrinks and slides back to the top edge while fading out.
     */
    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
            .apply { duration = 200 }
    }
}
