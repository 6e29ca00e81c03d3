// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof AgentWeb.ProgressWebView) ((AgentWeb.ProgressWebView) view).progress = newProgress;
    }
}
