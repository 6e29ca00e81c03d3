/*
 * Shows a bottom popup with a single wheel of text options and reports the user's pick through an
 * optional callback. Both constructors end with a list of TextProvider items, and the
 * Array<String> form wraps each string first. The popup library calls onViewCreated once the
 * layout is inflated, and it binds the title, buttons, wheel data and default selection. OK passes
 * the wheel's current position and item to the listener and closes the popup, while Cancel only
 * closes it.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupOptionWheelViewBinding
import com.github.gzuliyujiang.wheelview.contract.TextProvider
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class OptionWheelPopup(
    private val context: Context,
    val title: String? = null,
    val value: List<TextProvider>?,
    val defaultValue: String? = null,
    val listener: ((position: Int, textProvider: TextProvider) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * value emptyArray<String>()时用下面方式
     * OptionWheelPopup(
    context, value = arrayOf("xxx")
    )
     * */
    constructor(
        context: Context,
        title: String? = null,
        value: Array<String>,
        defaultValue: String? = null,
        listener: ((position: Int, textProvider: TextProvider) -> Unit)? = null
    ) : this(
        context,
        title,
        value.map { // String 转 TextProvider
            // Each string becomes a provider whose displayed text is the string itself, so
            // positions on the wheel match the array's indexes.
            object : TextProvider {
                override fun provideText(): String {
                    return it
                }
            }
        }, defaultValue, listener
    )

    private lateinit var mBinding: PopupOptionWheelViewBinding

    /**
     * Sets up the window before it is shown: back press and a tap outside both dismiss it, and it
     * draws over the navigation bar.
     */
    init {
        setContentView(R.layout.popup_option_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopupOptionWheelViewBinding.bind(contentView)!!
        mBinding = binding

        binding.tvTitle.text = this.title ?: ""
        // The listener gets the position and item read from the wheel at the moment of the tap,
        // and the popup then closes whether or not a listener was given.
        binding.tvOk.setOnClickListener {
            listener?.invoke(
                binding.optionLayout.wheelView.currentPosition,
                binding.optionLayout.wheelView.getCurrentItem()
            )
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.optionLayout.setData(this.value?.toList())

        // Applied only when a default is given, and after setData so the default is looked up
        // among the items just loaded.
        this.defaultValue?.let { binding.optionLayout.setDefaultValue(it) }

    }

    /**
     * Grows and slides up from the bottom edge while fading in, and the dismiss animation runs the
     * same moves in reverse.
     */
    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

}
