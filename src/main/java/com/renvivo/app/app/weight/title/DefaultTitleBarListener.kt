/*
 * Adapts three optional lambdas to the TitleBar click callbacks, forwarding each click to its
 * lambda when one was given. A left click with no lambda presses back on the hosting Activity;
 * title and right clicks with no lambda do nothing.
 */
package com.renvivo.app.app.weight.title

import android.app.Activity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class DefaultTitleBarListener(
    private val onLeftClick: ((titleBar: TitleBar?) -> Unit)? = null,
    private val onTitleClick: ((titleBar: TitleBar?) -> Unit)? = null,
    private val onRightClick: ((titleBar: TitleBar?) -> Unit)? = null
) : OnTitleBarListener {

    override fun onLeftClick(titleBar: TitleBar?) {
        if (onLeftClick != null) {
            onLeftClick.invoke(titleBar)
        } else {
            // The back fallback runs only when the bar's context is an Activity; in any other
            // context the click is ignored.
            if (titleBar?.context is Activity) {
                (titleBar?.context as Activity).onBackPressed()
            }
        }
    }

    override fun onTitleClick(titleBar: TitleBar?) {
        onTitleClick?.invoke(titleBar)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        onRightClick?.invoke(titleBar)
    }
}
