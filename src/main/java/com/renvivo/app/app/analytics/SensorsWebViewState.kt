/*
 * Keeps a WebView's analytics visibility in step with host state and global analytics state.
 * Construction runs update once, then subscribes so each state change re-runs update on the
 * WebView's thread. Each update decides whether the current page is allowed, reports that
 * natively, injects a state script and registers it for future document loads. dispose drops the
 * subscription, native entry and registered script.
 */
package com.renvivo.app.app.analytics

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import org.json.JSONObject

internal class SensorsWebViewState(
    private val webView: WebView,
    private val hostState: () -> JSONObject,
) {
    /**
     * Read once, so later host_id changes are ignored.
     */
    private val hostId = hostState().optString("host_id")
    private var unsubscribe: (() -> Unit)? = null
    private var documentScript: ScriptHandler? = null
    private var bridgeInstalled = false
    private var disposed = false

    init {
        update()
        unsubscribe = SensorsAnalytics.observeState { _ ->
            webView.post {
                // Posted runnables may run after dispose.
                if (!disposed) update()
            }
        }
    }

    fun update() {
        if (disposed) return
        // Retried on each update until preparation succeeds.
        if (!bridgeInstalled) bridgeInstalled = SensorsAnalytics.prepareWebView(webView)
        val state = hostState()
        val allowed = state.optBoolean("allowed") && SensorsAnalyticsPolicy.isAppH5Url(webView.url)
        SensorsWebViewVisibility.updateNative(
            hostId,
            webView,
            state.optString("generation"),
            allowed,
        )
        // Writes the page-checked flag back into the object hostState returned.
        state.put("allowed", allowed)
        // Pages outside the app H5 set receive only the disabled flag.
        val scriptState = if (allowed) state else JSONObject().put("allowed", false)
        val script = SensorsWebViewVisibility.documentStateScript(scriptState)
        // Keeps at most one registered script.
        documentScript?.remove()
        documentScript = null
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            val origin = if (allowed) pageOrigin(webView.url) else null
            // If the page is allowed but its origin can't be parsed, a disabled script is
            // registered for every origin instead.
            documentScript = WebViewCompat.addDocumentStartJavaScript(
                webView,
                if (allowed && origin == null) SensorsWebViewVisibility.documentStateScript(
                    JSONObject().put("allowed", false)
                ) else script,
                setOf(origin ?: "*"),
            )
        }
        // Document-start scripts affect only later loads, so the current document is updated
        // directly.
        webView.evaluateJavascript(script, null)
    }

    private fun pageOrigin(url: String?): String? {
        val uri = url?.let { Uri.parse(it) } ?: return null
        val scheme = uri.scheme ?: return null
        val host = uri.host ?: return null
        return if (uri.port != -1) "$scheme://$host:${uri.port}" else "$scheme://$host"
    }

    fun dispose() {
        disposed = true
        SensorsWebViewVisibility.remove(hostId)
        unsubscribe?.invoke()
        unsubscribe = null
        documentScript?.remove()
        documentScript = null
    }
}
