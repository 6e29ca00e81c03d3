package com.renvivo.app.app.analytics

import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import org.json.JSONObject

internal class SensorsWebViewState(
    private val webView: WebView,
    private val hostState: () -> JSONObject,
) {
    private val hostId = hostState().optString("host_id")
    private var unsubscribe: (() -> Unit)? = null
    private var documentScript: ScriptHandler? = null
    private var bridgeInstalled = false
    private var disposed = false

    init {
        update()
        unsubscribe = SensorsAnalytics.observeState { _ ->
            webView.post {
                if (!disposed) update()
            }
        }
    }

    fun update() {
        if (disposed) return
        if (!bridgeInstalled) bridgeInstalled = SensorsAnalytics.prepareWebView(webView)
        val state = hostState()
        // Written back into state so the injected script sees the combined flag, not the raw host
        // value.
        val allowed = state.optBoolean("allowed") && SensorsAnalyticsPolicy.isAppH5Url(webView.url)
        SensorsWebViewVisibility.updateNative(
            hostId,
            webView,
            state.optString("generation"),
            allowed,
        )
        state.put("allowed", allowed)
        val script = SensorsWebViewVisibility.documentStateScript(state)
        // Drop the previous document-start script so future loads receive only the latest state.
        documentScript?.remove()
        documentScript = null
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            documentScript = WebViewCompat.addDocumentStartJavaScript(webView, script, setOf("*"))
        }
        // Document-start scripts affect only later navigations; this applies the state to the
        // current page.
        webView.evaluateJavascript(script, null)
    }

    fun dispose() {
        // Set first so already-posted updates become no-ops.
        disposed = true
        SensorsWebViewVisibility.remove(hostId)
        unsubscribe?.invoke()
        unsubscribe = null
        documentScript?.remove()
        documentScript = null
    }
}
