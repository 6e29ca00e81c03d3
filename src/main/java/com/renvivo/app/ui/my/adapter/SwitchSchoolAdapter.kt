/*
 * Binds InstInfo rows into item_my_switch_school through BaseQuickAdapter and highlights one row
 * chosen by mSelIndex. The selected row gets a blue name colour, a visible ivChecked and is made
 * non-clickable. Every other row gets a dark colour and a hidden ivChecked.
 */
package com.renvivo.app.ui.my.adapter

import androidx.core.content.ContextCompat
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.login.InstInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwitchSchoolAdapter : BaseQuickAdapter<InstInfo, BaseViewHolder>{

    /**
     * Starts at 0; SwitchSchoolActivity replaces it after each list load.
     */
    private var mSelIndex = 0

    constructor(data: MutableList<InstInfo>) : super(R.layout.item_my_switch_school,data)

    constructor(data: MutableList<InstInfo>, selIndex: Int) : super(R.layout.item_my_switch_school,data){
        mSelIndex = selIndex
    }


    // 设置选中项并刷新UI
    fun setSelIndex(selIndex: Int) {
        mSelIndex = selIndex
        // A full refresh, since the previous and the new selected row both need rebinding.
        notifyDataSetChanged()//改变选中状态
    }

    override fun convert(holder: BaseViewHolder, item: InstInfo) {
        if (mSelIndex == holder.layoutPosition) {
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.FF3F7EFE))
            // With setGone, false shows the view and true hides it, so only the selected row shows
            // the check mark.
            holder.setGone(R.id.ivChecked, false)
            holder.itemView.isClickable = false
        } else {
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.ff333333))
            holder.setGone(R.id.ivChecked, true)
            holder.itemView.isClickable = true
        }
        holder.setText(R.id.tvName,item.name)
    }




}
