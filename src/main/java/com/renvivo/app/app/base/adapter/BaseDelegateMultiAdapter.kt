/*
 * Delegate multi-type adapter with item animation switched off at construction, handing subclasses
 * each item's position minus the header count.
 */
package com.renvivo.app.app.base.adapter

abstract class BaseDelegateMultiAdapter<T> : com.chad.library.adapter.base.BaseDelegateMultiAdapter<T, CustomViewHolder>() {
    init {
        animationEnable = false
    }

    override fun convert(holder: CustomViewHolder, item: T) {
        convert(holder, item, holder.adapterPosition - headerLayoutCount)
    }

    abstract fun convert(holder: CustomViewHolder, item: T, index: Int)
}
