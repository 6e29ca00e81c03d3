/*
 * Draws a one-pixel light grey line under each search result row except the last. getItemOffsets
 * reserves one pixel below a row and onDraw paints into that gap, and both skip the final adapter
 * position with the same test.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.ext.dp

/** Thin divider below every search result row except the last. */
class FunSearchItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }
    /**
     * Raw pixels, not dp; the offset and the drawn rect use the same value, so the line exactly
     * fills the reserved space.
     */
    private val height = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // Inset 16dp from the padded left edge but running to the right padding, so only the
            // left end is indented.
            c.drawRect(parent.paddingLeft + 16.dp.toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
