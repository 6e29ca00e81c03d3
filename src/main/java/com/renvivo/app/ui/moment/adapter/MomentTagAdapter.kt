/*
 * Binds each MomentTag to a shape-styled text label, showing its name and reflecting its selection
 * flag through both the view's selected state and its background fill.
 */
package com.renvivo.app.ui.moment.adapter

import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.data.model.bean.MomentTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MomentTagAdapter(data: MutableList<MomentTag> = mutableListOf()) : BaseQuickAdapter<MomentTag, BaseViewHolder>(R.layout.item_moment_tag, data) {
    override fun convert(holder: BaseViewHolder, item: MomentTag) {
        holder.setText(R.id.tv, item.name)
        val tv = holder.getView<ShapeTextView>(R.id.tv)
        tv.isSelected = item.isSelected
        // The fill is rebuilt on every bind because recycled views keep the last colour; if
        // shapeBuilder is null, the colour is skipped.
        tv.shapeBuilder?.setShapeSolidColor(getColor(if (item.isSelected) R.color.labelSelectBgColor else R.color.labelUnSelectBgColor))?.into(tv)
    }
}
