/*
 * Shows a masked popup with a single open-VIP action and a close button. init sets the layout and
 * the back-press, outside-tap and navigation-bar options, and onViewCreated binds the view and
 * attaches the click handlers.
 */
package com.renvivo.app.app.weight.popu.live.playback

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupNoFreeNumberOfTimesBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import razerdp.basepopup.BasePopupWindow

/**
 * 无免费次数弹窗
 */
class NoFreeNumberOfTimesPopup(
    context: Context,
    private val onOpenVip: () -> Unit,
) : BasePopupWindow(context) {

    private var mBinding: PopupNoFreeNumberOfTimesBinding? = null

    init {
        setContentView(R.layout.popup_no_free_number_of_times)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopupNoFreeNumberOfTimesBinding.bind(contentView)
        // Runs the caller's callback first, then dismisses, then reports the click; the close
        // button below skips the callback.
        binding.btnOpenVip.setOnClickListener { view ->
            onOpenVip()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.ivClose.setOnClickListener { view ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        this.mBinding = binding
    }

}
