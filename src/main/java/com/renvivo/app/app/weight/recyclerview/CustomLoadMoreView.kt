/*
 * Supplies the footer for the adapter's load-more feature: the root view is inflated from a
 * layout, and each load state maps to one child view of it, looked up by id.
 */
package com.renvivo.app.app.weight.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CustomLoadMoreView : BaseLoadMoreView() {

    /**
     * When using custom layouts, you must rewrite getRootView
     */
    override fun getRootView(parent: ViewGroup): View {
        // attachToRoot is false, so the view comes back unattached for the caller to add, while
        // parent still supplies layout params.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.view_footer_short_video, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoading)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadComplete)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadEnd)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadFail)
    }
}
