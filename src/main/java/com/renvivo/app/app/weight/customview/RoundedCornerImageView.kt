/*
 * Image view that clips everything it draws to a rounded rectangle covering its whole size. The
 * radius is read once at construction from the first RoundedCornerImageView attribute and defaults
 * to 0, which keeps square corners. onDraw rebuilds the clip from the current width and height
 * before AppCompatImageView draws the image.
 */
package com.renvivo.app.app.weight.customview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.renvivo.app.R

class RoundedCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Path and rect are reused across draws; the path is reset each time because addRoundRect
     * appends to it.
     */
    private val path = Path()
    private val rectF = RectF()

    private var cornerRadius = 0f

    init {
        // 从attrs.xml中获取属性值
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedCornerImageView,
            0,
            0
        )

        cornerRadius = attributes.getDimension(0, 0f)

        attributes.recycle()

    }
    override fun onDraw(canvas: Canvas) {
        // 设置RectF的尺寸
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())

        // 清除之前的路径
        path.reset()

        // 创建圆角矩形路径
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

        // 使用该路径裁剪画布
        canvas.clipPath(path)

        super.onDraw(canvas)
    }

}
