/*
 * Shows a confirm dialog with a title, content, and positive and negative buttons. Each button
 * runs its own optional callback before dismissing. onDismissListener then fires from onDismiss
 * for every dismiss.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopuBinding
import com.renvivo.base.ext.view.gone
import razerdp.basepopup.BasePopupWindow

class DialogPopup(
    context: Context?,
    private val title: String? = getString(R.string.dialog_title),
    private val content: CharSequence? = null,
    private val positiveText:String? = null,
    private val negativeText:String? = null,
    private val onPositive: (() -> Unit)? = null,
    private val onNegative: (() -> Unit)? = null
):BasePopupWindow(context) {

    var onDismissListener:(() -> Unit)? = null
    private lateinit var mBinding:PopuBinding


    init {
        setContentView(R.layout.popu)
        // Outside taps do not close this dialog.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuBinding.bind(contentView)
        if(title != null){
            mBinding.tvTitle.text = title
        }else{
            mBinding.tvTitle.gone()
        }
        // A null content or positive text leaves whatever the layout already shows in that view.
        if(content != null){
            mBinding.tvContent.text = content
        }
        if(positiveText != null){
            mBinding.tvPositive.text = positiveText
        }
        // Without a negative text the negative button and its divider are hidden
        if(negativeText != null){
            mBinding.tvNegative.text = negativeText
        }else{
            mBinding.tvNegative.gone()
            mBinding.line.gone()
        }
        mBinding.tvPositive.setOnClickListener {
            onPositive?.invoke()
            dismiss()
        }
        mBinding.tvNegative.setOnClickListener {
            // The callback runs before dismiss, so onNegative fires before onDismissListener.
            onNegative?.invoke()
            dismiss()
        }
    }

}
