/*
 * Runs the launch screen: it gates startup on privacy consent, sends first-time users to login,
 * and otherwise auto-logs in and may show a splash ad before opening the home page. initView picks
 * the path, and login results arrive through the LiveData observers registered in createObserver.
 * Ad callbacks report back through SplashListener. Both the login and ad paths end in
 * navigationHomePager, which uses isNeedLogin, isNeedWatchAd and canJumpImmediately to open home
 * only once both are done and the screen has been resumed. Push and router extras from the launch
 * intent are captured early and forwarded to the home route.
 */
package com.renvivo.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.SplashLoader
import com.renvivo.app.app.ad.interfaces.SplashListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.SdkInitManager
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.app.weight.popu.UserPrivacyPopup
import com.renvivo.app.databinding.ActivityWelcomeBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.BarUtils
import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper
import org.json.JSONObject

class WelcomeActivity : BaseActivity<LoginViewModel, ActivityWelcomeBinding>() {

    private val TAG = "WelcomeActivity"
    /**
     * Launch-intent values read in initExtras and passed unchanged to the home route, so they must
     * be set before navigationHomePager runs.
     */
    private var mSessionIdExtras: String? = null
    /**
     * Arrives as a string extra and is stored as an Int.
     */
    private var mConversationTypeExtras: Int? = null
    private var mPushExtras: String? = null
    private var mRouterPath: String? = null
    //用户是否需要登录
    private var isNeedLogin = true
    //开机广告是否需要进行显示
    private var isNeedWatchAd = false
    /**
     * Cleared in onPause and set in onResume or by a first blocked navigationHomePager call. A
     * home jump therefore happens only while the activity is resumed, or on the next onResume.
     */
    private var canJumpImmediately = false

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("开屏")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ALog.wToFile(TAG, "initView")
        // When an existing task is only brought to the front, the launch screen closes at once so
        // the startup flow does not run again over the running app.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val lp = window.attributes
            // On API 28 and above, the launch image can extend into the display cutout area.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // With consent already stored, a splash ad is requested only for a logged-in user. The
        // consent-popup paths below never call initSplashAd, so isNeedWatchAd stays false there.
        if (getMmkvBoolean("is_agree_user_privacy")) {
            SdkInitManager.init(this)
            if (isLogin()) {
                initSplashAd()
            }
            showView()
        } else {
            //首次展现时候显示全屏隐私协议
            UserPrivacyPopup(
                this,
                {
                    SdkInitManager.init(this)
                    showView()
                },
                {
                    // Declining the full popup shows a shorter second prompt. Agreeing there
                    // stores the consent flag, and refusing closes the activity and ends the
                    // process.
                    SimpleUserPrivacyPopup(
                        this,
                        getString(R.string.agree_user_privacy_repeat),
                        getString(R.string.agree_and_continue),
                        getString(R.string.disagree_and_exit),
                        {
                            mmkvUtils().putBoolean("is_agree_user_privacy", true)
                            SdkInitManager.init(this)
                            showView()
                        },
                        {
                            finish()
                            AppAopHelper.onAppExit()
                            System.exit(0)
                        }
                    )
                }
            )
        }
        // The skip label opens the VIP page with the ad source, rather than closing the ad.
        mBind.tvSkip.setOnClickListener {
            JumpUtils.openVip(this, VipPagerSource.AD)
            EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
        }

    }

    private fun showVipTips() {
        // Runs from both onAdLoaded and the home-login observer, because either can finish first.
        // The label appears only when the ad container is visible and a home login result exists.
        mBind.tvSkip.isVisible = isParentApp()
                && mBind.adContainer.isVisible
                && mViewModel.loginHomeResult.value != null
    }

    private fun showView() {
        initExtras()
        initLaunchScreen()
        // Defaults to true, so a fresh install goes straight to login and flips the flag. Later
        // launches try auto-login and fall back to login through the callback.
        if (getMmkvBoolean("first_open", true)) {//首次安装APP只进去登陆界面
            putMmkvBoolean("first_open", false)
            navigationLogin()
        } else {
            mViewModel.autoLogin {
                navigationLogin()
            }
        }
    }

    private fun initLaunchScreen() {
        val bitmap = appViewModel.getLaunchBitmap()
        if (bitmap != null) {
            mBind.ivBg.setImageBitmap(bitmap)
        }
    }

    private fun initExtras() {
        // Logs every extra for diagnostics before the known keys are read.
        intent.extras?.let { bundle ->
            bundle.keySet()?.forEach { key ->
                ALog.dToFile(TAG, "intent.extras Key: $key, Value: ${intent.extras?.get(key)}")
            }
        }
        mSessionIdExtras = intent.getStringExtra("sessionId")
        mSessionIdExtras?.let {
            ALog.dToFile(TAG, "mSessionIdExtras=$it")
        }
        intent.getStringExtra("conversationType")?.let {
            ALog.dToFile(TAG, "mConversationTypeExtras=$it")
            mConversationTypeExtras = it.toInt()
        }
        intent.getStringExtra("pushExtras")?.let {
            ALog.dToFile(TAG, "pushExtras=$it")
            // Pulls "pos" and "title" out of the nested "extra" object into eventViewModel.
            // Malformed JSON is caught and printed, so those values stay unchanged.
            try {
                val jo = JSONObject(it)
                val extra = jo.getJSONObject("extra")
                if (extra.has("pos")) {
                    val pushType = extra.getInt("pos")
                    eventViewModel.pushType = pushType
                }
                if (extra.has("title")) {
                    val pushTitle = extra.getString("title")
                    eventViewModel.pushTitle = pushTitle
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The raw push string is kept as-is for the home route, whether or not parsing above
        // succeeded.
        mPushExtras = intent.getStringExtra("pushExtras")
        mRouterPath = intent.getStringExtra("routerPath")
        mRouterPath?.let {
            ALog.dToFile(TAG, "微信网页打开app的附加信息:${it}")
        }
    }

    private fun initSplashAd() {
        val adRule = AdUtils.getAdRuleForPosition(AdConfig.SPLASH_POSITION)
        // When ads are removed or the splash rule is missing or disabled, the ad step is skipped.
        // The call to navigationHomePager still waits on the login result and resume state.
        if (AdUtils.isRemoveAd() || adRule == null || !adRule.isEnable()) {
            navigationHomePager()
            return
        }
        isNeedWatchAd = true
        // The ad SDK may not be initialised yet. If not, loading waits for firstAdInit, and a
        // false value abandons the ad.
        if (eventViewModel.firstAdInit.value == true) {
            loadSplashAd(adRule.spaceId)
        } else {
            eventViewModel.firstAdInit.observe(this) {
                if (it) {
                    loadSplashAd(adRule.spaceId)
                } else {
                    isNeedWatchAd = false
                    navigationHomePager()
                }
            }
        }
    }

    private fun loadSplashAd(spaceId: String) {
        ALog.dToFile(TAG, "loadSplashAd: spaceId=$spaceId")
        val startLoadTime = System.currentTimeMillis()
        SplashLoader.create()
            .setActivity(this)
            .setPosition(AdConfig.SPLASH_POSITION)
            .setPlacementId(spaceId)
            .setAdContainer(mBind.adContainer)
            .setAdCallback(object : SplashListener {
                override fun onAdLoaded() {
                    ALog.dToFile(TAG, "开屏广告load耗时: " + (System.currentTimeMillis() - startLoadTime) + "ms")
                    // The ad container and bottom bar are shown only once an ad has loaded.
                    setVisibles(mBind.adContainer, mBind.llBottom)
                    showVipTips()
                }

                override fun onAdShow() {
                    ALog.dToFile(TAG, "开屏广告show耗时: " + (System.currentTimeMillis() - startLoadTime) + "ms")
                }

                override fun onAdClick() {

                }

                // Dismiss, timeout and no-fill all end the same way: they clear the ad requirement
                // and try the home jump.
                override fun onAdDismiss() {
                    isNeedWatchAd = false
                    navigationHomePager()
                }

                override fun onAdLoadTimeout() {
                    isNeedWatchAd = false
                    navigationHomePager()
                }

                override fun onNoAdError() {
                    isNeedWatchAd = false
                    navigationHomePager()
                }
            })
            .request()
    }

    override fun createObserver() {
        // A successful first-stage result feeds straight into mViewModel.login, chaining two
        // requests. Errors from either stage go to onError.
        mViewModel.loginResult.observeInActivity(this, false, onError = ::onError) { mViewModel.login(it, false) }
        mViewModel.loginHomeResult.observeInActivity(this, false, onError = ::onError) {
            isNeedLogin = false
            showVipTips()
            val openGrayPage = isParentApp() && appViewModel.mVipData.value?.isOpenOrFree() == true
            // For a parent-app user with open-or-free VIP data, the launch screen stays for 2000
            // ms before moving on.
            if (openGrayPage) {//会员开屏后停留2秒，然后启动业务主页面
                mBind.tvSkip.postDelayed({
                    navigationHomePager()
                }, 2000)
            } else {
                navigationHomePager()
            }
        }
    }

    /**
     * Any login failure shows the message, clears the token and falls back to the login route.
     */
    private fun onError(exception: AppException) {
        showToast(exception.errorMsg)
        mViewModel.clearToken()
        navigationLogin()
    }

    private fun navigationLogin() {
        navigation("app/login")
        finish()
    }

    /**
     * @desc 自动登录、开屏广告等成功后跳转到业务应用主界面、包括通知消息跳转
     */
    private fun navigationHomePager() {
        ALog.dToFile(TAG, "jumpToHomePager isNeedLogin== ${isNeedLogin}, isNeedWatchAd== ${isNeedWatchAd}, canJumpImmediately== ${canJumpImmediately}")
        // Example: the login result arrives with no ad pending. If onResume has already set
        // canJumpImmediately, home opens now. If a click opened an ad page and paused this screen,
        // this call only sets the flag, and the next onResume navigates.
        if (!isNeedLogin && !isNeedWatchAd) {
            if (canJumpImmediately) {
                navigation(
                    "app/home",
                    null,
                    0,
                    null,
                    "pushExtras" to mPushExtras,
                    "routerPath" to mRouterPath,
                    "sessionId" to mSessionIdExtras,
                    "conversationType" to mConversationTypeExtras
                )
                finish()
            } else {
                canJumpImmediately = true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // HOME and BACK presses are consumed, so the launch flow cannot be left by these keys.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {//当点击的是HOME键或BACK键时，return true;
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        ALog.dToFile(TAG, "onResume canJumpImmediately== $canJumpImmediately")
        // Completes a home jump that was deferred while the activity was paused. The flag is then
        // set so a later navigationHomePager call can jump directly.
        if (canJumpImmediately) {
            navigationHomePager()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        ALog.dToFile(TAG, "onPause canJumpImmediately== $canJumpImmediately")
        canJumpImmediately = false
    }
}
