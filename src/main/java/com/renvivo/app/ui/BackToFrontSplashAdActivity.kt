/*
 * Shows a splash ad when the app comes back to the foreground, drawn over the saved launch image.
 * initView hides the system bars, extends the window into the display cutout, fills the background
 * and then checks the hot-start ad rule. If the rule is missing or disabled, or ads are removed,
 * the page finishes at once; otherwise a SplashLoader is built whose callbacks either reveal the
 * ad views or finish the page. Each exit runs through the overridden finish(), which also fires
 * the reward notification and may queue an interstitial ad on whichever activity ends up on top.
 * Back and Home key events are consumed, so those keys do not close the page.
 */
package com.renvivo.app.ui

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.SplashLoader
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.ad.interfaces.SplashListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityWelcomeBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 热启动开屏广告页面
 */
@Route(path = "app/backToFront")
class BackToFrontSplashAdActivity : BaseActivity<LoginViewModel, ActivityWelcomeBinding>() {
    /**
     * 是否显示插屏广告
     */
    @Autowired
    @JvmField
    var isShowInterstitialAd: Boolean = false

    /**
     * 开屏广告加载器
     */
    private var mSplashLoader: BaseSplashLoader? = null

    /**
     * Tag for the file log lines that record the load and show timings.
     */
    private val TAG = "BackToFrontSplashAdActivity"

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("热启动开屏")
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Fade-in and fade-out are used on entry, and finish() applies the same pair on exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        // layoutInDisplayCutoutMode only exists from API 28 (P). Short-edges mode lets the
        // full-screen ad draw into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.attributes = lp
        }
        showView()
        initSplashAd()
    }

    private fun showView() {
        // When no launch bitmap is available, the background keeps whatever the layout sets.
        appViewModel.getLaunchBitmap()?.let {
            mBind.ivBg.setImageBitmap(it)
        }
        // This button does not close the ad. It opens the VIP page with the AD source and reports
        // the remove-ads click.
        mBind.tvSkip.setOnClickListener { view ->
            JumpUtils.openVip(this, VipPagerSource.AD)
            EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 初始化广告
     */
    private fun initSplashAd() {
        val adRule = AdUtils.getAdRuleForPosition(AdConfig.HOT_START_SPLASH_POSITION)
        // Finishing here happens before any loader is created, so mSplashLoader stays null and
        // onDestroy releases nothing.
        if (adRule == null || !adRule.isEnable() || AdUtils.isRemoveAd()) {
            //不满足请求广告条件直接退出
            finish()
            return
        } else {
            loadSplashAd(adRule.spaceId)
        }
    }

    /**
     * 加载广告
     */
    private fun loadSplashAd(spaceId: String) {
        // Both timing logs measure from this single start time. For example, a load at 300 ms and
        // a show at 450 ms log 300 and 450, not 150.
        val mStartLoadSplashAdTime = System.currentTimeMillis()
        val loader = SplashLoader.create()
        loader
            .setActivity(this)
            .setPosition(AdConfig.HOT_START_SPLASH_POSITION)
            .setPlacementId(spaceId)
            .setIsHotStart(true)
            .setAdContainer(mBind.adContainer)
            .setAdCallback(object : SplashListener {
                override fun onAdLoaded() {
                    ALog.dToFile(TAG, "热启动开屏广告load耗时: ${System.currentTimeMillis() - mStartLoadSplashAdTime}ms")
                    // The ad container and bottom bar become visible only after a successful load.
                    // tvSkip is shown only when isParentApp() is true and is gone otherwise.
                    setVisibles(mBind.adContainer, mBind.llBottom)
                    setVisibleOrGone(isParentApp(), mBind.tvSkip)
                }

                // A timeout, a missing ad and a dismissal all end the page through finish(), so
                // each of them also runs the interstitial check.
                override fun onAdLoadTimeout() {
                    //广告加载超时
                    finish()
                }

                override fun onNoAdError() {
                    //无广告
                    finish()
                }

                override fun onAdShow() {
                    ALog.dToFile(
                        TAG,
                        "热启动开屏广告show耗时: ${System.currentTimeMillis() - mStartLoadSplashAdTime}ms"
                    )
                }

                override fun onAdDismiss() {
                    finish()
                }

                override fun onAdClick() {
                }

            })
            .request()
        // The loader is kept after request() so that onDestroy can release it.
        mSplashLoader = loader
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returning true consumes the key without calling super. Every other key code falls
            // through to the default handling.
            KeyEvent.KEYCODE_HOME -> return true
            KeyEvent.KEYCODE_BACK -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // Calling this after super.finish() applies the fade animation to the exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        eventViewModel.rewardNotificationFlower()

        // The lambda receives a rule (it) that supplies spaceId and position. An interstitial is
        // requested only when the route flag isShowInterstitialAd is set and no interstitial is
        // currently showing.
        AdUtils.checkAdSpace(AdConfig.HOT_START_INTERSTITIAL_POSITION) {
            //显示插屏广告
            if (isShowInterstitialAd && InterstitialLoader.isNotShowing()) {
                // After a 50 ms delay, the target is the current activity from KtxActivityManger,
                // then the top activity. If both are null, no request is made.
                ThreadUtils.runOnUiThreadDelayed({
                    InterstitialLoader.create().setActivity(
                        KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()
                        ?: return@runOnUiThreadDelayed
                    ).setPlacementId(it.spaceId)
                        .setPosition(it.position)
                        .request()
                }, 50)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is null when initSplashAd finished early, so the safe call skips the release.
        mSplashLoader?.release()
    }
}
