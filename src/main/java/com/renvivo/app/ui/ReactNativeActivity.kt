/*
 * Hosts the React Native component "ReactNativeApp" in an Android activity and can dock a banner
 * ad beneath it. Callers launch it through the companion start functions. These find a context,
 * decide whether the banner is wanted (passed in or parsed from the route's query string) and pass
 * the route and that flag as intent extras. When onCreate reads back a true flag, the React
 * content is moved into a vertical layout with a 50dp ad slot below it, and then a banner is
 * requested. Lifecycle callbacks keep analytics visibility tracking in step with resume and pause,
 * and tell the JavaScript side about each resume.
 */
package com.renvivo.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.analytics.SensorsRootVisibilityOwner
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.isBannerMarkDisabled
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class ReactNativeActivity : ReactActivity() {
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String {
        return "ReactNativeApp"
    }
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return ReactNativeDelegate(this, mainComponentName)
    }

    /**
     * Only read in log messages here; nothing in this class assigns it, so it stays empty unless
     * set from outside.
     */
    var routerPath = ""
    private var adLayout: FrameLayout? = null
    /**
     * Overlay stacked above adLayout in the same FrameLayout; while it is visible with an empty
     * click listener it consumes taps, so the banner beneath cannot be clicked.
     */
    private var adLayoutMasker: View? = null
    private var showBottomBannerAd: Boolean = false
    private val sensorsVisibility = SensorsRootVisibilityOwner()

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        // Passes null instead of savedInstanceState, so framework state saved before the activity
        // was recreated is not restored.
        super.onCreate(null)
        showBottomBannerAd = intent.getBooleanExtra("showBottomBannerAd", false)
        if (showBottomBannerAd) {
            // The container must exist before showBottomBannerView runs, because that method
            // returns early while adLayout or adLayoutMasker is null.
            setupBottomBannerContainer()
            showBottomBannerView()
        }

        // Only a true value triggers the report; null and false are ignored.
        eventViewModel.needReportAppStoreTask.observe(this) { isNeedReport ->
            if (isNeedReport != true) return@observe
            appViewModel.pointReport("app_store_review", AppStoreReviewCallback(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // Marked visible on each resume and disposed in onPause and onDestroy, so tracking covers
        // only the time the activity is in the foreground.
        sensorsVisibility.update(findViewById<View?>(android.R.id.content), true)
        ALog.dToFile("ReactNativeActivity", "onResume, initialRoute: $routerPath")
        sendRnEvent(ReactNativeEvent.ACTIVITY_ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("ReactNativeActivity", "onStop, initialRoute: $routerPath")
    }

    override fun onPause() {
        sensorsVisibility.dispose()
        super.onPause()
    }

    override fun onDestroy() {
        sensorsVisibility.dispose()
        super.onDestroy()
    }

    /**
     * Example: the content frame holding the React root view becomes content → LinearLayout[React
     * view (height 0, weight 1), adContainer (wrap_content)], so the React view shrinks by
     * whatever the ad row takes. If the content frame has no child yet, nothing is built and later
     * banner calls do nothing.
     */
    private fun setupBottomBannerContainer() {
        val rootContainer = findViewById<FrameLayout>(android.R.id.content)
        val originalContent = rootContainer.getChildAt(0) ?: return
        rootContainer.removeView(originalContent)

        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(
                originalContent,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            )
        }

        val adContainer = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Starts gone with a fixed 50dp height and is made visible only when a banner loads.
        adLayout = FrameLayout(this).apply {
            gone()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getDp(50)
            )
        }
        adLayoutMasker = View(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        adContainer.addView(adLayout)
        adContainer.addView(adLayoutMasker)

        container.addView(adContainer)
        rootContainer.addView(container)
    }

    /**
     * Each call reapplies the masker state and issues a new request; the failure path calls it
     * again to retry.
     */
    fun showBottomBannerView() {
        val adLayout = adLayout ?: return
        val adLayoutMasker = adLayoutMasker ?: return
        if (isBannerMarkDisabled()) {
            adLayoutMasker.gone()
        } else {
            adLayoutMasker.visible()
            // Swallow taps so they don't reach the banner underneath
            adLayoutMasker.setOnClickListener { }
        }
        // The loader is configured from the space rule that checkAdSpace hands back for the banner
        // position.
        AdUtils.checkAdSpace(AdConfig.BANNER_POSITION) { space: AdRule.SpaceRule ->
            BannerLoader.create()
                .setActivity(this)
                .setPlacementId(space.spaceId)
                .setSceneId(space.sceneId)
                .setPosition(space.position)
                .setAdCallback(object : BannerListener {
                    override fun onAdLoaded(adView: View) {
                        // Clears any earlier banner so that a reload does not stack views.
                        adLayout.removeAllViews()
                        adLayout.visible()
                        adLayout.addView(adView)
                    }

                    override fun onAdFailedLoad() {
                        // On failure, BannerLoader decides when to retry, and its callback
                        // restarts the whole flow, including the ad space check.
                        BannerLoader.retryLoad(this@ReactNativeActivity) {
                            showBottomBannerView()
                        }
                    }

                    override fun onAdClosed() {
                        // Hiding the slot lets the weighted React view take back the freed height.
                        adLayout.gone()
                        adLayout.removeAllViews()
                    }
                }).request()
        }
    }
    companion object {
        fun start(routerPath: String) {
            // With no context, the activity is launched from the tracked current activity or the
            // top activity, and the banner flag comes from the route.
            start(context = null, routerPath = routerPath)
        }

        fun start(
            context: Context?,
            routerPath: String,
            showBottomBannerAd: Boolean = parseShowBottomBannerAd(routerPath),
        ) {
            val context = context
                ?: KtxActivityManger.currentActivity
                ?: ActivityUtils.getTopActivity()
            if (context != null) {
                val intent = Intent(context, ReactNativeActivity::class.java)
                // NEW_TASK lets the launch work even when the given context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("initialRoute", routerPath)
                intent.putExtra("showBottomBannerAd", showBottomBannerAd)
                context.startActivity(intent)
                ALog.dToFile("ReactNativeActivity", "startActivity routerPath: " + routerPath)
            } else {
                // If no context can be found, the launch is dropped and only an error is logged.
                ALog.eToFile("ReactNativeActivity", "启动RN页面失败，context为空")
            }
        }

        /**
         * Example: "home?tab=2&showBottomBanner=TRUE" gives the query
         * "tab=2&showBottomBanner=TRUE"; the pair ["showBottomBanner", "TRUE"] passes
         * isRouteBoolean, so the result is true. A route without "?" returns false, and so does a
         * bare "showBottomBannerAd" with no "=". Splitting with limit 2 keeps any later "=" inside
         * the value.
         */
        private fun parseShowBottomBannerAd(routerPath: String): Boolean {
            val query = routerPath.substringAfter("?", "")
            if (query.isEmpty()) {
                return false
            }
            return query.split("&").any { param ->
                val pair = param.split("=", limit = 2)
                pair.size > 1 &&
                        (pair[0] == "showBottomBannerAd" || pair[0] == "showBottomBanner") &&
                        pair[1].isRouteBoolean()
            }
        }

        /**
         * After trimming and lowercasing, only "1" and "true" count as true; "0", "false" and any
         * other text give false.
         */
        private fun String.isRouteBoolean(): Boolean {
            return when (trim().lowercase()) {
                "1", "true" -> true
                "0", "false" -> false
                else -> false
            }
        }
    }
}
