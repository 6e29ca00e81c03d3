/*
 * Builds a masked popup that offers to keep watching a playback or to open VIP. The caller
 * supplies a count and two callbacks. init sets the layout and how the popup can be dismissed, and
 * onViewCreated then binds the inflated view, fills the texts and wires the clicks. Continue and
 * open-VIP run their callback before dismissing. Think-again and close only dismiss, with
 * think-again also reporting an event.
 */
package com.renvivo.app.app.weight.popu.live.playback

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.databinding.PopupLimitedFreeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import razerdp.basepopup.BasePopupWindow

/**
 * 限时免费弹窗
 */
class LimitedFreePopup(
    context: Context,
    private val count: Int,
    private val onContinue: () -> Unit,
    private val onOpenVip: () -> Unit,
) : BasePopupWindow(context) {

    /**
     * Set at the end of onViewCreated and null until then.
     */
    private var mBinding: PopupLimitedFreeBinding? = null

    init {
        setContentView(R.layout.popup_limited_free)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopupLimitedFreeBinding.bind(contentView)

        // count is passed as the format argument of the string resource, so the button text shows
        // that number.
        binding.btnContinueWatch.text =
            getString(R.string.playback_limit_free_continue_btn_text, count)
        binding.tvThinkAgain.text =
            getStringForHtml(R.string.playback_limit_free_wait_btn_text)

        // The callback runs before dismiss, so the caller acts while the popup is still showing;
        // every handler ends by passing the clicked view to the analytics helper.
        binding.btnContinueWatch.setOnClickListener { view ->
            onContinue()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnOpenVip.setOnClickListener { view ->
            onOpenVip()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.tvThinkAgain.setOnClickListener { view ->
            dismiss()
            EventReport.MONITORPLAYBACK_UNLOCKPP_CLICK.report("ublockPP_btnName" to "我再想想")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.ivClose.setOnClickListener { view ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        this.mBinding = binding
    }

}
