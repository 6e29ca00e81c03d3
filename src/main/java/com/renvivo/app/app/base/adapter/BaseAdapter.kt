/*
 * Routes BaseQuickAdapter binding to subclass convert methods that also receive the item's data
 * index; payload binds go to an overridable variant that falls back to a full bind by default.
 */
package com.renvivo.app.app.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 封装 CustomViewHolder
 * 封装 索引
 */
abstract class BaseAdapter<T>(layoutResId: Int, data: MutableList<T>? = ArrayList()) : BaseQuickAdapter<T, CustomViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: CustomViewHolder, item: T) {
        // With one header view, adapter position 3 becomes index 2, which is the item's position
        // within data.
        convert(holder, item, holder.adapterPosition - headerLayoutCount)
    }

    override fun convert(holder: CustomViewHolder, item: T, payloads: List<Any>) {
        if (payloads.isEmpty())
            convert(holder, item, holder.adapterPosition - headerLayoutCount)
        else
            convert(holder, item, holder.adapterPosition - headerLayoutCount, payloads)
    }

    abstract fun convert(holder: CustomViewHolder, item: T, index: Int)

    open fun convert(holder: CustomViewHolder, item: T, index: Int, payloads: List<Any>) {
        convert(holder, item, index)
    }
}
