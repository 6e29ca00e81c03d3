// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a platform WebView put into the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public final class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    public interface WebCreator { WebView getWebView(); FrameLayout getWebParentLayout(); }
    public interface IUrlLoader { void loadUrl(String url); void reload(); void stopLoading(); }
    public interface JsInterfaceHolder { JsInterfaceHolder addJavaObject(String name, Object o); }
    public interface WebLifeCycle { void onResume(); void onPause(); void onDestroy(); }

    private final FrameLayout frame;
    private final WebView webView;

    private AgentWeb(Builder b) {
        frame = new FrameLayout(b.activity);
        webView = b.webLayout != null ? b.webLayout.getWebView() : new ProgressWebView(b.activity);
        View shown = b.webLayout != null ? b.webLayout.getLayout() : webView;
        frame.addView(shown, new FrameLayout.LayoutParams(-1, -1));
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setSupportZoom(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        webView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new android.webkit.WebViewClient());
        if (b.webChromeClient != null) webView.setWebChromeClient(b.webChromeClient);
        if (b.parent != null) {
            if (b.index >= 0) b.parent.addView(frame, b.index, b.layoutParams); else b.parent.addView(frame, b.layoutParams);
        }
    }

    /** A WebView whose getProgress also knows the progress its chrome client was told (AgentWeb tracks it so too). */
    static final class ProgressWebView extends WebView {
        int progress;
        ProgressWebView(Activity a) { super(a); }
        @Override public int getProgress() { return Math.max(super.getProgress(), progress); }
        // the web engine sizes and places a WebView; with none under the host the page stayed 0x0: a plain view's rules
        @Override protected void onMeasure(int w, int h) { setMeasuredDimension(getDefaultSize(0, w), getDefaultSize(0, h)); }
        @Override protected boolean setFrame(int l, int t, int r, int b) {
            try {
                return (boolean) java.lang.invoke.MethodHandles.privateLookupIn(View.class, java.lang.invoke.MethodHandles.lookup()).findSpecial(View.class,
                        "setFrame", java.lang.invoke.MethodType.methodType(boolean.class, int.class, int.class, int.class, int.class), View.class)
                        .invoke(this, l, t, r, b);
            } catch (Throwable e) { throw new RuntimeException(e); }
        }
    }

    public static Builder with(Activity activity) { return new Builder(activity); }
    public static Builder with(Fragment fragment) { return new Builder(fragment.requireActivity()); }

    private final WebCreator webCreator = new WebCreator() {
        @Override public WebView getWebView() { return webView; }
        @Override public FrameLayout getWebParentLayout() { return frame; }
    };
    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override public void loadUrl(String url) { if (url != null) webView.loadUrl(url); }
        @Override public void reload() { webView.reload(); }
        @Override public void stopLoading() { webView.stopLoading(); }
    };
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @Override public JsInterfaceHolder addJavaObject(String name, Object o) { webView.addJavascriptInterface(o, name); return this; }
    };
    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override public void onResume() { webView.onResume(); webView.resumeTimers(); }
        @Override public void onPause() { webView.onPause(); webView.pauseTimers(); }
        @Override public void onDestroy() {
            webView.stopLoading();
            if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
            webView.destroy();
        }
    };

    public WebCreator getWebCreator() { return webCreator; }
    public IUrlLoader getUrlLoader() { return urlLoader; }
    public JsInterfaceHolder getJsInterfaceHolder() { return jsInterfaceHolder; }
    public WebLifeCycle getWebLifeCycle() { return webLifeCycle; }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) { webView.goBack(); return true; }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK && back(); }

    public void clearWebCache() { webView.clearCache(true); }
    public void destroy() { webLifeCycle.onDestroy(); }

    public AgentWeb go(String url) { urlLoader.loadUrl(url); return this; }

    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int index = -1;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private IWebLayout<?, ?> webLayout;

        Builder(Activity activity) { this.activity = activity; }

        public Builder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) { parent = v; layoutParams = lp; return this; }
        public Builder setAgentWebParent(ViewGroup v, int index, ViewGroup.LayoutParams lp) { parent = v; this.index = index; layoutParams = lp; return this; }
        /**
         * These indicator calls only return the builder in this stub, so no progress bar appears
         * over the page, unlike AgentWeb, which adds a top progress bar for useDefaultIndicator
         * and drops it for closeIndicator.
         */
        public Builder useDefaultIndicator() { return this; }
        public Builder useDefaultIndicator(int color) { return this; }
        public Builder useDefaultIndicator(int color, int height) { return this; }
        public Builder closeIndicator() { return this; }
        public Builder setWebChromeClient(android.webkit.WebChromeClient c) { webChromeClient = c; return this; }
        public Builder setWebViewClient(android.webkit.WebViewClient c) { webViewClient = c; return this; }
        /** Accepted and ignored: load errors show the WebView's own page. */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) { return this; }
        public Builder setSecurityType(SecurityType type) { return this; }
        public Builder setWebLayout(IWebLayout<?, ?> layout) { webLayout = layout; return this; }
        /**
         * The way to open other apps' pages and the interception of unknown URL schemes are both
         * ignored in this stub, so links go only to the WebViewClient set here or a plain platform
         * one, unlike AgentWeb, whose own client acts on both settings.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }
        public Builder interceptUnkownUrl() { return this; }
        public Builder createAgentWeb() { return this; }
        public Builder ready() { return this; }
        public AgentWeb get() { return new AgentWeb(this); }
        public AgentWeb go(String url) { return get().go(url); }
    }
}
