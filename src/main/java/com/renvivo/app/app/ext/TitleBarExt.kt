/*
 * Applies shared setup to a nullable TitleBar: a bold title, titles ellipsized at the end, and a
 * listener that defaults to DefaultTitleBarListener; a null bar is skipped.
 */
package com.renvivo.app.app.ext

import android.graphics.Typeface
import android.text.TextUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

fun TitleBar?.init(listener: OnTitleBarListener = DefaultTitleBarListener()) {
    this?.titleView?.setTypeface(null, Typeface.BOLD) //标题加粗
    this?.setTitleOverflowMode(TextUtils.TruncateAt.END)
    this?.setOnTitleBarListener(listener)

}
