/*
 * Shows a popup with a text field, an optional title and hint, and confirm and cancel buttons. The
 * layout is set in init and bound in onViewCreated. A null title hides the title, and a null
 * cancel text hides both the cancel button and its divider line. Confirm passes the trimmed input
 * to its callback, and either button then dismisses the popup.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.databinding.PopuInputBinding
import com.renvivo.base.ext.view.gone

import razerdp.basepopup.BasePopupWindow

/**
 * @Desc :输入对话框Popup
 */
class InputDialogPopup(
    private val context: Context,
    private val title: String? = null,
    private val hintText: String? = null,
    private val positiveText: String? = null,
    private val negativeText: String? = null,
    private val onPositive: ((inputContent: String) -> Unit)? = null,
    private val onNegative: (() -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated, so reading it before the content view is bound throws.
     */
    private lateinit var mBinding: PopuInputBinding

    init {
        // The layout is set here so onViewCreated has an inflated view to bind.
        setContentView(R.layout.popu_input)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuInputBinding.bind(contentView)
        mBinding.apply {
            // 标题
            if (title != null) {
                tvTitle.text = title
            } else tvTitle.gone()

            // hint
            if (hintText != null) {
                etContent.hint = hintText
            }

            // 确定按钮文本
            if (positiveText != null) {
                tvPositive.text = positiveText
            }

            // 取消按钮文本
            if (negativeText != null) {
                tvNegative.text = negativeText
            } else {
                tvNegative.gone()
                // The divider goes with the cancel button, leaving the confirm button alone.
                line.gone()
            }

            // 点击确认按钮
            tvPositive.setOnClickListener {
                // Whitespace-only input becomes "" and is still passed to the callback.
                val inputContent = etContent.text.trim().toString()
                onPositive?.invoke(inputContent)
                // Dismisses even when onPositive is null, so the popup always closes.
                dismiss()
            }

            // 点击取消按钮
            tvNegative.setOnClickListener {
                onNegative?.invoke()
                dismiss()
            }
        }
    }
}
