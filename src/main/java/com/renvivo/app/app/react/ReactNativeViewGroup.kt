/*
 * Lays itself out again on the next message loop turn after every requestLayout, without waiting
 * for a parent layout pass.
 */
package com.renvivo.app.app.react

import android.content.Context
import android.widget.RelativeLayout

/**
 * 每次请求布局后，按当前尺寸主动重新测量并布局自身
 */
class ReactNativeViewGroup(context: Context):RelativeLayout(context) {

    /**
     * Measures with EXACTLY specs at the current size, so a 1080x300 view stays 1080x300 and only
     * its children are measured and placed again.
     */
    private val measureAndLayout = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(
                width,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }

    override fun requestLayout() {
        super.requestLayout()
        post(measureAndLayout)
    }

}
