/*
 * Binds StudentInfo rows into item_my_switch_baby and highlights one row chosen by mSelIndex. The
 * selected row gets a different name colour, the opposite ivChecked setting and is made
 * non-clickable.
 */
package com.renvivo.app.ui.my.adapter

import androidx.core.content.ContextCompat
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.login.StudentInfo

class SwitchBabyAdapter : BaseAdapter<StudentInfo> {

    /**
     * Defaults to 0, so the first row is highlighted unless a constructor or setSelIndex sets
     * another index.
     */
    private var mSelIndex = 0

    constructor(data: MutableList<StudentInfo>) : super(R.layout.item_my_switch_baby,data)

    constructor(data: MutableList<StudentInfo>, selIndex: Int) : super(R.layout.item_my_switch_baby,data){
        mSelIndex = selIndex
    }


    // 设置选中项并刷新UI
    fun setSelIndex(selIndex: Int) {
        mSelIndex = selIndex
        // Redraws every row, because both the old and the new selected rows have to change.
        notifyDataSetChanged()//改变选中状态
    }

    override fun convert(holder: CustomViewHolder, item: StudentInfo, position: Int) {
        // Compares against holder.layoutPosition rather than the position argument.
        if (mSelIndex == holder.layoutPosition) {
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.FFCA2C))
            holder.setGoneOrVisible(R.id.ivChecked, false)
            holder.itemView.isClickable = false
        } else {
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.ff333333))
            holder.setGoneOrVisible(R.id.ivChecked, true)
            holder.itemView.isClickable = true
        }
        // The name is set for every row, whichever branch ran above.
        holder.setText(R.id.tvName,item.studentName)

    }

}
