/*
 * getItemOffsets reserves the divider height below each qualifying row, and onDraw paints a
 * rectangle into that gap. Both use hasDivider, so the reserved space and the drawn lines agree.
 * The setters return the decoration for chaining, and their values are read on each draw, so a
 * change shows at the next redraw.
 */
package com.renvivo.app.app.base.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1px line under each row of a vertical list, inset by the left/right margins (px).
 * The last row gets one only when [isShowLastDivider] is set.
 */
class DividerItemDecoration(
    context: Context,
    private val isShowLastDivider: Boolean = false,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#FFF1F1F1") }
    /**
     * Half a dp, rounded down but never below 1px. For example, density 4.0 gives 2px, while
     * density 1.5 gives 0, which is raised to 1.
     */
    private val height = maxOf(1, (context.resources.displayMetrics.density * 0.5f).toInt())
    private var marginLeft = 0
    private var marginRight = 0

    fun setMarginLeft(px: Int) = apply { marginLeft = px }

    fun setMarginRight(px: Int) = apply { marginRight = px }

    fun setColor(color: Int) = apply { paint.color = color }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Children being removed or animated out can have no adapter position; they get neither
        // space nor a line.
        if (position == RecyclerView.NO_POSITION) return false
        return isShowLastDivider || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight - marginRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // Adding translationY makes the line follow rows while they animate.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), paint)
        }
    }
}
