/*
 * Shows a bottom sheet menu of text rows built from a string list, sliding up on show and down on
 * dismiss. The init block sets the layout and window behaviour, and onViewCreated binds it. It
 * also wires the cancel row and fills a RecyclerView with one row per string. Tapping a row or
 * cancel first dismisses the popup and then calls the matching optional callback.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.databinding.PopuBottomMenuBinding
import com.blankj.utilcode.util.SizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class BottomMenuPopup(
    private val context: Context,
    private val data:List<String>,
    private val onCancel: (() -> Unit)? = null,
    private val onMenuItemClick:((Int,String) -> Unit)? = null
):BasePopupWindow(context) {

    private lateinit var mBinding:PopuBottomMenuBinding


    init {
        setContentView(R.layout.popu_bottom_menu)
        setBackPressEnable(true)
        // Tapping outside dismisses the popup, while setOutSideTouchable(false) keeps those
        // touches from reaching the views underneath.
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuBottomMenuBinding.bind(contentView)
        // onCancel runs only from this button; dismissing by back press or by an outside tap does
        // not call it.
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        mBinding.recyclerView.setHasFixedSize(true)
        // toMutableList hands the adapter its own copy, so later changes to the caller's list do
        // not show up in the menu.
        val adapter = object : BaseAdapter<String>(R.layout.item_popu_bottom_menu, data.toMutableList()) {
            override fun convert(holder: CustomViewHolder, item: String, position: Int) {
                val tvContent = holder.getView(R.id.tvContent) as ShapeTextView
                tvContent.text = item
                // Round the top corners of the first menu item
                if(position == 0){
                    tvContent.shapeBuilder?.setShapeCornersTopLeftRadius(SizeUtils.dp2px(8f))
                        ?.setShapeCornersTopRightRadius(SizeUtils.dp2px(8f))
                        ?.into(tvContent)
                }
            }

        }
        adapter.setOnItemClickListener{ _, _, position ->
            dismiss()
            // The position is the row index in data; orEmpty passes an empty string if getItem
            // gives null.
            onMenuItemClick?.invoke(position,adapter.getItem(position).orEmpty())
        }

        mBinding.recyclerView.adapter = adapter
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

}
