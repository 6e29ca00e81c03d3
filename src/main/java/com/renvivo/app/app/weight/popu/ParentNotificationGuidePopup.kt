/*
 * A popup that asks the user to turn on notifications and slides up from the bottom edge of the
 * screen, then slides back down when it closes. It has three buttons, and tapping any of them
 * closes the popup. Only the open-notification button also sends the user to the app's
 * notification settings screen through JumpUtils. The constructor sets the layout and how the
 * popup can be dismissed, onViewCreated binds the views and wires the clicks, and the two
 * animation overrides set the slide directions.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.PopupNotificationGuideBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 通知权限开启引导
 */
class ParentNotificationGuidePopup(private val popupContext: Context) : BasePopupWindow(popupContext) {

    /**
     * Set in onViewCreated; because it is lateinit, reading it before then throws.
     */
    private lateinit var mBinding: PopupNotificationGuideBinding

    init {
        setContentView(R.layout.popup_notification_guide)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setPopupGravity(Gravity.BOTTOM)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupNotificationGuideBinding.bind(contentView)
        setOnClick(
            mBinding.tvOpenNotification, mBinding.tvLater, mBinding.ivClose
        ) {
            // Every button dismisses first, so the later and close buttons need no branch of their
            // own in the when.
            dismiss()
            when (it) {
                // 去开启
                mBinding.tvOpenNotification -> {
                    JumpUtils.jumpToAppNotificationSettings(popupContext)
                }
            }
        }
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

}
