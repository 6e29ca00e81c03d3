/*
 * Turns raw touches on a TextureView into a tap callback and, when zoom is enabled, into
 * pinch-zoom, pan and a double-tap reset of the video picture. The touch listener set in init
 * passes every event to the scale detector (only when zoom is on) and then to the gesture
 * detector. Both detectors edit one shared Matrix and the current scale. Each change ends in
 * apply, which clamps the translation and hands the matrix to the view.
 */
package com.renvivo.app.app.weight.player.custom

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View

/**
 * Handles touches on a video TextureView: a tap goes to the click listener; with [zoomEnable] a
 * pinch zooms the picture (1x to 4x), a drag pans it while zoomed and a double tap resets it.
 */
@SuppressLint("ClickableViewAccessibility")
class CustomVideoViewAttacher(private val textureView: TextureView, private val zoomEnable: Boolean = true) {

    private var clickListener: View.OnClickListener? = null
    /**
     * Accumulated transform of the picture. postScale and postTranslate build on it, and only
     * onDoubleTap resets it.
     */
    private val matrix = Matrix()
    /**
     * Zoom factor already applied to matrix, kept in 1..4 so that onScale only has to post the
     * ratio between the new and old values.
     */
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(textureView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 3 with scaleFactor 1.5 gives 4.5, which is clamped to 4, so the
            // matrix is scaled by 4/3 around the pinch focus.
            val target = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            matrix.postScale(target / scale, target / scale, detector.focusX, detector.focusY)
            scale = target
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(textureView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener?.onClick(textureView)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!zoomEnable) return false
            matrix.reset(); scale = 1f
            apply()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x there is nothing to pan, so the drag is left unhandled.
            if (!zoomEnable || scale == 1f) return false
            matrix.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }
    })

    init {
        // Returning true claims every touch, so a tap reaches the click listener only through
        // onSingleTapConfirmed.
        textureView.setOnTouchListener { _, event ->
            if (zoomEnable) scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    /** Keeps the zoomed picture covering the view, then shows it. */
    private fun apply() {
        val values = FloatArray(9).also { matrix.getValues(it) }
        val w = textureView.width; val h = textureView.height
        // The lowest allowed offset keeps the right and bottom edges of the picture inside the
        // view. With width 1000 at 2x, minX is -1000, so the x offset stays in -1000..0. At 1x
        // both limits are 0.
        val minX = w - w * scale; val minY = h - h * scale
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(minX, 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(minY, 0f)
        matrix.setValues(values)
        textureView.setTransform(matrix)
        textureView.invalidate()
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
