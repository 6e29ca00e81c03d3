package com.renvivo.app

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** What the screens of the running app show: every window's visible texts, and a PNG of each window. */
object Screen {
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The root views of all windows (activities, dialogs, popups), newest last. */
    fun roots(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    fun texts(root: View = roots().last()): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun allTexts(): List<String> = roots().flatMap { texts(it) }

    /** Taps the shown text in the newest window that has it, as a finger would: the text or the nearest clickable view holding it. */
    fun tap(text: String) {
        var v: View = shown(text)
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The shown text view with [text], in the newest window that has one. */
    fun shown(text: String): TextView {
        fun find(v: View): TextView? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return roots().reversed().firstNotNullOfOrNull { find(it) } ?: error("nothing shows \"$text\": ${allTexts()}")
    }

    /** A finger's tap on [v]: a touch sent through its window at the view's centre, so a view with no room can't be hit. */
    fun fingerTap(v: View) {
        check(v.isShown) { "not shown: $v" }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for ((action, dt) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 60L))
            MotionEvent.obtain(t, t + dt, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0).also { v.rootView.dispatchTouchEvent(it); it.recycle() }
        idle()
    }

    /** Prints each window's texts; writes target/screen-N.png when the views can be drawn. */
    fun dump(dir: File = File("target")) {
        roots().forEachIndexed { i, root ->
            println("== window $i: ${root.javaClass.simpleName} (${root.width}x${root.height})")
            texts(root).forEach { println("  $it") }
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(android.graphics.Canvas(bitmap))
                dir.mkdirs()
                val file = File(dir, "screen-$i.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  (screenshot: ${file.absolutePath})")
            }
        }
    }
}
