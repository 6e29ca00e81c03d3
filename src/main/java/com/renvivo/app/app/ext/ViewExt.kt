package com.renvivo.app.app.ext

import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** Shows [progress] (0..100) with the bar drawable [resId]. */
fun ProgressBar.setProgressDrawable(progress: Int, @DrawableRes resId: Int) {
    progressDrawable = ContextCompat.getDrawable(context, resId)
    this.progress = progress
}

/** Scrolls to the last item (the right end of a horizontal list). */
fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) smoothScrollToPosition(count - 1)
}

/** Item clicks closer than [interval] ms to the previous one are ignored. */
fun BaseQuickAdapter<*, *>.setNbOnItemClickListener(
    interval: Long = 500,
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    var lastClickTime = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            listener(adapter, view, position)
        }
    }
}

/** Sets the list's layout manager and adapter. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}
