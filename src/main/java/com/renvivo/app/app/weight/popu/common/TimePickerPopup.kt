/*
 * Shows a time-wheel popup with an optional title that slides and scales in from the bottom.
 * Tapping OK passes the selected hour, minute and second to the stored listener and then dismisses
 * the popup. Cancel only dismisses it. The setters return the popup so calls can be chained.
 * setRange and setDefaultValue write through mBinding, so they must run after onViewCreated has
 * assigned it.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupTimeWheelViewBinding
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class TimePickerPopup(
    val hostContext: Context,
    val title: String? = null
) : BasePopupWindow(hostContext) {
    /**
     * Assigned only in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: PopupTimeWheelViewBinding

    init {
        setContentView(R.layout.popup_time_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        // Tapping outside closes the popup, but the touch is not passed through to the views
        // underneath.
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

     override fun onViewCreated(contentView: View) {
        mBinding = PopupTimeWheelViewBinding.bind(contentView)
        // A null title shows as empty text, so the layout's placeholder text is replaced either
        // way.
        mBinding.tvTitle.text = title ?: ""
        mBinding.tvOk.setOnClickListener {
            // With no listener the selection is dropped, but the popup still dismisses.
            listener?.run {
                onTimeSelected(mBinding.timePicker.selectedHour,mBinding.timePicker.selectedMinute,mBinding.timePicker.selectedSecond)
            }
            dismiss()

        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()

        }
    }

    /**
     * Passes the bounds and the optional initial time straight to the wheel.
     */
    fun setRange(start: TimeEntity, end: TimeEntity, entity: TimeEntity? = null):TimePickerPopup{
        mBinding.timePicker.setRange(start,end,entity)
        return this
    }

    fun setDefaultValue(entity: TimeEntity):TimePickerPopup{
        mBinding.timePicker.setDefaultValue(entity)
        return this

    }

    /**
     * Nullable so OK works without a listener. Passing null clears a listener set earlier.
     */
    private  var listener:OnTimeSelectedListener? = null
     fun setOnTimeSelectedListener(listener: OnTimeSelectedListener?): TimePickerPopup {
        this.listener = listener
        return this
    }


    /**
     * Moves up from the bottom edge to its resting place while growing and fading in.
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(
                TranslationConfig()
                    .from(Direction.BOTTOM)
                    .to(Direction.IDLE)
            )
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    /**
     * Mirrors the show animation by shrinking, sliding to the bottom and fading out.
     */
    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(
                TranslationConfig()
                    .from(Direction.IDLE)
                    .to(Direction.BOTTOM)
            )
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

}
