package com.renvivo.app.app.analytics

import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Tracks the visibility of native and RN-hosted WebViews per host id,
 * together with the generation each host was registered for.
 */
object SensorsWebViewVisibility {
  /**
   * ownerVisible keeps the last visibility reported by the owner; pruneRoot derives visible from
   * it plus the view's live state.
   */
  private data class Host(
    val view: WeakReference<WebView>,
    val generation: String,
    val rootTag: Int?,
    val targetTag: Int?,
    @Volatile var visible: Boolean,
    @Volatile var ownerVisible: Boolean = visible
  )

  private val hosts = ConcurrentHashMap<String, Host>()

  fun updateNative(id: String, view: WebView, generation: String, visible: Boolean) {
    /**
     * Native hosts carry no root tag, so isVisible only matches them when sourceRoot is null.
     */
    hosts[id] = Host(WeakReference(view), generation, null, null, visible)
  }

  fun updateRN(rootTag: Int, targetTag: Int, view: WebView?, generation: String, visible: Boolean) {
    val id = "rn:$rootTag:$targetTag"
    // A visible report without a view registers nothing.
    if (visible && view != null) {
      hosts[id] = Host(WeakReference(view), generation, rootTag, targetTag, true)
    } else if (!visible) {
      // A hide from another generation or another WebView is ignored, so a late hide cannot blank
      // a newer registration under the same id.
      hosts[id]?.takeIf { it.generation == generation && (view == null || it.view.get() === view) }?.let {
        it.visible = false
        it.ownerVisible = false
        SensorsAnalytics.clearTimers("rn-h5:$targetTag")
      }
    }
  }

  /**
   * Updates the RN host's visibility and publishes the resulting host state
   * to the WebView's current document.
   */
  fun publishRNState(view: WebView, rootTag: Int, targetTag: Int, generation: String, visible: Boolean) {
    val currentUrlAllowed = SensorsAnalyticsPolicy.isAppH5Url(view.url)
    val publishedState = SensorsAnalytics.hostState()
    // Every condition must hold; a generation mismatch with the published state makes the host not
    // allowed.
    val allowed = currentUrlAllowed &&
      visible &&
      publishedState.optBoolean("allowed") &&
      publishedState.optString("generation") == generation
    // Register or hide before preparing, so the host's visibility is current before the page is
    // prepared.
    updateRN(rootTag, targetTag, view, generation, allowed)
    if (allowed) {
      SensorsAnalytics.prepareWebView(view, generation)
    }
    publishedState
      .put("allowed", allowed)
      .put("rootTag", rootTag)
      .put("host_id", "rn:$rootTag:$targetTag")
    if (!allowed) {
      // A trusted URL that fails any other condition is reported as hidden, not untrusted.
      publishedState.put("reason", if (currentUrlAllowed) "host_hidden" else "host_untrusted")
    }
    if (!currentUrlAllowed) {
      // An untrusted page never receives the generation, server URL or host id.
      publishedState.put("generation", "").put("server_url", "").remove("host_id")
    }
    view.evaluateJavascript(documentStateScript(publishedState), null)
  }

  // The script re-checks the document's own URL and publishes an untrusted
  // state instead when the page is not an official one.
  internal fun documentStateScript(state: JSONObject): String {
    val untrusted = JSONObject()
      .put("allowed", false)
      .put("generation", "")
      .put("server_url", "")
      .put("reason", "host_untrusted")
    return "(function(){var state=$state;" +
      "var official=/^https:\\/\\/(?:test-)?(?:kid|baby)-mobile\\.school\\.example(?::443)?(?:[/?#]|$)/i" +
      ".test(window.location.href);" +
      "if(!official){state=$untrusted;}" +
      "window.__renvivoSensorsHostState=state;" +
      "window.dispatchEvent(new Event('renvivo:sensors-state'));})();"
  }

  /**
   * Unlike updateRN, this hides regardless of generation or view and clears no timers.
   */
  fun hide(id: String) {
    hosts[id]?.let {
      it.visible = false
      it.ownerVisible = false
    }
  }

  fun remove(id: String) {
    hosts.remove(id)
  }

  fun clearRoot(rootTag: Int) {
    hosts.entries.filter { it.value.rootTag == rootTag }.forEach { hosts.remove(it.key) }
  }

  /** Recomputes the visibility of every host under the root and clears the timers of hidden ones. */
  fun pruneRoot(rootTag: Int) {
    hosts.values.filter { it.rootTag == rootTag }.forEach { host ->
      val view = host.view.get()
      // A collected, detached or unshown view counts as hidden even if the owner reported it
      // visible.
      host.visible =
        host.ownerVisible && view != null && view.isAttachedToWindow && view.isShown
      if (host.visible) return@forEach
      host.targetTag?.let { SensorsAnalytics.clearTimers("rn-h5:$it") }
    }
  }

  /** The caller must pass the concrete source RootTag for every RN WebView. */
  fun isVisible(id: String, generation: String, sourceRoot: Int? = null): Boolean {
    val host = hosts[id] ?: return false
    return host.visible &&
      host.generation == generation &&
      host.rootTag == sourceRoot &&
      host.view.get() != null &&
      (host.rootTag == null || SensorsRootVisibility.isVisible(host.rootTag))
  }
}
