/*
 * ViewPager that catches IllegalArgumentException thrown from its own touch interception, prints
 * it and reports the event as not intercepted, so the exception ends that call instead of crashing
 * the app.
 */
package com.renvivo.app.app.weight.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class BigImageViewPage : ViewPager {

    constructor(context: Context):super(context){

    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){

    }

    /**
     * 拦截触摸事件时吞掉 IllegalArgumentException，避免崩溃
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            // Returning false leaves the event with the child, as if the pager had not chosen to
            // intercept.
            false
        }
    }
}
