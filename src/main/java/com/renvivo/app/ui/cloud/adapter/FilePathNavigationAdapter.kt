/*
 * Renders a breadcrumb of folder names and unwinds the activity back stack when a crumb or the
 * root label is tapped. Tapping crumb i calls navigation(i + 1), which finishes data.size minus
 * that value activities on top and trims the list to its first i + 1 entries. The root label
 * passes 0.
 */
package com.renvivo.app.ui.cloud.adapter

import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.data.model.bean.cloud.FilePathNavigation
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setVisibles

class FilePathNavigationAdapter(
    private val spaceType: Int? = null, private val allianceId: String? = null,
    rvPath: RecyclerView, tvRootPath: TextView?, navigation: MutableList<FilePathNavigation>
) :
    BaseAdapter<FilePathNavigation>(R.layout.item_cloud_dir_path, navigation) {

    init {
        setVisibles(rvPath, tvRootPath)
        // With no crumbs, the root label is the current location and gets the dark color.
        if (navigation.isEmpty()) {
            tvRootPath?.setTextColor(getColor(R.color.ff333333))
        }
        setOnClick(arrayOf(tvRootPath)) {
            navigation(0)
            // Checked after navigation(0), which leaves a non-empty list untouched, so item 0 is
            // still the first crumb. When it is flagged needCreate, a browsing screen is opened
            // with this adapter's space type and alliance id.
            if (itemCount > 0 && getItem(0).needCreate) {
                navigation(
                    "app/cloud/cloudFileBrowsing",
                    "spaceType" to this.spaceType,
                    "allianceId" to this.allianceId
                )
            }
        }
    }

    override fun convert(holder: CustomViewHolder, item: FilePathNavigation, index: Int) {
        // Only the last crumb, the current folder, is dark; earlier ones are grey.
        holder.setTextColor(
            R.id.tvName, getColor(if (index == data.lastIndex) R.color.ff333333 else R.color.ff999999)
        )
            .setText(R.id.tvName, item.name)
            .setOnItemClick {
                navigation(index + 1)
            }
    }

    private fun navigation(navigationIndex: Int) {
        // Example: with 3 crumbs, tapping crumb 0 gives index 1 and finishes 2 activities, while
        // tapping the root gives 0 and finishes all 3.
        KtxActivityManger.finishTopActivityCount(data.size - navigationIndex)
        val navigation = data.map { it.name }
        Log.e("FilePathNavigationAdapter", "index: $navigationIndex navigation: $navigation")
        when {
            // Example: index 1 with 3 crumbs clears entries 1 and 2, keeping one; tapping the last
            // crumb gives index 3, an empty sublist, so nothing is removed.
            navigationIndex > 0 && data.size >= navigationIndex -> data.subList(
                navigationIndex,
                data.size
            ).clear()
            // Reached with index 0 only when the list is already empty, so a root tap on a
            // non-empty list keeps every crumb.
            navigationIndex >= data.size -> {
                data.clear()
            }
        }
        Log.e("FilePathNavigationAdapter", "navigation111: ${data.map { it.name }}")
    }
}
