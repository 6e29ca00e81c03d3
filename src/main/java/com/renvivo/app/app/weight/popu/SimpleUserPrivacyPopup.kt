/*
 * A privacy consent popup whose text, formatted by UserPrivacyUtils.getClickableHtml, can hold
 * tappable links. It has agree and disagree buttons whose labels default to string resources. Back
 * presses and outside taps are turned off, so the user can close it only with one of the two
 * buttons. Each button runs its optional callback before dismissing.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.databinding.PopuSimpleUserPrivacyBinding
import razerdp.basepopup.BasePopupWindow

/**
 * 用户隐私揭示
 */
class SimpleUserPrivacyPopup(
    val context: Context,
    var content: String = context.getString(R.string.user_privacy_content_simple),
    var positiveText: String = context.getString(R.string.agree_and_continue),
    var negativeText: String = context.getString(R.string.abort_login),
    private val agree: (() -> Unit)?,
    private val disagree: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopuSimpleUserPrivacyBinding

    init {
        setContentView(R.layout.popu_simple_user_privacy)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuSimpleUserPrivacyBinding.bind(contentView)
        mBinding.tvContent.text = UserPrivacyUtils.getClickableHtml(content)
        // LinkMovementMethod lets the link spans in the content receive taps, and the transparent
        // highlight color hides the tap highlight.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        // The var properties are read only here, so changing them after the view is created does
        // not update the labels.
        mBinding.btnPositive.text = positiveText
        mBinding.btnNegative.text = negativeText
        mBinding.btnPositive.setOnClickListener {
            agree?.invoke()
            dismiss()
        }
        mBinding.btnNegative.setOnClickListener {
            disagree?.invoke()
            dismiss()
        }
        showPopupWindow()
    }

}
