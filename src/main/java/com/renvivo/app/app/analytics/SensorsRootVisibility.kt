/*
 * Tracks which React Native root views are visible, keyed by root id, and ties analytics timer
 * scopes to them. Visibility owners call update to register or drop a root. Dropping a root, or
 * replacing it with another view under the same id, clears the root's timers, its web-view scopes
 * and the H5 scopes recorded by h5Scope. When the last root goes, the "rn" timers are cleared and
 * screen visibility is set to false. accepts and contains check views against the live registry,
 * and observers hear each real add or remove.
 */
package com.renvivo.app.app.analytics

import android.view.View
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.sensorsdata.analytics.utils.RNViewUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SensorsRootVisibility {
    /**
     * Held weakly; once a root is collected, get() returns null, so accepts and contains return
     * false for it.
     */
    private val roots = ConcurrentHashMap<Int, WeakReference<ReactRootView>>()
    /**
     * For each root id, maps web-view ids to their H5 scope so their "rn-h5:<id>" timers can be
     * cleared with the root.
     */
    private val h5Scopes = ConcurrentHashMap<Int, MutableMap<Int, H5Scope>>()
    private val observers = CopyOnWriteArrayList<(Int, Boolean) -> Unit>()

    fun isVisible(rootTag: Int): Boolean = roots.containsKey(rootTag)

    internal fun update(root: ReactRootView, visible: Boolean) {
        val tag = root.id
        if (tag <= 0) return
        val current = roots[tag]?.get()
        // A hide from a view that is not the registered root for this id is ignored, so a stale
        // owner cannot remove a newer root that reuses the id.
        if (!visible && current != root) return
        // A different view taking over the id first drops the old root's scopes and timers.
        if (visible && current != null && current != root) clearRootScopes(tag)
        // changed is true only when an entry was actually added or removed, so repeating the same
        // state notifies no observer.
        val changed = if (visible) roots.put(tag, WeakReference(root)) == null else roots.remove(tag) != null
        if (!visible) {
            clearRootScopes(tag)
            if (roots.isEmpty()) {
                SensorsAnalytics.clearTimers("rn")
                RNViewUtils.setScreenVisiable(false)
            }
        }
        if (changed) observers.forEach { it(tag, visible) }
    }

    private fun clearRootScopes(rootTag: Int) {
        SensorsWebViewVisibility.clearRoot(rootTag)
        h5Scopes.remove(rootTag)?.keys?.forEach { webTag ->
            SensorsAnalytics.clearTimers("rn-h5:$webTag")
        }
        SensorsAnalytics.clearTimers("rn:$rootTag")
    }

    fun acceptsBridgeRoot(rootTag: Int, resolvedRoot: View?, context: ReactContext): Boolean {
        val root = roots[rootTag]?.get()
        // The registered root must be the same view the bridge resolved and must belong to the
        // given React context before the visibility check runs.
        return root != null && root == resolvedRoot &&
            root.reactInstanceManager?.currentReactContext == context &&
            accepts(rootTag)
    }

    fun accepts(rootTag: Int, target: View? = null): Boolean {
        val root = roots[rootTag]?.get() ?: return false
        if (!root.isAttachedToWindow || !root.isShown) return false
        // A target must lie inside the root's view tree, found by walking parents in contains, and
        // must itself be attached and shown.
        return target == null || (contains(rootTag, target) && target.isAttachedToWindow && target.isShown)
    }

    fun contains(rootTag: Int, target: View): Boolean {
        val root = roots[rootTag]?.get() ?: return false
        var node: View? = target
        while (node != null) {
            if (node == root) return true
            node = node.parent as? View
        }
        return false
    }

    fun h5Scope(rootTag: Int, target: View, generation: String): String {
        val scopes = h5Scopes.getOrPut(rootTag) { mutableMapOf() }
        val previous = scopes[target.id]
        // Reusing a target id for a different view or generation clears the earlier scope's timers
        // before the new scope is recorded.
        if (previous != null && (previous.target.get() != target || previous.generation != generation)) {
            SensorsAnalytics.clearTimers("rn-h5:${target.id}")
        }
        scopes[target.id] = H5Scope(WeakReference(target), generation)
        return "rn-h5:${target.id}"
    }

    fun clearH5Scope(rootTag: Int, targetTag: Int, generation: String, resolvedTarget: View?) {
        val scopes = h5Scopes[rootTag] ?: return
        val current = scopes[targetTag] ?: return
        // Only a matching generation, and the same view when one is resolved, may clear the scope;
        // a stale request does nothing.
        if (current.generation != generation || (resolvedTarget != null && current.target.get() != resolvedTarget)) return
        scopes.remove(targetTag)
        SensorsAnalytics.clearTimers("rn-h5:$targetTag")
    }

    internal fun pruneH5Scopes(rootTag: Int) {
        SensorsWebViewVisibility.pruneRoot(rootTag)
        val scopes = h5Scopes[rootTag] ?: return
        // Drops scopes whose view is collected or not shown; filterValues builds a new map, so
        // removing from scopes inside the loop is allowed.
        scopes.filterValues { it.target.get()?.isShown != true }.keys.forEach { targetTag ->
            SensorsAnalytics.clearTimers("rn-h5:$targetTag")
            scopes.remove(targetTag)
        }
    }

    fun observe(observer: (Int, Boolean) -> Unit): () -> Unit {
        observers.add(observer)
        // Calling the returned function unregisters this observer.
        return { observers.remove(observer) }
    }

    private data class H5Scope(val target: WeakReference<View>, val generation: String)
}
