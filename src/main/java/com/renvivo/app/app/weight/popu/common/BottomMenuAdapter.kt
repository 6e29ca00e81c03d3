/*
 * Binds each menu string to its row's ShapeTextView and rounds the top corners of the first row
 * only.
 */
package com.renvivo.app.app.weight.popu.common

import com.allen.library.shape.ShapeTextView
import com.blankj.utilcode.util.SizeUtils
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder

/**
 * Rows of the bottom menu popup; the first row gets rounded top corners.
 */
class BottomMenuAdapter(data: List<String>) : BaseAdapter<String>(R.layout.item_popu_bottom_menu, data.toMutableList()) {
    override fun convert(holder: CustomViewHolder, item: String, index: Int) {
        val tvContent = holder.getView(R.id.tvContent) as ShapeTextView
        tvContent.text = item
        if (index == 0) {
            // Converts 8dp to pixels for each top corner; into then redraws the background with
            // them.
            tvContent.shapeBuilder?.setShapeCornersTopLeftRadius(SizeUtils.dp2px(8f))
                ?.setShapeCornersTopRightRadius(SizeUtils.dp2px(8f))
                ?.into(tvContent)
        }
    }
}
