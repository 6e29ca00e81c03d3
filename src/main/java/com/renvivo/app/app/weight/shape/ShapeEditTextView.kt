/*
 * EditText that passes its attributes to initShapeBuilder during construction, so the shape
 * background is in place before the view is first drawn.
 */
package com.renvivo.app.app.weight.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.allen.library.helper.ShapeBuilder
import com.renvivo.app.R

/** EditText whose background is drawn from its shape* attributes. */
class ShapeEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * The returned builder lets callers change the shape later and apply it with into.
     */
    val shapeBuilder: ShapeBuilder = initShapeBuilder(attrs, R.styleable.ShapeEditTextView)
}
