/*
 * Gives each RecyclerView grid cell left and right insets split from spanSpacing by its column, so
 * every column ends up the same width. Rows are separated by rowSpacing, and the outer edges are
 * padded only when includeEdge is set.
 */
package com.renvivo.app.app.base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格布局间距：按列数均分列间距，可设置行间距以及是否包含边缘间隔
 * @param spanCount 列数
 * @param spanSpacing 列间距
 * @param rowSpacing 行间距
 * @param includeEdge 是否包含边缘间隔
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spanSpacing: Int,
    private val rowSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // This assumes every item fills exactly one span. With spanCount 3 and spanSpacing 30 and
        // includeEdge set, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30, so each
        // column totals 40. Without includeEdge they get 0/20, 10/10 and 20/0, so each totals 20.
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spanSpacing - column * spanSpacing / spanCount
            outRect.right = (column + 1) * spanSpacing / spanCount
            if (position < spanCount) {
                outRect.top = rowSpacing
            }
            outRect.bottom = rowSpacing
        } else {
            outRect.left = column * spanSpacing / spanCount
            outRect.right = spanSpacing - (column + 1) * spanSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }
}
