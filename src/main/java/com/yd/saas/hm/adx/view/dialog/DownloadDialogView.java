/*
 * Builds the download dialog's content. It inflates the layout with a fixed font scale, binds a
 * title, three tabs with underlines, a WebView and two buttons, and configures the WebView to
 * follow only http and https links. initTabs hides tabs whose URL is empty, selects and loads the
 * first tab left, and makes each remaining tab load its own URL when tapped. Callers attach their
 * own handlers to the buttons through the getters and place getRootView into a dialog.
 */
package com.yd.saas.hm.adx.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.fl.saas.s2s.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.yd.saas.hm.adx.util.AdxFontScaleUtils;

public class DownloadDialogView {

    private TextView dialogTitle;
    private WebView webView;
    private View tabContainer;
    private TextView tab1, tab2, tab3;
    private View underline1, underline2, underline3;
    private Button btnConfirm, btnCancel;
    private View rootView;

    /**
     * Order matters: initView must bind the fields before initWebView reads webView.
     */
    public DownloadDialogView(Context context) {
        // With a null parent, the root element's layout params are not applied until the view is
        // added to the dialog.
        rootView = AdxFontScaleUtils.getFixedFontScaleInflater(context).inflate(R.layout.limo_dialog_custom_webview, null);
        initView();
        initWebView();
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        dialogTitle.setText(title);
    }

    /**
     * 初始化 WebView
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();

        // 基础安全配置
        settings.setJavaScriptEnabled(true);  // 只开启必要的 JS
        // DOM storage lets pages that use localStorage or sessionStorage run.
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);

        // 关键安全设置：禁用文件访问
        settings.setAllowFileAccess(false);  // 禁用文件系统访问
        settings.setAllowContentAccess(false);  // 禁用 content:// 访问
        settings.setAllowFileAccessFromFileURLs(false);  // file:// 页面无法访问其他文件
        settings.setAllowUniversalAccessFromFileURLs(false);  // 防止跨域攻击

        // 混合内容处理
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 允许第三方 Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation. Only http and https links open here; a
                // link like "tel:123" or one with a null scheme is dropped and not handed to
                // another app.
                String scheme = request.getUrl().getScheme();
                // 只允许 http/https，阻止其他 scheme
                boolean isBlocked = !"http".equalsIgnoreCase(scheme) &&
                        !"https".equalsIgnoreCase(scheme);
                return isBlocked;
            }

            // 旧版 API 兼容方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Used by older platforms that call the String overload; it applies the same rule
                // by prefix.
                return !url.startsWith("http://") && !url.startsWith("https://");
            }
        });
    }

    private void initView() {
        dialogTitle = rootView.findViewById(R.id.limo_dialog_title);
        webView = rootView.findViewById(R.id.limo_webview);
        tabContainer = rootView.findViewById(R.id.limo_tab_container);

        tab1 = rootView.findViewById(R.id.limo_tab1);
        tab2 = rootView.findViewById(R.id.limo_tab2);
        tab3 = rootView.findViewById(R.id.limo_tab3);

        underline1 = rootView.findViewById(R.id.limo_tab_underline1);
        underline2 = rootView.findViewById(R.id.limo_tab_underline2);
        underline3 = rootView.findViewById(R.id.limo_tab_underline3);

        btnConfirm = rootView.findViewById(R.id.limo_btn_download);
        btnCancel = rootView.findViewById(R.id.limo_btn_cancel);
    }

    /**
     * 初始化三个tab
     */
    public void initTabs(String url1, String url2, String url3) {
        // 如果三个URL都为空，则隐藏按钮容器和WebView
        if (TextUtils.isEmpty(url1) && TextUtils.isEmpty(url2) && TextUtils.isEmpty(url3)) {
            // When all three URLs are empty, nothing is selected and no tab gets a listener,
            // leaving only the title and buttons.
            tabContainer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            return;
        }

        // 显示容器
        tabContainer.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);

        // 隐藏是空那个url对应的按钮
        if (TextUtils.isEmpty(url1)) {
            // Tabs are only ever hidden here, never shown again, so a second initTabs call on the
            // same view keeps any tab hidden by the first.
            tab1.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(url2)) {
            tab2.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(url3)) {
            tab3.setVisibility(View.GONE);
        }

        // 设置默认加载第一个存在的URL
        if (tab1.getVisibility() == View.VISIBLE) {
            selectTab(tab1, underline1, url1);
        } else if (tab2.getVisibility() == View.VISIBLE) {
            selectTab(tab2, underline2, url2);
        } else if (tab3.getVisibility() == View.VISIBLE) {
            selectTab(tab3, underline3, url3);
        }

        // 设置点击监听（只给可见的tab设置）
        if (tab1.getVisibility() == View.VISIBLE) {
            // Each listener captures its URL, so tapping the tab already selected reloads its
            // page.
            tab1.setOnClickListener(v -> selectTab(tab1, underline1, url1));
        }
        if (tab2.getVisibility() == View.VISIBLE) {
            tab2.setOnClickListener(v -> selectTab(tab2, underline2, url2));
        }
        if (tab3.getVisibility() == View.VISIBLE) {
            tab3.setOnClickListener(v -> selectTab(tab3, underline3, url3));
        }
    }

    /**
     * resetTabsStyle runs first, so afterwards exactly one tab is bold with its underline shown.
     */
    private void selectTab(TextView selectedTab, View selectedUnderline, String url) {
        resetTabsStyle();
        selectedTab.setTextColor(Color.BLACK);
        selectedTab.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        selectedUnderline.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) url = "http://" + url;
            // The same URL goes to the analytics JS bridge hook and then to the WebView's own
            // loadUrl.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    private void resetTabsStyle() {
        underline1.setVisibility(View.GONE);
        underline2.setVisibility(View.GONE);
        underline3.setVisibility(View.GONE);
        resetTabStyle(tab1);
        resetTabStyle(tab2);
        resetTabStyle(tab3);
    }

    /**
     * The null check lets a tab view that is missing from the layout be skipped here.
     */
    private void resetTabStyle(TextView tab) {
        if (tab != null) {
            tab.setTextColor(Color.DKGRAY);
            tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public Button getConfirmButton() {
        return btnConfirm;
    }

    public Button getCancelButton() {
        return btnCancel;
    }
}
