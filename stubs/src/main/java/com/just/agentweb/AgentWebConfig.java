// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: cookie and cache helpers over the platform WebView.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {}

    public static void syncCookie(String url, String cookies) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, cookies);
        cm.flush();
    }

    public static String getCookiesByUrl(String url) { return CookieManager.getInstance().getCookie(url); }

    public static void removeAllCookies() { removeAllCookies(null); }
    public static void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeAllCookies(callback);
        CookieManager.getInstance().flush();
    }

    public static void clearDiskCache(Context context) {
        new WebView(context).clearCache(true);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
