/*
 * Shows a privacy-consent popup that closes only through its two buttons, records consent in MMKV
 * when the user agrees, and reports the choice through the optional callbacks. It shows itself as
 * soon as its view is bound, so callers do not call showPopupWindow.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.databinding.PopuUserPrivacyBinding
import razerdp.basepopup.BasePopupWindow

/**
 * @desc 用户隐私 弹窗
 */
class UserPrivacyPopup(
    private val context: Context,
    private val agree: (() -> Unit)?,
    private val disagree: (() -> Unit)? = null,
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopuUserPrivacyBinding

    init {
        setContentView(R.layout.popu_user_privacy)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuUserPrivacyBinding.bind(contentView)
        // LinkMovementMethod makes the clickable spans from getClickableHtml respond to taps, and
        // the transparent highlight color hides the tap background.
        mBinding.tvContent.text = UserPrivacyUtils.getClickableHtml(context.getString(R.string.agree_user_privacy))
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        mBinding.btnPositive.setOnClickListener {
            dismiss()
            // The popup is dismissed before the flag is written and agree runs; the negative
            // button stores nothing.
            mmkvUtils().putBoolean("is_agree_user_privacy", true)
            agree?.invoke()
        }
        mBinding.btnNegative.setOnClickListener {
            dismiss()
            disagree?.invoke()
        }
        showPopupWindow() // 在当前Activity中显示Dialog
    }
}
