package com.renvivo.app.app.weight.shape

import android.util.AttributeSet
import android.view.View
import com.allen.library.helper.ShapeBuilder
import com.renvivo.app.R

/**
 * Builds the view's background from its shape* attributes (solid, stroke, corners). The shape
 * styleables of the views in this package list the same attributes in the same order, so the
 * ShapeEditTextView indices serve for all of them. Without any shape attribute the layout's own
 * background is kept.
 */
internal fun View.initShapeBuilder(attrs: AttributeSet?, styleable: IntArray): ShapeBuilder {
    val builder = ShapeBuilder(this)
    val ta = context.obtainStyledAttributes(attrs, styleable)
    var any = false
    fun has(i: Int) = ta.hasValue(i).also { if (it) any = true }
    if (has(R.styleable.ShapeEditTextView_shapeSolidColor)) builder.setShapeSolidColor(ta.getColor(R.styleable.ShapeEditTextView_shapeSolidColor, 0))
    if (has(R.styleable.ShapeEditTextView_shapeStrokeColor)) builder.setShapeStrokeColor(ta.getColor(R.styleable.ShapeEditTextView_shapeStrokeColor, 0))
    if (has(R.styleable.ShapeEditTextView_shapeStrokeWidth)) builder.setShapeStrokeWidth(ta.getDimensionPixelSize(R.styleable.ShapeEditTextView_shapeStrokeWidth, 0))
    if (has(R.styleable.ShapeEditTextView_shapeCornersRadius)) builder.setShapeCornersRadius(ta.getDimension(R.styleable.ShapeEditTextView_shapeCornersRadius, 0f))
    if (has(R.styleable.ShapeEditTextView_shapeCornersTopLeftRadius)) builder.setShapeCornersTopLeftRadius(ta.getDimension(R.styleable.ShapeEditTextView_shapeCornersTopLeftRadius, 0f))
    if (has(R.styleable.ShapeEditTextView_shapeCornersTopRightRadius)) builder.setShapeCornersTopRightRadius(ta.getDimension(R.styleable.ShapeEditTextView_shapeCornersTopRightRadius, 0f))
    if (has(R.styleable.ShapeEditTextView_shapeCornersBottomLeftRadius)) builder.setShapeCornersBottomLeftRadius(ta.getDimension(R.styleable.ShapeEditTextView_shapeCornersBottomLeftRadius, 0f))
    if (has(R.styleable.ShapeEditTextView_shapeCornersBottomRightRadius)) builder.setShapeCornersBottomRightRadius(ta.getDimension(R.styleable.ShapeEditTextView_shapeCornersBottomRightRadius, 0f))
    ta.recycle()
    if (any) builder.into(this)
    return builder
}
