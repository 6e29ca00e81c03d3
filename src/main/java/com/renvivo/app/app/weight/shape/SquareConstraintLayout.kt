/*
 * ConstraintLayout forced square by reusing its width constraint as the height constraint.
 */
package com.renvivo.app.app.weight.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** ConstraintLayout as tall as it is wide. */
class SquareConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the width spec passed twice, a layout 360px wide measures 360 by 360, whatever
        // height the parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
