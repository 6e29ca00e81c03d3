/*
 * Shows a list of strings as a menu that slides up from the bottom, with a cancel button. Each
 * choice, whether an item or cancel, first dismisses the popup and then calls the matching
 * callback. An item click reports its position and text. Closing by back press or an outside tap
 * calls neither callback.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopuBottomMenuBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class BottomMenuPopup constructor(
    val context: Context,
    private val data: List<String>,
    private val onCancel: (() -> Unit)? = null,
    private val onMenuItemClick: ((Int, String) -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopuBottomMenuBinding

    init {
        setContentView(R.layout.popu_bottom_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }
    override fun onViewCreated(contentView: View) {
       mBinding = PopuBottomMenuBinding.bind(contentView)

        // onCancel runs only from this button, after dismissal has been requested.
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        mBinding.recyclerView.setHasFixedSize(true)
        // The adapter is built from the constructor list, so list positions match the indexes
        // passed to onMenuItemClick.
        val adapter = BottomMenuAdapter(data)
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // getItem returns a nullable value here, so an item that is absent at that position is
            // reported as an empty string.
            onMenuItemClick?.invoke(position,adapter.getItem(position).orEmpty())
        }
        mBinding.recyclerView.adapter = adapter
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

}
