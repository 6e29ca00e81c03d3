/*
 * Draws a gradient drawable that sweeps left to right across the view repeatedly while the view is
 * attached to a window. An ObjectAnimator animates the property scanPosition from 0 to 1 over 3
 * seconds and reaches setScanPosition by its name. That method moves the drawable's bounds and
 * invalidates, and onDraw paints the drawable at those bounds. Attaching starts the animation and
 * detaching cancels it.
 */
package com.renvivo.app.app.weight.customview

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.renvivo.app.R
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getDrawable

class ScanLightningView : View {

    private val scanAnimator: ObjectAnimator
    private val shapeDrawable: Drawable

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The property name must match setScanPosition, since ObjectAnimator finds the setter by
        // name; renaming the method leaves the band still.
        scanAnimator = ObjectAnimator.ofFloat(this, "scanPosition", 0f, 1f)
        // The non-null assertion makes construction throw if the drawable can't be loaded.
        shapeDrawable = getDrawable(R.drawable.scan_animation_gradient)!!

        // 配置动画
        scanAnimator.duration = 3000
        scanAnimator.interpolator = AccelerateDecelerateInterpolator() // 缓和的加速-减速插值器
        scanAnimator.repeatCount = ObjectAnimator.INFINITE
    }

    /**
     * The band is 100 units wide and reaches 100 above and below the view. With getDp(n) returning
     * n and width 300: position 0 gives -150 to -50, left of the view, and position 1 gives 650 to
     * 750, past the right edge.
     */
    fun setScanPosition(position: Float) {
        // 根据动画进度更新形状位置
        shapeDrawable.setBounds((position * (width + getDp(500))).toInt()-getDp(150), -getDp(100), (position * (width + getDp(500))).toInt()-getDp(50), height+getDp(100))
        invalidate() // 强制重绘
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shapeDrawable.draw(canvas) // 在画布上绘制形状
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scanAnimator.start() // 开始扫描动画
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling ends the infinite repeat so the animator stops moving the drawable of a
        // detached view.
        scanAnimator.cancel() // 取消动画
    }
}
