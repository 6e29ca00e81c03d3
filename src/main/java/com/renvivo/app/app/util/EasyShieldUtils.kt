/*
 * Wraps the NetEase Yidun SDKs for carrier one-tap login, carrier phone binding and a behavior
 * captcha. The carrier flows depend on call order: prefetchMobileNumber must succeed first,
 * because it sets prefetchResult and keeps a countdown job running that prefetches again. onePass
 * and bindPhone open the authorization page only when that flag is true; otherwise they fall back
 * to error or bindOther. Both flows build on the builder from getConfig, add inflated custom
 * views, hand the config to the lazily created QuickLogin instance and set quickLoginShowing,
 * which quitActivity clears. behaviorVerification runs on its own: it initializes the captcha on
 * each call and destroys it on close or through destroy.
 */
package com.renvivo.app.app.util

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showErrorBigToast
import com.renvivo.app.app.isDebug
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Easy盾工具类
 */
object EasyShieldUtils {

    /* 易盾SDK */
    private val quickLogin: QuickLogin by lazy {
        // Runs on the first access to quickLogin, so the SDK is initialized with the application
        // context and the business id chosen by build type before any prefetch or onePass call.
        QuickLogin.getInstance().init(Utils.getApp(), getId())
        QuickLogin.getInstance()
    }

    /* 预取结果 */
    var prefetchResult = false

    /* 预取号协程 */
    private var prefetchMobileNumberJob: Job? = null

    /* 是否显示运营商授权页面 */
    var quickLoginShowing = false

    /**
     * 预取运营商手机号码
     *
     * @param scope [CoroutineScope]
     * @param onGetSuccess [Function]
     */
    fun prefetchMobileNumber(scope: CoroutineScope, onGetSuccess: (() -> Unit)? = null) {
        // Any earlier countdown is cancelled only once a new prefetch succeeds, so a failed
        // prefetch leaves the previous refresh chain running.
        Log.i(TAG, "prefetchMobileNumber: id: ${getId()}")
        quickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener() {

            override fun onGetMobileNumberSuccess(ydToken: String, mobileNumber: String) {
                // prefetchResult becomes true here, and no shown code sets it back to false, so
                // later onePass and bindPhone calls go on to open the authorization page.
                prefetchResult = true
                onGetSuccess?.invoke()
                Log.i(TAG, "onGetMobileNumberSuccess() called with: YDToken = $ydToken, mobileNumber = $mobileNumber")
                // Cancelling the old job keeps a single countdown chain alive; without it, each
                // success would start another parallel chain of prefetches.
                prefetchMobileNumberJob?.cancel()
                // When the countdown reports index 0, the job reference is cleared and prefetch
                // runs again with the same scope and callback, so onGetSuccess fires again on
                // every later successful refresh.
                prefetchMobileNumberJob = countDownCoroutines(90, scope, { index ->
                    Log.i(TAG, "countDownCoroutines: $index")
                    if (index == 0) {
                        prefetchMobileNumberJob = null
                        prefetchMobileNumber(scope, onGetSuccess)
                    }
                })
            }

            // A failed prefetch leaves prefetchResult and any running countdown unchanged and does
            // not call onGetSuccess.
            override fun onGetMobileNumberError(ydToken: String, msg: String) {
                Log.i(TAG, "onGetMobileNumberError() called with: YDToken = $ydToken, msg = $msg")
            }
        })
    }

    /**
     * 易盾key
     */
    private fun getId() = if (isDebug()) "YOUR_QUICK_LOGIN_DEBUG_BUSINESS_ID" else "YOUR_QUICK_LOGIN_BUSINESS_ID"

    /**
     * 运营商一键认证
     *
     * @param context [Context]
     * @param success [Function]
     * @param error [Function]
     * @param loginWechat [Function]
     * @param loginPass [Function]
     */
    fun onePass(context: Context, success: (accessCode: String, ydToken: String) -> Unit, error: () -> Unit, loginWechat: () -> Unit, loginPass: () -> Unit) {
        // With no successful prefetch, the page is never opened and only error() runs, so callers
        // must handle the fallback login themselves.
        if (prefetchResult) {
            // 构建授权页面自定义布局View
            val customOtherLoginBtnView =
                LayoutInflater.from(context).inflate(R.layout.view_other_login, null)
            // A single listener serves both buttons and dispatches on the clicked view's id; a
            // null view is ignored.
            customOtherLoginBtnView.setOnClick(R.id.ivLoginWechat, R.id.ivLoginPass) {
                if (it == null) {
                    return@setOnClick
                }
                if (it.id == R.id.ivLoginWechat) {
                    loginWechat()
                    EventReport.LOGIN_OPERATORS_WECHAT.report()
                } else if (it.id == R.id.ivLoginPass) {
                    // The password path closes the authorization page through quitActivity, which
                    // also resets quickLoginShowing; the WeChat path leaves the page open.
                    loginPass()
                    quitActivity()
                    EventReport.LOGIN_OPERATORS_ACCOUNT.report()
                }
            }

            // Full width and aligned to the parent's bottom, so the alternative login buttons sit
            // at the bottom of the authorization page.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            customOtherLoginBtnView.layoutParams = params

            // 拉起授权页面
            quickLogin.setUnifyUiConfig(
                getConfig(context).addCustomView(customOtherLoginBtnView, "otherLoginLayout", 0, null).build(context)
            )
            // On success the operatorToken goes in as the first argument (accessCode) and
            // thirdToken as the second (ydToken).
            quickLogin.onePass(object : QuickLoginTokenListener() {
                override fun onGetTokenSuccess(thirdToken: String, operatorToken: String) {
                    success(operatorToken, thirdToken)
                    Log.i(TAG, "onGetTokenSuccess() called")
                }

                override fun onGetTokenError(ydToken: String, msg: String) {
                    error()
                    Log.i(TAG, "onGetTokenError() called with: YDToken = $ydToken, msg = $msg")
                }
            })
            // 记录授权页面显示
            quickLoginShowing = true
        } else {
            error()
        }
    }

    /**
     * 运营商绑定手机号
     *
     * @param context [Context]
     * @param success [Function]
     * @param error [Function]
     * @param bindOther [Function]
     */
    fun bindPhone(context: Context, success: (accessCode: String, ydToken: String) -> Unit, error: () -> Unit, bindOther: () -> Unit) {
        // Unlike onePass, a missing prefetch here sends the user to bindOther rather than error.
        if (prefetchResult) {
            // 构建授权页面自定义布局View
            val customOtherLoginBtnView =
                LayoutInflater.from(context).inflate(R.layout.view_bind_phone, null)
            // This second view is added under the same "otherLoginLayout" tag after the bind
            // button view.
            val customOtherLoginBtnView2 =
                LayoutInflater.from(context).inflate(R.layout.view_bind_phone_tips, null)
            // Tapping the bind button hands off to the alternative binding flow and closes the
            // authorization page.
            customOtherLoginBtnView.setOnClick(R.id.btnBind) {
                if (it == null) {
                    return@setOnClick
                }
                if (it.id == R.id.btnBind) {
                    bindOther()
                    quitActivity()
                }
            }

            // Only centered horizontally, with no bottom rule, unlike the login view in onePass.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            customOtherLoginBtnView.layoutParams = params

            // 拉起授权页面
            quickLogin.setUnifyUiConfig(
                getConfig(context).setLoginBtnText(R.string.button_ok.getString())
                    .setPrivacyTopYOffset(406)
                    .addCustomView(customOtherLoginBtnView, "otherLoginLayout", 0, null)
                    .addCustomView(customOtherLoginBtnView2, "otherLoginLayout", 0, null)
                    .build(context)
            )
            // Same token handling as onePass: operatorToken is passed first and thirdToken second.
            quickLogin.onePass(object : QuickLoginTokenListener() {
                override fun onGetTokenSuccess(thirdToken: String, operatorToken: String) {
                    success(operatorToken, thirdToken)
                    Log.i(TAG, "onGetTokenSuccess() called")
                }

                override fun onGetTokenError(ydToken: String, msg: String) {
                    error()
                    Log.i(TAG, "onGetTokenError() called with: YDToken = $ydToken, msg = $msg")
                }
            })
            // 记录授权页面显示
            quickLoginShowing = true
        } else {
            // Without a prefetched number, the fallback binding flow runs directly and no
            // authorization page is shown.
            bindOther()
        }
    }

    /**
     * 关闭授权页面
     */
    fun quitActivity() {
        // Closes the SDK's authorization page and clears the showing flag so both stay in step.
        quickLogin.quitActivity()
        quickLoginShowing = false
    }

    /**
     * 行为验证
     *
     * @param context [Context]
     * @param onValidate [Function] 验证结果token
     */
    fun behaviorVerification(context: Context, onValidate: (validate: String) -> Unit) {
        // A new captcha configuration is built and initialized on every call, then validate()
        // shows the challenge at once.
        Captcha.getInstance()
            .init(
                CaptchaConfiguration.Builder().captchaId("YOUR_CAPTCHA_ID")
                    .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                    .theme(CaptchaConfiguration.Theme.LIGHT).listener(object : CaptchaListener {
                        override fun onCaptchaShow() {
                            Log.d(TAG, "onCaptchaShow() called")
                        }

                        override fun onValidate(result: String, validate: String?, msg: String) {
                            Log.d(TAG, "onValidate() called with: result = $result, validate = $validate, msg = $msg")
                            // A null or empty validate string counts as a failure: a toast is
                            // shown and onValidate is not called.
                            if (validate.isNullOrEmpty()) {
                                "验证失败".showErrorBigToast()
                            } else {
                                onValidate.invoke(validate)
                            }
                        }

                        // Errors are only logged; the caller gets no callback.
                        override fun onError(code: Int, msg: String) {
                            Log.d(TAG, "onError() called with: code = $code, msg = $msg")
                        }

                        override fun onClose(closeType: Captcha.CloseType) {
                            // Destroying on every close means each verification starts from a
                            // fresh init.
                            Captcha.getInstance().destroy()
                            Log.d(TAG, "onClose() called with: closeType = $closeType")
                        }
                    }).build(context)
            ).validate()
    }

    /**
     * 获取Config
     *
     * @param context [Context]
     */
    private fun getConfig(context: Context): UnifyUiConfig.Builder {
        // A loading view is inflated and centered, but setLoadingVisible(false) below turns the
        // loading display off.
        val layoutCenter = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null)
        val paramsCenter = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramsCenter.addRule(RelativeLayout.CENTER_IN_PARENT)
        (layoutCenter as ViewGroup).layoutParams = paramsCenter

        // Returns the builder unbuilt so each flow can add its own views and overrides before
        // build(context); for example, bindPhone later replaces the button text and privacy
        // offset. The login button width is the screen width converted to dp minus 88: a 1080 px
        // screen at density 3 gives 360 dp, so the button is 272 dp wide.
        val uiConfig = UnifyUiConfig.Builder()
            //设置状态栏颜色
            .setStatusBarColor(R.color.white.getColor()).setStatusBarDarkColor(true)
            //设置授权页面导航栏返回按钮样式及自定义按钮样式
            .setNavigationIconDrawable(R.drawable.icon_return.getDrawable())
            .setNavTitleDrawablePadding(16)
            .setNavTitleDrawable(R.drawable.icon_return.getDrawable())
            .setNavigationBackIconWidth(12).setNavigationBackIconHeight(21)
            //设置授权页面导航栏样式
            .setNavigationHeight(45).setNavigationBackgroundColor(R.color.white.getColor())
            //设置授权页面导航栏标题样式
            .setNavigationTitle(" ")
            //设置协议页面返回按钮样式
            .setProtocolPageNavBackIconDrawable(R.drawable.icon_return.getDrawable())
            //设置协议页面返回按钮宽度
            .setProtocolPageNavBackIconWidth(12)
            //设置协议页面返回按钮高度
            .setProtocolPageNavBackIconHeight(21)
            //设置协议页面导航栏高度
            .setProtocolPageNavHeight(45)
            //设置协议页面导航栏背景颜色
            .setProtocolPageNavColor(R.color.white.getColor())
            //设置授权页面手机号码样式
            .setMaskNumberListener { v, _ ->
                v.paint.isFakeBoldText = true
            }.setMaskNumberSize(30).setMaskNumberXOffset(28).setMaskNumberTopYOffset(87)
            //设置授权页面slogan样式
            .setSloganXOffset(28).setSloganTopYOffset(128).setSloganColor(R.color.ff999999.getColor())
            .setSloganSize(14)
            //设置授权页面Logo
            .setHideLogo(true).setLogoIconDrawable(R.mipmap.logo.getDrawable())
            //设置授权页面登录按钮样式
            .setLoginBtnText(R.string.login.getString()).setLoginBtnTextSize(15)
            .setLoginBtnTextColor(R.color.white.getColor())
            .setLoginBtnWidth(SizeUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()) - 88).setLoginBtnHeight(44)
            .setLoginBtnBackgroundDrawable(R.drawable.bg_teacher_button.getDrawable())
            .setLoginBtnTopYOffset(266)
            //设置隐私条款文字大小
            .setPrivacySize(11)
            //设置隐私条款文字颜色
            .setPrivacyProtocolColor(R.color.colorPrimary.getColor())
            //设置隐私条款和认证字样之间的距离
            .setPrivacyTextMarginLeft(5).setPrivacyMarginLeft(28).setPrivacyMarginRight(28)
            .setPrivacyTopYOffset(336).setHidePrivacyCheckBox(true)
            //自定义勾选框样式，设置选中，未选中图片
            .setCheckedImageDrawable(R.drawable.icon_checked.getDrawable())
            .setUnCheckedImageDrawable(R.drawable.icon_unchecked.getDrawable())
            //开启返回键和侧滑返回
            .setBackPressedAvailable(true)
            //设置登录loading
            .setLoadingVisible(false).setLoadingView(layoutCenter)
        return uiConfig
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Releases only the captcha instance; the QuickLogin instance and the prefetch countdown
        // are not touched.
        Captcha.getInstance().destroy()
    }

    /**
     * Log tag used by every log call in this object.
     */
    private const val TAG = "EasyShieldUtils"
}
