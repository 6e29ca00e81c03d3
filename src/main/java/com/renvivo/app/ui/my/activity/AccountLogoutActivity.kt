/*
 * Shows the account deactivation screen. The tips text quotes the stored account name, and the
 * deactivation terms page is embedded in an AgentWeb view. An agreement toggle gates the confirm
 * button. Once agreed, a dialog asks again, and confirming only shows a toast and closes the
 * activity. An AndroidInterface bridge is exposed to page JavaScript as "android", and a
 * SensorsWebViewState is refreshed whenever page loading or activity visibility changes. Both are
 * created in initWebView and released in onDestroy.
 */
package com.renvivo.app.ui.my.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.renvivo.app.R
import com.renvivo.app.app.analytics.SensorsWebViewState
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.AgentWebLifecycleUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityAccountLogoutBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.SpanUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebViewClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Route
import org.json.JSONObject

/**
 * @Description: 注销账号
 */
@Route(path = "app/my/accountLogout")
class AccountLogoutActivity : BaseActivity<LoginViewModel, ActivityAccountLogoutBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("注销账号")

    /**
     * Set in initWebView during initView. onKeyDown, onPause and onResume use it without checking,
     * so they depend on initView having run first. Only onDestroy checks isInitialized.
     */
    private lateinit var mAgentWeb: AgentWeb
    /**
     * Nullable so that onDestroy can drop it. After that, WebView callbacks that arrive late
     * become no-ops through ?. calls.
     */
    private var sensorsBridge: AndroidInterface? = null
    private var sensorsWebState: SensorsWebViewState? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBind?.titleBar?.bar?.title = getString(R.string.del_account)
        // Only the quoted account name is colored FF6767, because setForegroundColor applies to
        // the span appended just before it.
        SpanUtils.with(mBind?.tvTips)
            .append("确认注销")
            .append("“${getMmkvString("account_name")}”")
            .setForegroundColor(getColor(R.color.FF6767))
            .append("账号，注销后账号的所有信息将被清楚且无法恢复，请您谨慎操作")
            .create()
        setOnClick(this, mBind?.tvLogout, mBind?.ivAgree)

        //初始化webView
        initWebView()
    }

    //初始化webView
    private fun initWebView() {
        // The web view is built with go(null), so nothing loads at first. The deactivation URL is
        // loaded only after the "android" bridge is registered, so the page's scripts can find it
        // from the first load.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBind?.flContainer, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 2)
            .setWebChromeClient(null)
            .setWebViewClient(object : WebViewClient() {
                // The page start and page finish callbacks both refresh the analytics state, so it
                // follows each navigation inside the page.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    sensorsWebState?.update()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    sensorsWebState?.update()
                }
            })
            .setMainFrameErrorView(R.layout.layout_error, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(null)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(null)

        sensorsBridge = AndroidInterface(mAgentWeb, this)
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", sensorsBridge)
        val webView = mAgentWeb.webCreator.webView
        // The !! cannot fail, because the bridge was assigned just above. Passing sensorsHostState
        // as a function reference lets the state object read the bridge's current value each time
        // it updates.
        sensorsWebState = SensorsWebViewState(webView, sensorsBridge!!::sensorsHostState)
        //加载注销地址
        mAgentWeb.urlLoader.loadUrl(ApiService.getWebDomainNameUrl("content/deactivate"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //协议勾选按钮
            R.id.ivAgree -> mBind?.ivAgree?.apply {
                // Each tap flips the selection. The selected state is the only record of agreement
                // that tvLogout checks.
                isSelected = !isSelected
            }

            //注销账号
            R.id.tvLogout -> {
                // The comparison with true treats a missing binding as not agreed.
                if (mBind?.ivAgree?.isSelected == true) {
                    // Confirming shows a toast and finishes the activity. No view model or network
                    // call is made in this handler.
                    DialogPopup(
                        this,
                        getString(R.string.important_tips),
                        String.format(
                            getString(R.string.repeat_sure_account_logout_tips),
                            getMmkvString("account_name")
                        ),
                        getString(R.string.dialog_ok),
                        getString(R.string.dialog_cancel),
                        onPositive = {
                        showToast("账号已注销")
                        finish()
                    }).showPopupWindow()

                } else {
                    showToast("请先阅读并同意注销协议")
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    //按键优先交给webView处理
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view handles the key first, such as going back in its own history. The
        // activity's default handling, such as closing the screen, applies only when the web view
        // does not use the key.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Visibility is marked false and the state refreshed before the WebView pauses, so
        // analytics sees the hidden state while the page is still active.
        sensorsBridge?.setSensorsVisible(false)
        sensorsWebState?.update()
        mAgentWeb.webCreator.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The web view resumes before visibility is set to true, so the refresh below runs against
        // a live page.
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
        sensorsBridge?.setSensorsVisible(true)
        sensorsWebState?.update()
    }

    override fun onDestroy() {
        // The analytics objects are disposed and nulled before super.onDestroy. AgentWeb is torn
        // down last, and only if initWebView ever assigned it.
        sensorsBridge?.dispose()
        sensorsWebState?.dispose()
        sensorsBridge = null
        sensorsWebState = null
        super.onDestroy()
        if (::mAgentWeb.isInitialized) {
            AgentWebLifecycleUtils.destroy(mAgentWeb)
        }
    }

}
