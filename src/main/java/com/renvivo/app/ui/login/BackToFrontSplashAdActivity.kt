/*
 * Full-screen splash activity for the hot start, when the app comes back to the foreground. It
 * first shows a cached launch image and then asks the ad rules whether position 2 is enabled. If
 * it is, a SplashAdHelper loads the ad into the container. When the rule is missing or disabled,
 * the load times out, no ad is returned or the ad is dismissed, the activity finishes with no exit
 * animation. The back key is swallowed so the ad cannot be skipped, and onDestroy releases the
 * helper.
 */
package com.renvivo.app.ui.login

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.renvivo.app.app.ad.AdLoadStatusListener
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.SplashAdHelper
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getAppFileDir
import com.renvivo.app.databinding.ActivityWelcomeBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.File

/**
 * @Des: app退到后台，进前台的开屏广告Activity
 */
class BackToFrontSplashAdActivity : BaseActivity<LoginViewModel, ActivityWelcomeBinding>() {

    /**
     * Stays null when the rule blocks the ad, which is why onDestroy uses a safe call.
     */
    private var mSplashAdHelper: SplashAdHelper? = null
    private val TAG = "BackToFrontSplashAdActivity"
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this,false) //状态栏
        BarUtils.setNavBarVisibility(this,false) //导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // From API 28, lets the window draw into the display cutout area, so the launch image
            // and ad cover the whole screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        //预览图展示
        showView()
        initSplashAd()
    }

    private fun showView() {
        val filePath =
                getAppFileDir("launchScreen${File.separator}launchScreen.jpg")
        val bitmap = ImageUtils.getBitmap(filePath)
        // The image is applied only when the file exists and decodes to a bitmap. Otherwise the
        // layout's own background stays.
        if (FileUtils.isFileExists(filePath) && bitmap != null) {
            mBind.ivBg.setImageBitmap(bitmap)
        }
    }

    private fun initSplashAd() {
        // Position 2 must match the setPosition(2) used when the helper is built.
        val spaceRule = AdUtils.getAdRuleForPosition(2)
        if (spaceRule != null && spaceRule.isEnable) {
            loadSplashAd(spaceRule.spaceId)
        } else { //不满足开屏广告展示条件
            finish()
            // Called right after finish() so that closing this activity plays no transition.
            overridePendingTransition(0, 0)
        }
    }

    private fun loadSplashAd(spaceId: String) {
        mBind.adContainer.visibility = View.VISIBLE
        // Start time for the load and show durations logged by the callbacks below.
        val startLoadTime = System.currentTimeMillis()
        mSplashAdHelper = SplashAdHelper(this).setPosition(2)
            .setSpaceId(spaceId)
            .setIsHotStart(true)
            .setAdContainer(mBind.adContainer)
            .setLoadStatusListener(object : AdLoadStatusListener {
                override fun onAdLoaded() { //load回调
                    Log.d(
                        TAG, "热启动开屏广告load耗时: ${System.currentTimeMillis() - startLoadTime}ms"
                    )
                }

                override fun onAdLoadTimeout() { //load超时
                    finish()
                    overridePendingTransition(0, 0)
                }

                override fun onNoAdError() {
                    finish()
                    overridePendingTransition(0, 0)
                }

                override fun onAdShow() { //展示曝光回调
                    Log.d(
                        TAG, "热启动开屏广告show耗时: ${System.currentTimeMillis() - startLoadTime}ms"
                    )
                }

                override fun onAdClick() {

                }

                override fun onAdDismiss() { //展示关闭回调
                    finish()
                    overridePendingTransition(0, 0)
                }
            }).build()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so a back press cannot close the activity while the ad
        // is showing.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSplashAdHelper?.destroy()
    }

}
