/*
 * RecyclerView that passes its attributes to initShapeBuilder during construction, so the shape
 * background is in place before first draw.
 */
package com.renvivo.app.app.weight.shape

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.helper.ShapeBuilder
import com.renvivo.app.R

/** RecyclerView whose background is drawn from its shape* attributes. */
class ShapeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The returned builder lets callers change the shape later and apply it with into.
     */
    val shapeBuilder: ShapeBuilder = initShapeBuilder(attrs, R.styleable.ShapeRecyclerView)
}
