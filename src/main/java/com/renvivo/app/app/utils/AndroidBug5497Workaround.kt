package com.renvivo.app.app.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * For full-screen pages, where adjustResize does not shrink the content when the soft keyboard
 * opens: the content's height follows the visible part of the window, so inputs stay above it.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val child: View = (activity.findViewById<FrameLayout>(android.R.id.content)).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom
        if (usableHeightNow == usableHeightPrevious) return
        val fullHeight = child.rootView.height
        val keyboardHeight = fullHeight - usableHeightNow
        // More than a quarter of the screen hidden means the keyboard is open.
        child.layoutParams.height = if (keyboardHeight > fullHeight / 4) usableHeightNow else FrameLayout.LayoutParams.MATCH_PARENT
        child.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    companion object {
        fun assistActivity(activity: Activity?) {
            // A page without content yet has nothing to resize.
            if (activity?.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0) != null) {
                AndroidBug5497Workaround(activity)
            }
        }
    }
}
