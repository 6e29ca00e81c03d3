package com.renvivo.base.ext.view

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun visible(vararg views: View?) = views.forEach { it?.visible() }

fun invisible(vararg views: View?) = views.forEach { it?.invisible() }

fun gone(vararg views: View?) = views.forEach { it?.gone() }

fun setVisibles(vararg views: View?) = views.forEach { it?.visible() }

fun setVisible(vararg views: View?) = views.forEach { it?.visible() }

fun setGone(vararg views: View?) = views.forEach { it?.gone() }

fun setInvisible(vararg views: View?) = views.forEach { it?.invisible() }

/** Receiver forms of the four above, for this view (and, for setVisibles/setInvisible, the others given). */
fun View.setVisibles(vararg others: View?) {
    visible()
    others.forEach { it?.visible() }
}

fun View.setVisible() = visible()

fun View.setGone() = gone()

fun View.setInvisible(vararg others: View?) {
    invisible()
    others.forEach { it?.invisible() }
}

fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.INVISIBLE
}

fun setVisibleOrGone(flag: Boolean, vararg views: View?) = views.forEach { it?.visibleOrGone(flag) }

fun setVisibleOrInvisible(flag: Boolean, vararg views: View?) = views.forEach { it?.visibleOrInvisible(flag) }

/** Click listener that ignores taps coming within [interval] ms of the last handled one. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            action(it)
        }
    }
}

/** Calls [action] with the new text after every change. */
fun EditText.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            action(s.toString())
        }
    })
}

/** Faux-bold text: fills and strokes the glyphs with the given stroke width. */
fun TextView.setStrokeWidth(width: Float) {
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.strokeWidth = width
    invalidate()
}

fun TextView.textString(): String = text.toString()

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Removes [child] only while it is still a child of this group. */
fun ViewGroup?.safeRemoveView(child: View?) {
    if (this != null && child != null && child.parent === this) removeView(child)
}

/** Sets [listener] on this view and, for a group, on all its descendants, so any tap inside counts. */
fun View.setAllScopeOnClickListener(listener: View.OnClickListener?) {
    setOnClickListener(listener)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setAllScopeOnClickListener(listener)
}

/** Runs [block] once the view has been laid out with a non-zero size. */
inline fun <T : View> T.afterMeasured(crossinline block: T.() -> Unit) {
    if (width > 0 && height > 0) {
        block()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}
