/*
 * FrameLayout that records whether its child asked ancestors not to intercept touches, and
 * re-sends that flag to its parent on each intercept pass. It also blocks the parent while more
 * than one pointer is down, and it never intercepts the event itself.
 */
package com.renvivo.app.app.weight.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper(context: Context, attrs: AttributeSet?):FrameLayout(context, attrs) {

    private var isParentInterceptionDisallowed = false

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        isParentInterceptionDisallowed = disallowIntercept
        // A release is only recorded, not forwarded, so the parent regains interception on the
        // next single-pointer event.
        if (disallowIntercept) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(isParentInterceptionDisallowed || ev.pointerCount > 1)
        return false
    }
}
