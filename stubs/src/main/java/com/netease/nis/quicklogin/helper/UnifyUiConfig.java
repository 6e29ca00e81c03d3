// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import com.netease.nis.quicklogin.listener.CustomViewListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.MaskNumberListener;
import java.util.ArrayList;
import java.util.List;

/** Look of the operator's one-tap login page (kept only as data: the page is never shown here). */
public class UnifyUiConfig {
    private final Builder builder;
    private UnifyUiConfig(Builder b) { builder = b; }
    public Builder getBuilder() { return builder; }

    public static class Builder {
        private int loginBtnHeight;
        private int loginBtnTextSize;
        private int loginBtnTopYOffset;
        private int loginBtnWidth;
        private int maskNumberSize;
        private int maskNumberTopYOffset;
        private int maskNumberXOffset;
        private int navTitleDrawablePadding;
        private int navigationBackIconHeight;
        private int navigationBackIconWidth;
        private int navigationHeight;
        private int privacyMarginLeft;
        private int privacyMarginRight;
        private int privacySize;
        private int privacyTextMarginLeft;
        private int privacyTopYOffset;
        private int protocolPageNavBackIconHeight;
        private int protocolPageNavBackIconWidth;
        private int protocolPageNavHeight;
        private int sloganSize;
        private int sloganTopYOffset;
        private int sloganXOffset;
        private int checkBoxGravity;
        private int loginBtnTextColor;
        private int navigationBackgroundColor;
        private int privacyProtocolColor;
        private int protocolPageNavColor;
        private int sloganColor;
        private int statusBarColor;
        private boolean backPressedAvailable;
        private boolean hideLogo;
        private boolean hidePrivacyCheckBox;
        private boolean loadingVisible;
        private boolean privacyState;
        private boolean statusBarDarkColor;
        private String loginBtnText;
        private String navigationTitle;
        private String privacyTextEnd;
        private String privacyTextStart;
        private String protocol2Link;
        private String protocol2Text;
        private String protocol3Link;
        private String protocol3Text;
        private String protocolConnect;
        private String protocolLink;
        private String protocolText;
        private Drawable checkedImageDrawable;
        private Drawable loginBtnBackgroundDrawable;
        private Drawable logoIconDrawable;
        private Drawable navTitleDrawable;
        private Drawable navigationIconDrawable;
        private Drawable protocolPageNavBackIconDrawable;
        private Drawable unCheckedImageDrawable;
        private LoginListener loginListener;
        private MaskNumberListener maskNumberListener;
        private ViewGroup loadingView;
        private final List<View> customViews = new ArrayList<>();
        public Builder setLoginBtnHeight(int v) { loginBtnHeight = v; return this; }
        public Builder setLoginBtnTextSize(int v) { loginBtnTextSize = v; return this; }
        public Builder setLoginBtnTopYOffset(int v) { loginBtnTopYOffset = v; return this; }
        public Builder setLoginBtnWidth(int v) { loginBtnWidth = v; return this; }
        public Builder setMaskNumberSize(int v) { maskNumberSize = v; return this; }
        public Builder setMaskNumberTopYOffset(int v) { maskNumberTopYOffset = v; return this; }
        public Builder setMaskNumberXOffset(int v) { maskNumberXOffset = v; return this; }
        public Builder setNavTitleDrawablePadding(int v) { navTitleDrawablePadding = v; return this; }
        public Builder setNavigationBackIconHeight(int v) { navigationBackIconHeight = v; return this; }
        public Builder setNavigationBackIconWidth(int v) { navigationBackIconWidth = v; return this; }
        public Builder setNavigationHeight(int v) { navigationHeight = v; return this; }
        public Builder setPrivacyMarginLeft(int v) { privacyMarginLeft = v; return this; }
        public Builder setPrivacyMarginRight(int v) { privacyMarginRight = v; return this; }
        public Builder setPrivacySize(int v) { privacySize = v; return this; }
        public Builder setPrivacyTextMarginLeft(int v) { privacyTextMarginLeft = v; return this; }
        public Builder setPrivacyTopYOffset(int v) { privacyTopYOffset = v; return this; }
        public Builder setProtocolPageNavBackIconHeight(int v) { protocolPageNavBackIconHeight = v; return this; }
        public Builder setProtocolPageNavBackIconWidth(int v) { protocolPageNavBackIconWidth = v; return this; }
        public Builder setProtocolPageNavHeight(int v) { protocolPageNavHeight = v; return this; }
        public Builder setSloganSize(int v) { sloganSize = v; return this; }
        public Builder setSloganTopYOffset(int v) { sloganTopYOffset = v; return this; }
        public Builder setSloganXOffset(int v) { sloganXOffset = v; return this; }
        public Builder setCheckBoxGravity(int v) { checkBoxGravity = v; return this; }
        public Builder setLoginBtnTextColor(int v) { loginBtnTextColor = v; return this; }
        public Builder setNavigationBackgroundColor(int v) { navigationBackgroundColor = v; return this; }
        public Builder setPrivacyProtocolColor(int v) { privacyProtocolColor = v; return this; }
        public Builder setProtocolPageNavColor(int v) { protocolPageNavColor = v; return this; }
        public Builder setSloganColor(int v) { sloganColor = v; return this; }
        public Builder setStatusBarColor(int v) { statusBarColor = v; return this; }
        public Builder setBackPressedAvailable(boolean v) { backPressedAvailable = v; return this; }
        public Builder setHideLogo(boolean v) { hideLogo = v; return this; }
        public Builder setHidePrivacyCheckBox(boolean v) { hidePrivacyCheckBox = v; return this; }
        public Builder setLoadingVisible(boolean v) { loadingVisible = v; return this; }
        public Builder setPrivacyState(boolean v) { privacyState = v; return this; }
        public Builder setStatusBarDarkColor(boolean v) { statusBarDarkColor = v; return this; }
        public Builder setLoginBtnText(String v) { loginBtnText = v; return this; }
        public Builder setNavigationTitle(String v) { navigationTitle = v; return this; }
        public Builder setPrivacyTextEnd(String v) { privacyTextEnd = v; return this; }
        public Builder setPrivacyTextStart(String v) { privacyTextStart = v; return this; }
        public Builder setProtocol2Link(String v) { protocol2Link = v; return this; }
        public Builder setProtocol2Text(String v) { protocol2Text = v; return this; }
        public Builder setProtocol3Link(String v) { protocol3Link = v; return this; }
        public Builder setProtocol3Text(String v) { protocol3Text = v; return this; }
        public Builder setProtocolConnect(String v) { protocolConnect = v; return this; }
        public Builder setProtocolLink(String v) { protocolLink = v; return this; }
        public Builder setProtocolText(String v) { protocolText = v; return this; }
        public Builder setCheckedImageDrawable(Drawable v) { checkedImageDrawable = v; return this; }
        public Builder setLoginBtnBackgroundDrawable(Drawable v) { loginBtnBackgroundDrawable = v; return this; }
        public Builder setLogoIconDrawable(Drawable v) { logoIconDrawable = v; return this; }
        public Builder setNavTitleDrawable(Drawable v) { navTitleDrawable = v; return this; }
        public Builder setNavigationIconDrawable(Drawable v) { navigationIconDrawable = v; return this; }
        public Builder setProtocolPageNavBackIconDrawable(Drawable v) { protocolPageNavBackIconDrawable = v; return this; }
        public Builder setUnCheckedImageDrawable(Drawable v) { unCheckedImageDrawable = v; return this; }
        public Builder setLoginListener(LoginListener l) { loginListener = l; return this; }
        public Builder setMaskNumberListener(MaskNumberListener l) { maskNumberListener = l; return this; }
        public Builder setLoadingView(ViewGroup v) { loadingView = v; return this; }
        /**
         * Only the view is kept in this stub, and viewId, positionType and listener are ignored,
         * whereas the real SDK places the view on the one-tap login page at that position and
         * reports its clicks to the listener.
         */
        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) { customViews.add(view); return this; }
        /**
         * The context is ignored here, and the stored values are never read to draw a page,
         * whereas the real SDK uses this config to style the operator's one-tap login page.
         */
        public UnifyUiConfig build(Context context) { return new UnifyUiConfig(this); }
    }
}
