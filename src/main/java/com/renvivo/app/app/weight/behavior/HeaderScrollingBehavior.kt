/*
 * Collapses and expands a header above a SmartRefreshLayout by moving the layout's top margin
 * between minHeight and maxHeight during vertical nested scrolls. Upward pre-scrolls shrink the
 * margin before the content moves, and leftover downward scrolls grow it. When the gesture stops,
 * a margin left between the bounds is animated to the nearer bound by an OverScroller that
 * scrollRunnable steps each frame. Every change goes through updateView, which also resizes the
 * header, avatar and texts to match.
 */
package com.renvivo.app.app.weight.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.OverScroller
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getDp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HeaderScrollingBehavior constructor(context: Context, attributeSet: AttributeSet?):CoordinatorLayout.Behavior<SmartRefreshLayout>(context, attributeSet) {
     /**
      * 最大高度
      */
     private val maxHeight:Float = getDp(120f).toFloat()
     /**
      * 最小高度
      */
     private val minHeight:Float = getDp(88f).toFloat()
     /**
      * refreshLayout 高度
      */
     private var oldTranslationY:Float = 0f

     /**
      * Created lazily in startAutoScroll from the content view's context.
      */
     private var scroller: OverScroller? = null
     /**
      * The refresh layout, captured on each layout pass; while it is null, margin updates and
      * frame posting do nothing.
      */
     private var contentView:View? = null

     private var headView:View? = null
     /**
     * 头像
     */
     private var ivAvatar:ImageView? = null
     /**
     * 学校名称
     */
     private var tvSchoolName:TextView? = null
     /**
     * 老师名称
     */
    private var tvTeacherName:TextView? = null

    /**
    * 学生名称
     */
    private var tvStudentName:TextView? = null

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: SmartRefreshLayout,
        layoutDirection: Int
    ): Boolean {
        // The parent lays the child out normally. The header views are looked up again on every
        // pass, and any that are missing stay null and are skipped in updateView.
        parent.onLayoutChild(child,layoutDirection)
        contentView = child

        //头部
        headView = parent.findViewById(R.id.headLayout)
        //头像
        ivAvatar = parent.findViewById(R.id.ivAvatar)
        //学校名称
        tvSchoolName = parent.findViewById(R.id.tvSchoolName)
        //老师名称
        tvTeacherName = parent.findViewById(R.id.tvTeacherName)
        //学生名称
        tvStudentName = parent.findViewById(R.id.tvStudentName)

        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical scrolls are accepted; the pre-scroll, scroll and stop callbacks below
        // depend on this returning true.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // A new drag cancels any snap still running, so the two do not fight over the margin.
        stopAutoScroll()

        if(dy > 0){
            val layoutParams = child.layoutParams
            var marginParam =  layoutParams as? ViewGroup.MarginLayoutParams
            var topMargin = (marginParam?.topMargin?:0).toFloat()
            var top = topMargin - dy
            // Example with minHeight 264 and a margin of 300: dy 50 gives top 250, so only 36 is
            // consumed and the content scrolls the other 14. Once the margin sits at minHeight,
            // nothing is consumed.
            if(top < minHeight) {
                consumed[1] = (topMargin - minHeight).toInt()
                top = minHeight
            }else{
                consumed[1] = dy
            }
            updateView(top)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        stopAutoScroll()

        // A negative value means the content is already at its top and the pull continues
        // downward, so the leftover grows the margin, clamped to the two bounds.
        if(dyUnconsumed < 0){
            val layoutParams = child.layoutParams
            var marginParam =  layoutParams as? ViewGroup.MarginLayoutParams
            var topMargin = (marginParam?.topMargin?:0)
            var top = (topMargin - dyUnconsumed).toFloat()
            if(top > maxHeight) {
                top = maxHeight
            }
            if(top < minHeight){
                top = minHeight
            }
            updateView(top)
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)

        val layoutParams = child.layoutParams
        var marginParam =  layoutParams as? ViewGroup.MarginLayoutParams
        val topMargin = (marginParam?.topMargin?:0)

        if(topMargin >= maxHeight){
            return
        }

        if(topMargin <= minHeight){
            return
        }

        var top = topMargin - minHeight

        // Snaps to the nearer bound over 600 ms. With bounds 264 and 360 the midpoint offset is
        // 48, so a margin of 300 (offset 36) collapses and a margin of 320 (offset 56) expands.
        if(top < (maxHeight - minHeight)*0.5f){
            stopAutoScroll()
            startAutoScroll(topMargin,minHeight.toInt(),600)
        }else{
            stopAutoScroll()
            startAutoScroll(topMargin,maxHeight.toInt(),600)
        }
    }

    private fun startAutoScroll(from:Int,to:Int,duration:Int) {
        if(scroller == null) {
            scroller = OverScroller(contentView?.context)
        }
        // A snap starts only when no earlier one is running, and the stopAutoScroll call before
        // each start makes sure of that. Pending frames are removed first so that only one
        // runnable chain runs.
        if(scroller?.isFinished == true){
            contentView?.removeCallbacks(scrollRunnable)
            scroller?.startScroll(0, from, 0, to - from, duration)
            contentView?.let { ViewCompat.postOnAnimation(it, scrollRunnable) }
        }
    }



    private fun stopAutoScroll(){
        scroller?.let { scroller ->
            if(scroller.isFinished) return@let
            scroller.abortAnimation()
            contentView?.removeCallbacks(scrollRunnable)
        }
    }

    private val scrollRunnable = object :Runnable{
        // Each frame applies the scroller's current y as the margin and posts itself again until
        // computeScrollOffset reports the scroll has finished.
        override fun run() {
            scroller?.let {scroller->
                if(!scroller.computeScrollOffset()) return@let
                updateView(scroller.currY.toFloat())
                contentView?.let { ViewCompat.postOnAnimation(it,this) }
            }
        }
    }

    private fun updateView(translationY:Float){
        if(translationY == oldTranslationY) return

        oldTranslationY = translationY
        // fraction runs from 0 at minHeight to 1 at maxHeight; for example, a margin of 312 with
        // bounds 264 and 360 gives 0.5.
        var fraction = (translationY-minHeight)/(maxHeight-minHeight)
        contentView?.let {
            val layoutParams = it.layoutParams
            var marginParam =  layoutParams as ViewGroup.MarginLayoutParams
            marginParam.topMargin = translationY.toInt()
            it.layoutParams = layoutParams
        }



        ivAvatar?.let {
            val layoutParams = it.layoutParams
            // The avatar stays square and grows from getDp(34) when collapsed to getDp(34) plus
            // getDp(16) when expanded.
            layoutParams.height = (getDp(34) + getDp(16) * fraction).toInt()
            layoutParams.width = layoutParams.height
            it.layoutParams = layoutParams
        }

        headView?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = translationY.toInt()
            // setTextSize takes sp, so the larger label grows from 14 to 18 and the smaller from
            // 11 to 12. isParentApp() decides which labels these are.
            if (isParentApp()) {
                tvStudentName?.setTextSize(14 + 4 * fraction)
                tvSchoolName?.setTextSize(11 + 1 * fraction)
            }else{
                tvSchoolName?.setTextSize(14 + 4 * fraction)
                tvTeacherName?.setTextSize(11 + 1 * fraction)
            }
            it.layoutParams = layoutParams
        }
    }
}
