/*
 * A popup that slides up from the bottom and offers cancel, save and don't-save buttons, then
 * slides back down when dismissed. Each button closes the popup and calls its own optional
 * callback, and a null callback means the tap only dismisses. Back presses and outside taps also
 * dismiss it, but neither calls any of the callbacks.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupSaveMomentDraftBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class SaveMomentDraftPopup(
    val context: Context,
    private val onCancel: (() -> Unit)? = null,
    private val onSaveClick: (() -> Unit)? = null,
    private val onNoSaveClick: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopupSaveMomentDraftBinding

    init {
        setContentView(R.layout.popup_save_moment_draft)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupSaveMomentDraftBinding.bind(contentView)
        mBinding.tvCancel.setOnClickListener {
            // Cancel dismisses before calling onCancel. Save and don't-save call their callback
            // first and dismiss afterwards, so those two callbacks run while the popup is still
            // showing.
            dismiss()
            onCancel?.invoke()
        }
        mBinding.tvSave.setOnClickListener {
            onSaveClick?.invoke()
            dismiss()
        }
        mBinding.tvNoSave.setOnClickListener {
            onNoSaveClick?.invoke()
            dismiss()
        }
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
