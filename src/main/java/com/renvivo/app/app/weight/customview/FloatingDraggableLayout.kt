/*
 * A RelativeLayout that follows the finger inside its parent and, when released after a drag,
 * bounces to the nearer side edge. onTouchEvent drives the state. ACTION_DOWN caches the parent's
 * size and window top, and ACTION_MOVE turns movement past a 2-pixel threshold into clamped x/y.
 * ACTION_UP/CANCEL either animates to an edge or just stores the position, and onVisibilityChanged
 * puts that stored mSavedX/mSavedY back when the view is shown again after being GONE. Two XML
 * booleans switch off snapping and dragging, and three optional callbacks report press, drag start
 * and the side reached.
 */
package com.renvivo.app.app.weight.customview

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import com.renvivo.app.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.sqrt

class FloatingDraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Raw coordinates of the last point that moved the view; they are updated only while dragging,
     * so small movements keep adding up from the down point until they pass the threshold.
     */
    private var mLastRawX = 0f
    private var mLastRawY = 0f

    private var mOnPressListener: (() -> Unit)? = null
    private var mOnStartDragListener: (() -> Unit)? = null
    private var mOnDragEndListener: ((Boolean) -> Unit)? = null

    /**
     * True once this gesture has moved at least 2 px; it decides whether the event is consumed and
     * whether the view snaps on release.
     */
    private var isDrug = false

    /**
     * Keeps mOnStartDragListener to one call per gesture; cleared on ACTION_DOWN.
     */
    private var isStartedDrag = false

    // 内部使用的变量
    private var mRootMeasuredWidth = 0
    /**
     * Refreshed on each ACTION_DOWN from the parent, and used to reject stray move points, clamp
     * x/y and pick the snap side.
     */
    private var mRootMeasuredHeight = 0
    private var mRootTopY = 0

    private var customIsAttach: Boolean = true
    private var customIsDrag: Boolean = true

    // 记录View要还原的位置
    private var mSavedX = -1f
    /**
     * -1 means no position has been stored yet, so onVisibilityChanged has nothing to restore.
     */
    private var mSavedY = -1f
    /**
     * Set after a restore or at the end of a gesture, and cleared when the view turns GONE so the
     * next show restores again.
     */
    private var isPositionRestored = false

    init {
        isClickable = true
        initAttrs(context, attrs)
    }

    fun setOnPressListener(listener: (() -> Unit)?) {
        mOnPressListener = listener
    }

    fun setOnStartDragListener(listener: (() -> Unit)?) {
        mOnStartDragListener = listener
    }

    fun setOnDragEndListener(listener: ((Boolean) -> Unit)?) {
        mOnDragEndListener = listener
    }

    /**
     * Both flags default to true, so a view built in code or declared without these attributes is
     * draggable and snaps to an edge.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.FloatingDraggableLayout,
                0, 0
            )
        // 索引 0：是否吸边，索引 1：是否可拖动
        customIsAttach =
            typedArray.getBoolean(0, true)
        customIsDrag = typedArray.getBoolean(1, true)
        typedArray.recycle()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch reaching this view asks the parent not to intercept, so a scrolling
        // container can't take the drag away.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The view is hidden first and x/y are applied in a posted runnable that runs later on the
        // UI thread, before it is shown again.
        if (visibility == VISIBLE && !isPositionRestored){
            if (mSavedX == -1f) return
            if (mSavedY == -1f) return
            // 还原位置
            // 防止闪屏，setVisibility 先设置为不可见
            setVisibility(INVISIBLE)
            // 确保视图在绘制完成后再还原位置
            post {
                x = mSavedX
                y = mSavedY
                Log.d("FloatingDraggableLayout", "位置已恢复: X=$mSavedX, Y=$mSavedY")
                setVisibility(VISIBLE)
                // 标记已恢复位置
                isPositionRestored = true
            }
        } else if (visibility == GONE) {
            // 隐藏时重置标志，以便下次显示时重新恢复位置
            isPositionRestored = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 如果customIsDrag为false，则整个View不可拖动
        if (!customIsDrag) {
            return super.onTouchEvent(ev)
        }

        val rawX = ev.rawX
        val rawY = ev.rawY

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a running snap animation so the finger takes over from the view's current
                // spot.
                animate().cancel()
                mOnPressListener?.invoke()
                isDrug = false
                isStartedDrag = false

                mLastRawX = rawX
                mLastRawY = rawY

                // If the parent is not a ViewGroup, the previous bounds (initially 0) stay in use.
                val parent = parent as? ViewGroup
                parent?.let {
                    val location = IntArray(2)
                    it.getLocationInWindow(location)
                    mRootMeasuredHeight = it.measuredHeight
                    mRootMeasuredWidth = it.measuredWidth
                    mRootTopY = location[1]
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 快速滑动时，rawX 与 rawY 好像时异常值，此处加限制
                if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > mRootTopY + mRootMeasuredHeight) return isDrug || super.onTouchEvent(ev)

                // 避免按压 View 滑动过快超出父布局范围，会出现 View 忽然消失（跑到了父布局外）
                val offsetX = rawX - mLastRawX
                val offsetY = rawY - mLastRawY

                // Example: from a down at (100,100), a move to (101,101) gives about 1.41, so
                // nothing moves yet; a move to (102,100) gives 2, the drag starts and the view
                // shifts by the full 2 px.
                if (!isDrug) {
                    val distance =
                        sqrt((offsetX * offsetX + offsetY * offsetY).toDouble()).toFloat()
                    isDrug = distance >= 2f
                    if (isDrug && !isStartedDrag) {
                        mOnStartDragListener?.invoke()
                        isStartedDrag = true
                    }
                }

                if (isDrug) {
                    val newX = x + offsetX
                    val newY = y + offsetY
                    // Keeps the view inside the parent; e.g. parent 1080 wide and view 200 wide
                    // allow x from 0 to 880.
                    val maxX = mRootMeasuredWidth - width
                    Log.e("FloatingDraggableLayout","onTouchEvent width: $width, maxX: $maxX")
                    // 底部要增加父View对应的 marginBottom 距离
                    val maxY = mRootMeasuredHeight - height - SizeUtils.dp2px(20f)
                    x = newX.coerceAtLeast(0f).coerceAtMost(maxX.toFloat())
                    y = newY.coerceAtLeast(0f).coerceAtMost(maxY.toFloat())

                    mLastRawX = rawX
                    mLastRawY = rawY
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Marking the position as current stops a later VISIBLE event from replaying an
                // older saved position until the view has been GONE.
                isPositionRestored = true
                // 如果customIsAttach为false，则不执行吸边效果
                if (!customIsAttach) {
                    mSavedX = x
                    mSavedY = y
                    return isDrug || super.onTouchEvent(ev)
                }
                // The side is chosen from the last raw X that moved the view: on a 1080-px parent,
                // 540 snaps left to 0 and 541 snaps right to 1080 minus the view width.
                val parentHalfWidth = mRootMeasuredWidth / 2f
                val destinationX: Float
                var onLeftSide = true
                if (isDrug) {
                    if (mLastRawX <= parentHalfWidth) {
                        destinationX = 0f
                        onLeftSide = true
                    } else {
                        destinationX = (mRootMeasuredWidth - width).toFloat()
                        onLeftSide = false
                    }
                    // 顶部至少保留状态栏高度加 5dp 的距离
                    val topDistance = SizeUtils.dp2px(5f)
                    // Only the top is raised here; the lower limit was already enforced while
                    // moving.
                    val minMargin = BarUtils.getStatusBarHeight() + topDistance
                    var destinationY = y
                    if (destinationY < minMargin) {
                        destinationY = minMargin.toFloat()
                    }
                    // The new position is saved and the side reported in onAnimationEnd, after the
                    // 500 ms bounce, not at the moment the finger lifts.
                    animate()
                        .setInterpolator(BounceInterpolator())
                        .setDuration(500)
                        .x(destinationX)
                        .y(destinationY)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                mSavedX = x
                                mSavedY = y
                                mOnDragEndListener?.invoke(onLeftSide)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        .start()

                    // 拖动后消费事件
                    return true
                } else {
                    // A tap without a drag leaves the view in place, records that spot for
                    // restoring and lets super.onTouchEvent handle the click.
                    mSavedX = x
                    mSavedY = y
                }
            }
        }

        // 如果isDrug为true，或者父类的onTouchEvent返回true，则消费事件
        return isDrug || super.onTouchEvent(ev)
    }

}
