/*
 * Updates one starred flag in place and refreshes only that adapter row. It does nothing if the
 * adapter is null or no item matches.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.data.model.bean.cloud.StarredItem

class CloudViewModelNotifyItemStarred(val adapter: BaseAdapter<*>?) : (String, Boolean) -> Unit {

    override fun invoke(sourceId : String, starred : Boolean) {
        val data: List<Any?> = adapter?.data ?: return
        // Every element is cast to StarredItem, so all data must be of that type. The first item
        // with a matching sourceID wins.
        val item = data.find { (it as StarredItem).sourceID == sourceId } as? StarredItem ?: return
        val indexOf = data.indexOf(item)
        if (indexOf != -1) {
            item.starred = starred
            adapter.notifyItemChanged(indexOf)
        }
    }

}
