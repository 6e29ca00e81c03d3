/*
 * Finds the React Native root views under one container and reports them to SensorsRootVisibility
 * as visible or hidden. update detaches the layout listener from the old container and hides every
 * owned root. If visible, it attaches the listener to the new container and scans. Each scan hides
 * roots that dropped out, then re-registers the visible ones and prunes their H5 scopes.
 */
package com.renvivo.app.app.analytics

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.facebook.react.ReactRootView

/**
 * EN: Reconciles RN roots found in a local subtree and clears them exactly once.
 * ZH：在一个本地子树内对账发现的 RN 根，并只清理一次。
 */
internal class SensorsRootVisibilityOwner {
    private var container: View? = null
    private var owned: List<ReactRootView> = emptyList()
    /**
     * Lets a posted rescan detect that a later update has replaced it.
     */
    private var revision = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scan() }

    fun update(nextContainer: View?, visible: Boolean) {
        val currentRevision = ++revision
        val previous = container
        if (previous != null) {
            val observer = previous.viewTreeObserver
            if (observer.isAlive) observer.removeOnGlobalLayoutListener(layoutListener)
        }
        owned.forEach { SensorsRootVisibility.update(it, false) }
        owned = emptyList()
        container = if (visible) nextContainer else null
        if (container == null) return
        container!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        scan()
        // Rescan after the pending layout pass, unless a newer update superseded this one.
        container!!.post { if (revision == currentRevision) scan() }
    }

    private fun scan() {
        val root = container ?: return
        val found = mutableListOf<ReactRootView>()
        fun visit(view: View) {
            if (view is ReactRootView) {
                found += view
                // The search stops at a root, so roots nested inside another root are not
                // collected.
                return
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) visit(view.getChildAt(index))
            }
        }

        visit(root)
        // Ids of zero or less are skipped, as the registry ignores them anyway.
        val visible = found.filter { it.id > 0 && it.isAttachedToWindow && it.isShown }
        (owned - visible).forEach { SensorsRootVisibility.update(it, false) }
        visible.forEach {
            SensorsRootVisibility.update(it, true)
            SensorsRootVisibility.pruneH5Scopes(it.id)
        }
        owned = visible
    }

    fun dispose() = update(null, false)
}
