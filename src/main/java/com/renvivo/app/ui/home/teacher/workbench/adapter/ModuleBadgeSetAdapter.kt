/*
 * Binds modules to rows with a name, an icon and a switch that mirrors moduleTips, and forwards
 * switch toggles to a callback set by the owner. convert clears the listener before restoring the
 * checked state, so only user toggles reach the callback, along with the row's position.
 */
package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.CompoundButton
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.base.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ModuleBadgeSetAdapter(data: ArrayList<ModuleBean> = arrayListOf()) :
    BaseQuickAdapter<ModuleBean, BaseViewHolder>(R.layout.item_module_badge_set, data) {


    /**
     * No-op default, so toggles made before setSwitchAction is called are dropped.
     */
    private var mSwitchAction: ((CompoundButton, Boolean, Int) -> Unit) = { _, _, _ -> }

    override fun convert(holder: BaseViewHolder, item: ModuleBean) {
        holder.setText(R.id.tvName, item.name)
        Glide.with(appContext).load(item.favicon)
            .placeholder(R.drawable.icon_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.getView<ImageView>(R.id.ivIcon))
        // Clearing the listener first keeps the isChecked assignment on a reused row from firing
        // the callback.
        holder.getView<SwitchButton>(R.id.sb).setOnCheckedChangeListener(null)
        holder.getView<SwitchButton>(R.id.sb).isChecked = item.moduleTips == 1

        // The position is read when the toggle happens; RecyclerView returns -1 if the row is no
        // longer bound.
        holder.getView<SwitchButton>(R.id.sb).setOnCheckedChangeListener { button, isChecked ->
            mSwitchAction(button, isChecked, holder.adapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
    }

    fun setSwitchAction(switchAction: (CompoundButton, Boolean, Int) -> Unit) {
        mSwitchAction = switchAction
    }
}
