/*
 * Drives three caller-supplied tab and underline pairs and one WebView, with the same tab
 * behaviour DownloadDialogView implements internally. All setup runs in the constructor: empty
 * URLs hide their tabs, and the WebView is hidden when every tab ends up hidden. The first visible
 * tab is then selected and loaded, and each visible tab gets a click listener that selects and
 * loads its URL and then reports the click to analytics.
 */
package com.yd.saas.hm.adx.view.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.yd.saas.hm.adx.util.StringUtils;

public class WebTabController {
    private final TextView tab1, tab2, tab3;
    private final View underline1, underline2, underline3;
    private final WebView webView;
    /**
     * Set only in the constructor; the click listeners read these fields when a tab is tapped.
     */
    private String url1, url2, url3;

    public WebTabController(TextView tab1, View underline1,
                            TextView tab2, View underline2,
                            TextView tab3, View underline3,
                            WebView webView,
                            String url1, String url2, String url3) {
        this.tab1 = tab1;
        this.underline1 = underline1;
        this.tab2 = tab2;
        this.underline2 = underline2;
        this.tab3 = tab3;
        this.underline3 = underline3;
        this.webView = webView;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;

        // Setup runs inside the constructor, so the views must already exist. Tabs and the WebView
        // are dereferenced without checks, while underlines may be null.
        initTabs();
    }

    /**
     * 初始化三个tab
     */
    private void initTabs() {
        // 如果URL为空，则隐藏对应tab
        hideEmptyTabs();

        // 获取第一个可见的tab
        TextView firstVisibleTab = getFirstVisibleTab();
        // Both lookups test the tabs in the same order, so the tab and URL returned always belong
        // together.
        String firstUrl = getFirstVisibleTabUrl();

        // 设置默认选中第一个可见tab
        if (firstVisibleTab != null) {
            View underline = getUnderlineByTab(firstVisibleTab);
            selectTab(firstVisibleTab, underline, firstUrl);
        }

        // 设置点击监听
        setTabClickListeners();
    }

    /**
     * 隐藏URL为null或空的tab
     */
    private void hideEmptyTabs() {
        if (StringUtils.isEmpty(url1)) {
            tab1.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(url2)) {
            tab2.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(url3)) {
            tab3.setVisibility(View.GONE);
        }

        // 如果所有tab都被隐藏，则隐藏WebView
        if (tab1.getVisibility() == View.GONE &&
                tab2.getVisibility() == View.GONE &&
                tab3.getVisibility() == View.GONE) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取第一个可见的tab
     */
    private TextView getFirstVisibleTab() {
        if (tab1.getVisibility() == View.VISIBLE) return tab1;
        if (tab2.getVisibility() == View.VISIBLE) return tab2;
        if (tab3.getVisibility() == View.VISIBLE) return tab3;
        return null;
    }

    /**
     * 获取第一个可见tab对应的URL
     */
    private String getFirstVisibleTabUrl() {
        if (tab1.getVisibility() == View.VISIBLE) return url1;
        if (tab2.getVisibility() == View.VISIBLE) return url2;
        if (tab3.getVisibility() == View.VISIBLE) return url3;
        return null;
    }

    /**
     * 根据tab获取对应的下划线
     */
    private View getUnderlineByTab(TextView tab) {
        // Compared by reference against the exact views passed in; any other view gives null,
        // which selectTab tolerates.
        if (tab == tab1) return underline1;
        if (tab == tab2) return underline2;
        if (tab == tab3) return underline3;
        return null;
    }

    /**
     * 设置tab点击监听器
     */
    private void setTabClickListeners() {
        // 为每个可见的tab设置点击事件
        if (tab1.getVisibility() == View.VISIBLE) {
            // Only tabs visible at setup get a listener; a tab made visible later gets none from
            // this class.
            tab1.setOnClickListener(v -> {
                selectTab(tab1, underline1, url1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (tab2.getVisibility() == View.VISIBLE) {
            tab2.setOnClickListener(v -> {
                selectTab(tab2, underline2, url2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (tab3.getVisibility() == View.VISIBLE) {
            tab3.setOnClickListener(v -> {
                selectTab(tab3, underline3, url3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 选择指定的tab并加载对应URL
     */
    private void selectTab(TextView selectedTab, View selectedUnderline, String url) {
        // 重置所有tab样式
        resetTabStyle();

        // 设置选中tab样式
        selectedTab.setTextColor(Color.BLACK);
        selectedTab.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);

        // 显示选中tab的下划线
        if (selectedUnderline != null) {
            selectedUnderline.setVisibility(View.VISIBLE);
        }

        // 加载URL
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            // The URL goes to the analytics JS bridge hook first and then to the WebView's own
            // loadUrl.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    /**
     * 重置所有tab样式
     */
    private void resetTabStyle() {
        // 重置文本颜色和样式
        tab1.setTextColor(Color.DKGRAY);
        tab1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tab2.setTextColor(Color.DKGRAY);
        tab2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tab3.setTextColor(Color.DKGRAY);
        tab3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // 隐藏所有下划线
        if (underline1 != null) underline1.setVisibility(View.GONE);
        if (underline2 != null) underline2.setVisibility(View.GONE);
        if (underline3 != null) underline3.setVisibility(View.GONE);
    }
}
