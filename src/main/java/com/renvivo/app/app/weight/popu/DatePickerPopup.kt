/*
 * Presents a date wheel in a popup with a title and OK and Cancel buttons. The caller configures
 * it through chainable setters: setRange passes the start, end and optional initial date to the
 * wheel, and setOnDateSelectedListener stores the callback. OK reports the wheel's selected year,
 * month and day to that callback and then dismisses; Cancel only dismisses. Showing grows, slides
 * and fades the content in from the bottom, and dismissing reverses it.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupDateWheelViewBinding
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class DatePickerPopup(
    private val context: Context,
    val title:String? = null
):BasePopupWindow(context) {

    private var listener:OnDateSelectedListener? = null
    private lateinit var mBinding: PopupDateWheelViewBinding


    init {
        setContentView(R.layout.popup_date_wheel_view)

        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupDateWheelViewBinding.bind(contentView)!!
        // A null title shows as empty text rather than keeping the layout's own text.
        mBinding.tvTitle.text = title ?: ""
        mBinding.tvOk.setOnClickListener {
            // Without a listener, the OK button just dismisses and no date is reported.
            listener?.onDateSelected(mBinding.datePicker.selectedYear,mBinding.datePicker.selectedMonth,mBinding.datePicker.selectedDay)
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reads mBinding, so it only works after onViewCreated has bound the layout; called earlier,
     * the lateinit property throws.
     */
    fun setRange(start: DateEntity,end:DateEntity,initialDate:DateEntity? = null):DatePickerPopup{
        mBinding.datePicker.setRange(start,end, initialDate)
        return this
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?):DatePickerPopup{
        this.listener = listener
        return this
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

}
