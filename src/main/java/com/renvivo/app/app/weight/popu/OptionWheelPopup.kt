package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.renvivo.app.R
import com.renvivo.app.databinding.PopupOptionWheelViewBinding

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * Bottom popup that shows the strings in value on a wheel. Confirming passes the wheel's position
 * and current item text to listener, then dismisses. Cancel, back press and an outside tap dismiss
 * without calling listener.
 */
class OptionWheelPopup(
    val context: Context,
    val title: String? = null,
    val value: Array<String>,
    val listener: ((Int, String) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Bound in onViewCreated, so any access before the content view exists throws.
     */
    private lateinit var mBinding: PopupOptionWheelViewBinding


    init {
        setContentView(R.layout.popup_option_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {

        mBinding = PopupOptionWheelViewBinding.bind(contentView)!!
        // A null title shows as an empty label rather than the text "null".
        mBinding.tvTitle.text = title ?: ""

        mBinding.tvOk.setOnClickListener {
            // The item is turned into text with toString, so for ["A","B","C"] at position 2
            // listener gets (2, "C").
            listener?.invoke(
                mBinding.optionLayout.wheelView.currentPosition,
                mBinding.optionLayout.wheelView.getCurrentItem<Any>().toString()
            )
            dismiss()
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // The wheel is filled in array order, so the callback position indexes straight into
        // value.
        mBinding.optionLayout.setData(value.toList())

    }

    override fun onCreateShowAnimation(
        w: Int,
        h: Int
    ): Animation {
        // The panel scales and slides up from the bottom while fading in.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN).toShow()
    }

    override fun onCreateDismissAnimation(
        w: Int,
        h: Int
    ): Animation {
        // Reverses the show animation: the panel shrinks and slides down while fading out.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT).toDismiss()
    }
}
