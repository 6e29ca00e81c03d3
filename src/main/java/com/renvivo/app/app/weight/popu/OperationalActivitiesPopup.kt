/*
 * Shows a promotional image popup that can be closed only through its own views, because back
 * presses and outside taps are turned off. Opening it reports a view event with the title. Tapping
 * the image follows the promo link, reports a click and closes the popup, while the close view
 * just closes it.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.databinding.PopupOperationalActivitiesBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow

/**
 * 功能：运营活动弹窗
 */

class OperationalActivitiesPopup(context: Context,
                                 private val data: OperationGrids,
) : BasePopupWindow(context), View.OnClickListener {

   private lateinit var mBinding : PopupOperationalActivitiesBinding
    init {
        setContentView(R.layout.popup_operational_activities)
        // With back and outside dismissal turned off, the image and ivClose are the only ways to
        // close the popup.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }


    override fun onViewCreated(contentView: View) {
        mBinding = PopupOperationalActivitiesBinding.bind(contentView)

        mBinding.apply {
            ivBg.setImageUrl(data.img)
            EventReport.POPUP_VIEW.report("title" to data.title)

            // The popup itself is the receiver here, so taps on both views arrive in onClick
            // below.
            this@OperationalActivitiesPopup.setOnClick(arrayOf<View>(ivBg,ivClose))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivBg -> {
                // A null link is passed on as an empty string.
                JumpUtils.jump(data.link ?: "")
                EventReport.POPUP_CLICK.report("title" to data.title)
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }



}
