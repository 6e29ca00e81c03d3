/*
 * Makes a RecyclerView page one item at a time and turns layout events into page callbacks. When
 * the RecyclerView attaches, a PagerSnapHelper and a child-attach listener are hooked up. The
 * scroll overrides record the latest scroll delta, whose sign the detach callback uses as the
 * paging direction. The idle scroll state reports the snapped page. Set the listener before the
 * first layout to receive onInitComplete.
 */
package com.renvivo.app.app.weight.player.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical LinearLayoutManager that snaps one full-screen item at a time, like a ViewPager, and
 * reports page changes to an [OnViewPagerListener].
 */
class ViewPagerLayoutManager(context: Context, orientation: Int = RecyclerView.VERTICAL) :
    LinearLayoutManager(context, orientation, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last dy or dx passed to a scroll; zero or positive counts as moving forward.
     */
    private var drift = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires whenever a child attaches while it is the only one laid out, as happens for
            // the first page.
            if (childCount == 1) listener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // Example: after a drag up with dy 40, drift is 40, so the page leaving the top is
            // reported with isNext true.
            listener?.onPageRelease(drift >= 0, getPosition(view))
        }
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        // Undoes onAttachedToWindow, so a later reattach does not register the listener twice.
        view.removeOnChildAttachStateChangeListener(attachListener)
        recyclerView = null
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Null when nothing is laid out, and then nothing is reported. A drag that settles
            // back on the same page reports that page again.
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
