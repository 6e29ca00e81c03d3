/*
 * Labels every scroll change of a NestedScrollView by its cause, using two flags. touching is set
 * from the touch stream. flinging is set when a fling starts and cleared when a new gesture begins
 * or the non-touch nested scroll stops. onScrollChanged reads the flags in that priority, so a
 * change while neither flag is set counts as programmatic.
 */
package com.renvivo.app.app.weight.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that tells its listener whether a scroll came from the user's finger, from a
 * fling after the finger left, or from code (scrollTo/smoothScrollTo).
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    enum class ScrollType { TOUCH, FLING, PROGRAMMATIC }

    interface ScrollTypeListener {
        fun onScrollByType(type: ScrollType, scrollY: Int, oldScrollY: Int)
    }

    private var listener: ScrollTypeListener? = null
    private var touching = false
    private var flinging = false

    fun setScrollTypeListener(listener: ScrollTypeListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { touching = true; flinging = false }
            // Also set on move, because a child may take the down event and this view then sees
            // the gesture only after intercepting a move.
            MotionEvent.ACTION_MOVE -> touching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        return super.onTouchEvent(ev)
    }

    override fun fling(velocityY: Int) {
        flinging = true
        super.fling(velocityY)
    }

    override fun stopNestedScroll(type: Int) {
        // A fling runs as a non-touch nested scroll, so its stop ends the FLING label.
        if (type == ViewCompat.TYPE_NON_TOUCH) flinging = false
        super.stopNestedScroll(type)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Touch wins over fling. A finger placed during a fling clears flinging anyway, and
        // scrolls after the finger lifts count as FLING only once fling() has been called.
        val type = when {
            touching -> ScrollType.TOUCH
            flinging -> ScrollType.FLING
            else -> ScrollType.PROGRAMMATIC
        }
        listener?.onScrollByType(type, t, oldt)
    }
}
