/*
 * Draws a tab indicator line whose edges follow pager scrolling, filled with a gradient between
 * two colours. onPositionDataProvide stores the tab geometry. Each onPageScrolled call computes
 * the line's edges for the current and next tab, blends them by the scroll offset, rebuilds the
 * gradient shader over the new rect and redraws. onDraw only paints the last computed rect, so
 * nothing shows until the first scroll event.
 */
package com.renvivo.app.app.weight.viewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Tab indicator line drawn with a horizontal gradient between two colours. It follows the pager:
 * the start edge moves with [startInterpolator] and the end edge with [endInterpolator].
 * [mode]: 0 spans the whole tab, 1 the tab's text, 2 a fixed [lineWidth] centred under the tab.
 */
class GradualLinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    var mode = 0
    var lineHeight = 3 * context.resources.displayMetrics.density
    var lineWidth = 0f
    var roundRadius = 0f
    /**
     * Insets both ends of the line in modes 0 and 1; mode 2 ignores it.
     */
    var xOffset = 0f
    /**
     * Lifts the line this far above the view's bottom edge.
     */
    var yOffset = 0f
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var positions: List<PositionData> = emptyList()
    /**
     * Both colours are 0 until setGradualChangeColors is called.
     */
    private var startColor = 0
    private var endColor = 0

    fun setGradualChangeColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    private fun left(p: PositionData): Float = when (mode) {
        1 -> p.mContentLeft + xOffset
        // Mode 2 centres lineWidth under the tab: a tab spanning 100..300 with lineWidth 40 gives
        // 180..220.
        2 -> p.mLeft + (p.width() - lineWidth) / 2
        else -> p.mLeft + xOffset
    }

    private fun right(p: PositionData): Float = when (mode) {
        1 -> p.mContentRight - xOffset
        2 -> p.mLeft + (p.width() + lineWidth) / 2
        else -> p.mRight - xOffset
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Without tab geometry nothing is drawn.
        if (positions.isEmpty()) return
        val cur = positions[position.coerceIn(0, positions.size - 1)]
        // Clamped so that on the last tab the next position is the same tab and the line stays
        // put.
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val l0 = left(cur); val r0 = right(cur)
        // With linear interpolators and positionOffset 0.5 each edge lies halfway between the two
        // tabs; different interpolators let one edge lead and the line stretch.
        rect.left = l0 + (left(next) - l0) * startInterpolator.getInterpolation(positionOffset)
        rect.right = r0 + (right(next) - r0) * endInterpolator.getInterpolation(positionOffset)
        rect.top = height - lineHeight - yOffset
        rect.bottom = height - yOffset
        // Rebuilt on every scroll so the gradient always spans exactly the current line from
        // startColor to endColor.
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Only stored; the line does not move until the next onPageScrolled.
     */
    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }
}
