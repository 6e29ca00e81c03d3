/*
 * Caps a ScrollView's measured height at maxHeight. The value comes from the layout attribute or
 * can be set in code before the next measure.
 */
package com.renvivo.app.app.weight.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.renvivo.app.R

/**
 * ScrollView whose height never grows past the max_height attribute (no limit when unset).
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, 0)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: maxHeight 300px gives AT_MOST 300, so 200px of content is 200 tall, while 800px
        // is 300 tall and scrolls. A maxHeight of 0 keeps the parent's spec.
        val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
