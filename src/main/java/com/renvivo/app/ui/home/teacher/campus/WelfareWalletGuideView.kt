/*
 * Builds a full-size overlay that dims everything except a circle around targetRect and places an
 * inflated guide bubble just below that target. Construction sizes and positions the bubble once
 * from parentWidth, while onDraw repaints the dimming on every draw. Tapping anywhere on the
 * overlay removes it from its parent and then calls onDismiss.
 */
package com.renvivo.app.ui.home.teacher.campus

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renvivo.app.R
import com.renvivo.app.app.ext.dp

import kotlin.math.max

class WelfareWalletGuideView(
    context: Context,
    private val targetRect: RectF,
    parentWidth: Int,
    backgroundColor: Int,
    onDismiss: () -> Unit,
) : FrameLayout(context) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
    }

    init {
        // FrameLayout does not draw itself by default, so without this onDraw would not run and
        // nothing would be dimmed.
        setWillNotDraw(false)
        isClickable = true
        setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            onDismiss()
        }

        val bubbleView = LayoutInflater.from(context).inflate(
            R.layout.view_guide_welfare_wallet_entry,
            this,
            false,
        )
        val margin = 16.dp
        // The bubble is the parent width minus two 16dp margins, capped at 340dp and floored at 0;
        // for example, a 400dp parent gives 368dp, which is capped to 340dp.
        val bubbleWidth = (parentWidth - margin * 2).coerceAtMost(340.dp).coerceAtLeast(0)
        val bubbleParams = LayoutParams(bubbleWidth, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.TOP
            // This right-aligns the bubble with a 16dp gap on the right but keeps it at least 8dp
            // from the left; with a 400dp parent the margin is 400-340-16 = 44dp.
            leftMargin = (parentWidth - bubbleWidth - margin).coerceAtLeast(8.dp)
            topMargin = targetRect.bottom.toInt() + 6.dp
        }
        addView(bubbleView, bubbleParams)
    }

    // Dim the whole view except a circular hole around the target
    override fun onDraw(canvas: Canvas) {
        val path = Path().apply {
            // Under EVEN_ODD, the area covered by both the rectangle and the circle counts as
            // outside, so the target shows through.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addCircle(
                targetRect.centerX(),
                targetRect.centerY(),
                max(targetRect.width(), targetRect.height()) / 2,
                Path.Direction.CW,
            )
        }
        canvas.drawPath(path, overlayPaint)
    }
}
