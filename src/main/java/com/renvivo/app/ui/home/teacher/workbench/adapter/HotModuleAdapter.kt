/*
 * Fills grid cells with a module's name and favicon, loading the icon through Glide with a
 * placeholder and a 500 ms cross-fade. No click handling is set up here.
 */
package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.base.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HotModuleAdapter(data: ArrayList<ModuleBean>) :
    BaseQuickAdapter<ModuleBean, BaseViewHolder>(R.layout.item_workbench_module_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModuleBean) {
        holder.setText(R.id.tvName, item.name)
        // The delete icon is shown in every cell, whatever the item holds.
        holder.setVisible(R.id.ivDel, true)

        Glide.with(appContext).load(item.favicon)
            .placeholder(R.drawable.icon_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
