/*
 * Two-thumb range picker that maps slider ticks to x positions and back, so touches become tick
 * indices and indices become drawing positions. Setting tickCount resets maxIndex and rightIndex
 * to the full range, and setting maxIndex pulls rightIndex back under it. A touch-down picks the
 * nearer thumb and reports it through onKeyDown. Each move clamps that thumb against the other
 * one, maxIndex and cutRange, then redraws. The new range goes to the listener only when the
 * finger lifts or the gesture is cancelled.
 */
package com.renvivo.app.app.weight.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvivo.app.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Two-thumb slider over a strip of video frames. Positions are tick indices in 0..tickCount; the
 * part outside the thumbs is masked. The right thumb never passes maxIndex and the thumbs stay at
 * most cutRange ticks apart.
 */
class RangeSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onKeyDown gets the grabbed thumb (1 left, 2 right); onRangeChange fires once per gesture, on
     * release.
     */
    interface OnRangeChangeListener {
        fun onKeyDown(type: Int)
        fun onRangeChange(view: RangeSlider, leftIndex: Int, rightIndex: Int)
    }

    private val thumbWidth: Float
    private val maskPaint = Paint()
    private val thumbPaint = Paint()
    private val linePaint = Paint()
    private val lineHeight: Float
    /**
     * Kept at 1 or more because xOf and indexOf divide by it; every change re-selects the whole
     * range.
     */
    var tickCount = 100
        set(value) { field = value.coerceAtLeast(1); maxIndex = field; rightIndex = field; invalidate() }
    /**
     * Lowering it also pulls rightIndex down, so the right thumb can never sit beyond the limit.
     */
    var maxIndex = 100
        set(value) { field = value.coerceIn(0, tickCount); rightIndex = rightIndex.coerceAtMost(field); invalidate() }
    /**
     * Int.MAX_VALUE means no limit on the span; the right-thumb clamp uses Long arithmetic so
     * leftIndex + cutRange cannot overflow.
     */
    var cutRange = Int.MAX_VALUE
    var leftIndex = 0
        private set
    /**
     * Matches the default tickCount, so the whole strip starts selected.
     */
    var rightIndex = 100
        private set
    /**
     * 0 when no gesture is active, otherwise the thumb being dragged (1 left, 2 right).
     */
    private var dragging = 0
    var rangeChangeListener: OnRangeChangeListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider)
        thumbWidth = ta.getDimension(R.styleable.RangeSlider_thumbWidth, 12 * resources.displayMetrics.density)
        lineHeight = ta.getDimension(R.styleable.RangeSlider_lineHeight, 2 * resources.displayMetrics.density)
        maskPaint.color = ta.getColor(R.styleable.RangeSlider_maskColor, 0x99000000.toInt())
        linePaint.color = ta.getColor(R.styleable.RangeSlider_lineColor, Color.WHITE)
        thumbPaint.color = linePaint.color
        ta.recycle()
    }

    /**
     * Spreads ticks linearly between the two thumb margins; with width 1000, thumbWidth 12 and
     * tickCount 100, index 50 gives 12 + 976 * 50 / 100 = 500.
     */
    private fun xOf(index: Int) = thumbWidth + (width - 2 * thumbWidth) * index / tickCount

    /**
     * Inverse of xOf, rounded to the nearest tick and clamped to 0..maxIndex: x = 500 in the
     * example above gives 50.
     */
    private fun indexOf(x: Float) = ((x - thumbWidth) / (width - 2 * thumbWidth) * tickCount).roundToInt().coerceIn(0, maxIndex)

    /**
     * Left is clamped first so that right can be clamped to at least left; an inverted pair
     * collapses to a single point.
     */
    fun setRangeIndex(left: Int, right: Int) {
        leftIndex = left.coerceIn(0, maxIndex)
        rightIndex = right.coerceIn(leftIndex, maxIndex)
        invalidate()
    }

    /**
     * The left thumb sits just left of l and the right thumb just right of r, so both lie outside
     * the kept range; the masks cover everything beyond the thumbs.
     */
    override fun onDraw(canvas: Canvas) {
        val l = xOf(leftIndex); val r = xOf(rightIndex); val h = height.toFloat()
        canvas.drawRect(0f, 0f, l - thumbWidth, h, maskPaint)
        canvas.drawRect(r + thumbWidth, 0f, width.toFloat(), h, maskPaint)
        canvas.drawRect(l - thumbWidth, 0f, l, h, thumbPaint)
        canvas.drawRect(r, 0f, r + thumbWidth, h, thumbPaint)
        canvas.drawRect(l, 0f, r, lineHeight, linePaint)
        canvas.drawRect(l, h - lineHeight, r, h, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A tie goes to the left thumb, so when both thumbs coincide a drag always moves
                // the left one.
                val dl = abs(event.x - xOf(leftIndex)); val dr = abs(event.x - xOf(rightIndex))
                dragging = if (dl <= dr) 1 else 2
                rangeChangeListener?.onKeyDown(dragging)
            }
            MotionEvent.ACTION_MOVE -> {
                val i = indexOf(event.x)
                // The left thumb stays within cutRange of the right one and never passes it: with
                // cutRange 30 and rightIndex 80 it can only move within 50..80. The right thumb
                // likewise stays between leftIndex and min(leftIndex + cutRange, maxIndex).
                if (dragging == 1) leftIndex = i.coerceIn((rightIndex - cutRange).coerceAtLeast(0), rightIndex)
                else rightIndex = i.coerceIn(leftIndex, (leftIndex.toLong() + cutRange).coerceAtMost(maxIndex.toLong()).toInt())
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A gesture that never reached ACTION_DOWN is not reported; moves only redraw, so
                // listeners see just the final range.
                if (dragging != 0) rangeChangeListener?.onRangeChange(this, leftIndex, rightIndex)
                dragging = 0
            }
        }
        // Returning true consumes ACTION_DOWN, which is what makes the following move and up
        // events arrive here.
        return true
    }
}
