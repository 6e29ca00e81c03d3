/*
 * Wraps the quick-login SDK and the Captcha SDK behind one shared object. A successful number
 * prefetch sets prefetchResult, and onePass and bindPhone check that flag. With it set, they build
 * the authorization page from getConfig plus their own custom views, then start the token request.
 * Without it, they go straight to their fallback callbacks. Results come back through the private
 * listener factories at the bottom, and quitActivity closes the page and resets the shared
 * quickLoginShowing and loadingView state. behaviorVerification runs a separate captcha check that
 * needs no prefetch.
 */
package com.renvivo.app.app.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showErrorBigToast
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.ext.showWarnBigToast
import com.blankj.utilcode.util.Utils
import android.widget.Button
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

/**
 * describe：易盾
 */
object EasyShieldUtils {

    private const val TAG = "EasyShieldUtils"

    /**
     * Holds the pending re-prefetch countdown; each successful prefetch cancels and replaces it,
     * so a new success replaces rather than stacks countdowns.
     */
    var prefetchMobileNumberJob: Job? = null
    /**
     * Only the prefetch success callback writes this, setting it true; nothing in this object sets
     * it back to false, and onePass and bindPhone read it to decide whether the quick-login page
     * can be shown.
     */
    var prefetchResult = false
    /**
     * True from the moment onePass or bindPhone starts the token request until quitActivity or
     * destroy clears it.
     */
    var quickLoginShowing = false
    /**
     * Created on first access, so the business id passed to init is whatever getId returns at that
     * moment.
     */
    private val quickLogin: QuickLogin by lazy { quickLoginInit() }

    /**
     * 一键登录页的自定义加载视图
     */
    var loadingView = WeakReference<ViewGroup>(null)

    /**
     * Starts a number prefetch; when a scope is passed, each success schedules another round with
     * the same scope and callbacks.
     */
    fun prefetchMobileNumber(
        scope: CoroutineScope? = null,
        onGetSuccess: (() -> Unit)? = null,
        onGetError: (() -> Unit)? = null
    ) {
        ALog.iToFile(TAG, "开始预取号 prefetchMobileNumber: id: ${getId()}")
        quickLogin.prefetchMobileNumber(preMobileListener(onGetSuccess, scope, onGetError))
    }

    /**
     * 切换 id
     */
    private fun getId(): String {
        // Four ids in total: one per parent or teacher build, each with a debug variant.
        return if (isParentApp()) //家长端
            if (isDebug()) Constant.BUSINESS_ID_ONE_PASS_PARENT_TEST//测试登录id
            else Constant.BUSINESS_ID_ONE_PASS_PARENT//正式登录id
        else//教师端
            if (isDebug()) Constant.BUSINESS_ID_ONE_PASS_TEACHER_TEST
            else Constant.BUSINESS_ID_ONE_PASS_TEACHER
    }

    /**
     * 一键登录
     */
    fun onePass(
        context: Context,
        success: (String, String) -> Unit,
        error: () -> Unit,
        loginWechat: () -> Unit,
        loginPass: () -> Unit,
        createSchool: () -> Unit,
    ) {
        // Without a successful prefetch the page is never built and the caller gets error() at
        // once.
        if (prefetchResult) {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.view_other_login, null)
            // The WeChat and password buttons hand off to the caller and then close the
            // authorization page; the create-school button calls back but leaves the page open.
            setOnClick(view, R.id.ivLoginWechat, R.id.ivLoginPass, R.id.ivCreateSchool) {
                when (it?.id) {
                    R.id.ivLoginWechat -> {
                        loginWechat()
                        quitActivity()
                        EventReport.LOGIN_OPERATORS_WECHAT.report()
                    }
                    R.id.ivLoginPass -> {
                        loginPass()
                        quitActivity()
                        EventReport.LOGIN_OPERATORS_ACCOUNT.report()
                    }
                    R.id.ivCreateSchool -> {
                        EventReport.LOGIN_CREATE.report()
                        createSchool()
                    }
                }

            }
            // Full-width row, centred horizontally and aligned to the bottom of the page.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            view.layoutParams = params
            // The UI config has to be set before quickLogin.onePass, so that the page it opens
            // uses these views and the one-pass login listener.
            quickLogin.setUnifyUiConfig(
                getConfig(context)
                    .setLoginListener(onePassLoginListener(context))
                    //这段代码设置自定义view到授权界面。
                    .addCustomView(
                        view,
                        "otherLoginLayout",
                        0, null
                    ).build(context)
            )
            quickLogin.onePass(
                onePassTokenListener(
                    success,
                    error
                )
            )
            // Set right after the token request starts, not when the token arrives.
            quickLoginShowing = true
        } else {
            error()
        }
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(
        context: Context,
        success: (String, String) -> Unit,
        error: () -> Unit,
        bindOther: () -> Unit,
    ) {
        // Here a missing prefetch sends the user to bindOther instead of reporting an error.
        if (prefetchResult) {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.view_bind_phone, null)
            // The tips layout gets no click handling and no layout params of its own.
            val tipsView =
                LayoutInflater.from(context)
                    .inflate(R.layout.view_bind_phone_tips, null)
            setOnClick(view, R.id.btnBind) {
                if (it?.id == R.id.btnBind) {
                    // bindOther runs before the page is closed.
                    bindOther()
                    quitActivity()
                }
            }
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            view.layoutParams = params
            // Starts from the shared getConfig builder, replaces the login button text, and moves
            // the privacy block from offset 336 to 406; both custom views are registered under the
            // same name.
            quickLogin.setUnifyUiConfig(
                getConfig(context)
                    .setLoginListener(bindPhoneLoginListener(context))
                    .setLoginBtnText(getString(R.string.button_ok))
                    .setPrivacyTopYOffset(406)
                    //这段代码设置自定义view到授权界面。
                    .addCustomView(
                        view,
                        "otherLoginLayout",
                        0, null
                    )
                    //这段代码设置自定义view到授权界面。
                    .addCustomView(
                        tipsView,
                        "otherLoginLayout",
                        0, null
                    ).build(context)
            )
            // Uses the same token handling as onePass, so success receives accessCode first and
            // ydToken second.
            quickLogin.onePass(
                bindPhoneTokenListener(
                    success,
                    error
                )
            )
            quickLoginShowing = true
        } else {
            bindOther()
        }
    }

    /**
     * 销毁页面
     */
    fun quitActivity() {
        // Clears the showing flag, clears the SDK cache through clearScripCache with the
        // application context, closes the page, and drops the loading view reference so the next
        // getConfig stores a fresh one.
        quickLoginShowing = false
        quickLogin.clearScripCache(RenvivoApplication.getInstance())
        quickLogin.quitActivity()
        loadingView = WeakReference(null)
    }

    /**
     * Builds and initialises a new Captcha configuration on every call and starts validation at
     * once.
     */
    fun behaviorVerification(context: Context, onValidate: (String) -> Unit) {
        Captcha.getInstance().init(CaptchaConfiguration.Builder()
            .captchaId("YOUR_CAPTCHA_ID")
            .theme(CaptchaConfiguration.Theme.LIGHT)
            .listener(object : CaptchaListener {
                override fun onCaptchaShow() {
                    ALog.dToFile(TAG, "onCaptchaShow() called")
                }

                override fun onValidate(result: String, validate: String?, msg: String) {
                    ALog.dToFile(
                        TAG,
                        "onValidate() called with: result = $result, validate = $validate, msg = $msg"
                    )
                    // A null or empty validate value counts as failure: an error toast is shown
                    // and onValidate is not called.
                    if (validate != null && validate.isNotEmpty()) {
                        onValidate(validate)
                    } else showErrorBigToast("验证失败")
                }

                // Errors are only logged; the caller gets no callback.
                override fun onError(code: Int, msg: String) {
                    ALog.dToFile(TAG, "onError() called with: code = $code, msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    // Any close destroys the shared Captcha instance, so the next check must init
                    // it again, which behaviorVerification does on each call.
                    Captcha.getInstance().destroy()
                    ALog.dToFile(TAG, "onClose() called with: closeType = $closeType")
                }
            })
            .build(context)).validate()
    }

    /**
     * 立即登录页样式
     */
    private fun getConfig(context: Context): UnifyUiConfig.Builder {
        //自定义loading示例代码-----------start
        val loadview =
            LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null) as ViewGroup
        // Each call inflates a new 120 dp loading view and replaces the weak reference, so
        // loadingView points at the view of the latest page built and does not keep it alive once
        // the page is gone.
        loadingView = WeakReference(loadview)
        val loadparams =
            RelativeLayout.LayoutParams(getDp(120), getDp(120))
        loadparams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // In the builder returned below, the login button width is the screen width in dp minus
        // 50; for example, 1080 px at density 3 gives 360 − 50 = 310. Vertical offsets place the
        // number at 87, the slogan at 128, the button at 266 and the privacy text at 336, and the
        // privacy state starts as false.
        loadview.layoutParams = loadparams
        //自定义loading示例代码-----------end

        return UnifyUiConfig.Builder().setStatusBarColor(getColor(R.color.white))
            .setStatusBarDarkColor(true)
            .setNavigationIconDrawable(getDrawable(R.drawable.icon_return))
            .setNavTitleDrawablePadding(16)
            .setNavTitleDrawable(getDrawable(R.drawable.icon_return))
            .setNavigationBackIconWidth(12).setNavigationBackIconHeight(21).setNavigationHeight(45)
            .setNavigationBackgroundColor(getColor(R.color.white))
            .setNavigationTitle(" ")
            .setProtocolPageNavBackIconDrawable(getDrawable(R.drawable.icon_return))
            .setProtocolPageNavBackIconWidth(12).setProtocolPageNavBackIconHeight(21)
            .setProtocolPageNavHeight(45)
            .setProtocolPageNavColor(getColor(R.color.white))
            .setMaskNumberListener { numberView, _ -> numberView.paint.isFakeBoldText = true }
            .setMaskNumberSize(30)
            .setMaskNumberXOffset(28).setMaskNumberTopYOffset(87)
            .setSloganXOffset(28).setSloganTopYOffset(128)
            .setSloganColor(getColor(R.color.ff999999))
            .setSloganSize(14).setHideLogo(true)
            .setLogoIconDrawable(getDrawable(R.mipmap.logo))

            .setLoginBtnText(getString(R.string.one_login))
            .setLoginBtnTextSize(15).setLoginBtnTextColor(getColor(R.color.white))
            .setLoginBtnWidth(SizeUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()) - 50).setLoginBtnHeight(44)
            .setLoginBtnBackgroundDrawable(getDrawable(R.drawable.bg_small_button))
            .setLoginBtnTopYOffset(266)

            .setPrivacySize(11)
            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolConnect("、")
            .setProtocolText("《用户协议》")
            .setProtocolLink(ApiService.getWebDomainNameUrl("content/agreement"))
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link(
                ApiService.getWebDomainNameUrl(if (isParentApp()) "content/privacy" else "content/privacy-teacher")
            )
            .setProtocol3Text("《儿童隐私政策》")
            .setProtocol3Link(
                ApiService.getWebDomainNameUrl("content/privacy-children")
            )
            .setPrivacyTextEnd("")
            .setPrivacyProtocolColor(getColor(R.color.colorPrimary))
            .setPrivacyTextMarginLeft(5).setPrivacyMarginLeft(28).setPrivacyMarginRight(28)
            .setPrivacyTopYOffset(336).setPrivacyState(false).setHidePrivacyCheckBox(false)
            .setCheckBoxGravity(Gravity.TOP)
            .setCheckedImageDrawable(getDrawable(R.drawable.icon_checked))
            .setUnCheckedImageDrawable(getDrawable(R.drawable.icon_unchecked))
            .setBackPressedAvailable(true)
            .setLoadingVisible(true).setLoadingView(loadview)
    }

    /**
     * 返回协议地址
     */
    fun getProtocolUrl(): String {
        // Maps the network code from checkNetWork to a fixed protocol page; any code other than 1,
        // 2 or 3 yields an empty string.
        return when (quickLogin.checkNetWork(RenvivoApplication.getInstance())) {
            1 -> "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
            2 -> "https://wap.cmpassport.com/resources/html/contract.html"
            3 -> "https://ms.zzx9.cn/html/oauth/protocol2.html"
            else -> ""
        }
    }

    /**
     * Resets the showing flag and destroys the Captcha instance; it does not call quitActivity, so
     * an open quick-login page and loadingView are left as they are.
     */
    fun destroy() {
        quickLoginShowing = false
        Captcha.getInstance().destroy()
    }

    /** Sets the SDK up with the app context and the debug or release business id. */
    private fun quickLoginInit(): QuickLogin {
        QuickLogin.getInstance().init(Utils.getApp(), getId())
        return QuickLogin.getInstance()
    }

    /**
     * A successful prefetch sets prefetchResult and, with a [scope], prefetches again after a
     * 90-step countdown so the number stays fresh while the scope lives. A failure is logged and
     * leaves prefetchResult unchanged.
     */
    private fun preMobileListener(
        onGetSuccess: (() -> Unit)?,
        scope: CoroutineScope?,
        onGetError: (() -> Unit)?
    ) = object : QuickLoginPreMobileListener() {
        override fun onGetMobileNumberSuccess(ydToken: String, mobileNumber: String) {
            // Set before the callback runs, so onGetSuccess already sees the flag as true.
            prefetchResult = true
            onGetSuccess?.invoke()
            ALog.iToFile(TAG, "onGetMobileNumberSuccess: mobileNumber = $mobileNumber")
            // Cancelling first keeps two success callbacks from leaving two countdowns running.
            prefetchMobileNumberJob?.cancel()
            prefetchMobileNumberJob = scope?.let {
                // When the countdown reports index 0, the job is cleared and a new prefetch starts
                // with the same scope and callbacks; with no scope, no further prefetch is
                // scheduled.
                countDownCoroutines(90, it, { index ->
                    if (index == 0) {
                        prefetchMobileNumberJob = null
                        prefetchMobileNumber(scope, onGetSuccess, onGetError)
                    }
                })
            }
        }

        override fun onGetMobileNumberError(ydToken: String, msg: String) {
            ALog.eToFile(TAG, "onGetMobileNumberError: msg = $msg")
            // No retry is scheduled on failure, so a failed round ends a scope-driven refresh
            // cycle.
            onGetError?.invoke()
        }
    }

    /** Login tapped before the terms are accepted: the user is asked to accept them first. */
    private fun onePassLoginListener(context: Context) = object : LoginListener() {
        override fun onDisagreePrivacy(privacyTv: TextView?, btnLogin: Button?): Boolean {
            showWarnBigToast("请先阅读并同意相关协议")
            return true
        }
    }

    /** The operator token goes first (accessCode), the Yidun token second. */
    private fun onePassTokenListener(success: (String, String) -> Unit, error: () -> Unit) =
        object : QuickLoginTokenListener() {
            override fun onGetTokenSuccess(ydToken: String, accessCode: String) {
                // success receives the two values in the opposite order from this SDK callback.
                success(accessCode, ydToken)
                ALog.iToFile(TAG, "onGetTokenSuccess")
            }

            override fun onGetTokenError(ydToken: String, msg: String) {
                // error() gets no message; the message is only written to the log.
                error()
                ALog.eToFile(TAG, "onGetTokenError: msg = $msg")
            }
        }

    /**
     * Both flows share the same login and token listeners, so a privacy refusal and token results
     * behave identically in each.
     */
    private fun bindPhoneLoginListener(context: Context) = onePassLoginListener(context)

    private fun bindPhoneTokenListener(success: (String, String) -> Unit, error: () -> Unit) =
        onePassTokenListener(success, error)
}
