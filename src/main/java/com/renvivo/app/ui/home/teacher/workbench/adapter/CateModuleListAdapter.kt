/*
 * Binds module beans into list rows with name, description, favicon and a state label styled by
 * isHot. Each convert call loads the icon through Glide, then styles the label either as a
 * non-clickable "added" tag with no stroke or as a clickable outlined "add" button.
 */
package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.base.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CateModuleListAdapter(data: ArrayList<ModuleBean> = arrayListOf()) :
    BaseQuickAdapter<ModuleBean, BaseViewHolder>(R.layout.item_workbench_app_list, data) {

    override fun convert(holder: BaseViewHolder, item: ModuleBean) {
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvDesc, item.desc)

        // The placeholder shows until the favicon loads, then the image cross-fades in over 500
        // ms.
        Glide.with(appContext).load(item.favicon)
            .placeholder(R.drawable.icon_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.getView<ImageView>(R.id.ivIcon))
        val stvState = holder.getView<ShapeTextView>(R.id.stvState)
        // Only isHot equal to 1 gives the added state; 0 or any other value falls through to the
        // add button.
        if (item.isHot == 1) {
            stvState.isClickable = false
            stvState.text = getString(R.string.added)
            stvState.setTextColor(getColor(R.color.edittext_line))
            // If shapeBuilder is null the shape stays as it was; otherwise the stroke is removed
            // and into reapplies the built shape.
            stvState.shapeBuilder?.let {
                it.setShapeStrokeWidth(0)
                it.into(stvState)
            }

        } else {
            // Rows are reused, so this branch resets the clickability, text, color and stroke that
            // the added branch changed.
            stvState.isClickable = true
            stvState.text = getString(R.string.add)
            stvState.setTextColor(getColor(R.color.colorPrimary))
            stvState.shapeBuilder?.let {
                it.setShapeCornersRadius(getDp(8F))
                it.setShapeStrokeWidth(1)
                it.setShapeStrokeColor(ContextCompat.getColor(appContext, R.color.colorPrimary))
                it.setShapeSolidColor(getColor(R.color.white))
                it.into(stvState)
            }
        }
    }
}
