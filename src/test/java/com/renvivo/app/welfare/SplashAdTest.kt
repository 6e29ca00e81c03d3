/*
 * Each test seeds a rule for splash positions 1 and 2 and brings the app into a cold or hot start.
 * It then waits for the stub ad's "关闭广告" or "广告" text and checks that the splash ends by going
 * home or finishing. started() drains Robolectric's queue of started intents, so each call sees
 * only the screens started since the previous one. The GroMoreSplash shadow stands in for
 * TTAdNative, so the GroMore path has a splash to fill.
 */
package com.renvivo.app.welfare

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.ui.BackToFrontSplashAdActivity
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.login.LoginViewModel
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import com.renvivo.app.home.HomeFlow
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdPlatform
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Job 2: the splash ad on a cold start (welcome screen, position 1) and on a hot start (position 2). */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val server = Ads.start()

    @After
    fun stop() { server.stop(); Ads.noFill(false) }

    /** A user who agreed and logged in earlier, whose home screen fetched the school's ad rule. */
    private fun earlierSession(hotStartTime: Int = 30): HomeActivity {
        // Position 1 serves the cold-start splash and 2 the hot-start one.
        Ads.rule(server, 1, 2, hotStartTime = hotStartTime)
        // These MMKV flags record consent and a past first open, so the welcome screen treats the
        // launch as a returning user's.
        putMmkvBoolean("is_agree_user_privacy", true)
        putMmkvBoolean("first_open", false)
        putMmkvBoolean("user_privacy", true)
        return HomeFlow.home().also { Flow.until { appViewModel.mAdRule.value != null } }
    }

    private fun coldStart(): WelcomeActivity {
        val intent = Flow.app.packageManager.getLaunchIntentForPackage(Flow.app.packageName)!!
        var activity: WelcomeActivity? = null
        // onActivity hands over the instance, so the test can later check whether it is finishing.
        ActivityScenario.launch<WelcomeActivity>(intent).onActivity { activity = it }
        Screen.idle()
        return activity!!
    }

    /** The screens the app started since the last look. */
    private fun started(): List<String> {
        Screen.idle()
        val out = mutableListOf<String>()
        // The loop stops at the first null from the queue; intents with no component are skipped
        // by continue and are not added.
        while (true) out += (shadowOf(Flow.app).nextStartedActivity ?: break).component?.className ?: continue
        return out
    }

    /**
     * Because started() drains the queue, a HomeActivity counts only if it was started since the
     * previous look.
     */
    private fun wentHome(a: Activity) = a.isFinishing && HomeActivity::class.java.name in started()

    @Test
    fun coldStartShowsTheSplashAdAndSkippingItGoesHome() {
        earlierSession()
        val welcome = coldStart()
        assertTrue(Flow.until { "关闭广告" in Screen.allTexts() })
        Screen.tap("关闭广告")
        Flow.until { welcome.isFinishing }
        assertTrue(wentHome(welcome))
    }

    @Test
    fun anUnskippedSplashTimesOutAndNoFillGoesHomeAtOnce() {
        earlierSession()
        val welcome = coldStart()
        assertTrue(Flow.until { "关闭广告" in Screen.allTexts() })
        // Seven seconds of screen time pass with no tap, letting the splash's count-down run out.
        Screen.idle(7)
        Flow.until { welcome.isFinishing }
        assertTrue(wentHome(welcome))
        // With no fill, the second cold start must go home without any ad shown.
        Ads.noFill(true)
        val again = coldStart()
        Flow.until { again.isFinishing }
        assertTrue(wentHome(again))
    }

    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.openadsdk"], shadows = [GroMoreSplash::class])
    fun closingAGroMoreSplashGoesHomeAtOnce() {
        earlierSession()
        // Switching the platform makes the splash load through TTAdNative, which the GroMoreSplash
        // shadow replaces in this test's Config.
        AdConfig.setAdPlatform(AdPlatform.GROMORE.platform)
        val welcome = coldStart()
        // The listener is set only once the ad view is rendered, so both conditions are awaited
        // before the close is simulated.
        assertTrue(Flow.until { "广告" in Screen.allTexts() && GroMoreSplash.listener != null })
        GroMoreSplash.listener!!.run { onSplashAdShow(null); onSplashAdClose(null, 1) } // the user closes the ad
        Flow.until { welcome.isFinishing }
        assertTrue(wentHome(welcome))
    }

    @Test
    fun returningAfterTheRulesTimeShowsTheHotStartSplash() {
        // The rule's hotStartTime of 1 is what the 1.1 seconds of real sleep below exceed before
        // the app returns.
        Ads.rule(server, 2, hotStartTime = 1)
        putMmkvBoolean("user_privacy", true)
        Flow.login("13800000002")
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        Flow.until { userData?.staffInfo != null }
        TheRouter.build("app/home").navigation()
        // HomeActivity is built from the intent the router started, so its controller can later be
        // paused, stopped and restarted.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(Flow.app).nextStartedActivity).setup()
        Flow.until { appViewModel.mAdRule.value != null }
        // Draining the earlier intents here leaves only the splash's intent for Ads.follow after
        // the return.
        started()
        // Pausing and stopping home sends the app to the background; start() below brings it back
        // to the foreground.
        controller.pause().stop()
        Thread.sleep(1100); Screen.idle(2)
        controller.start()
        Screen.idle()
        val splash = Ads.follow<BackToFrontSplashAdActivity>()!!
        assertTrue(Flow.until { "关闭广告" in Screen.allTexts() })
        Screen.tap("关闭广告")
        assertTrue(splash.isFinishing)
    }
}

/** The GroMore SDK with a splash ad to fill (its stand-in has none): a plain "广告" view, whose listener is kept. */
@Implements(TTAdNative::class)
class GroMoreSplash {
    /**
     * The shadow reports a rendered splash at once and ignores the slot and the timeout.
     */
    @Implementation
    fun loadSplashAd(slot: AdSlot, l: TTAdNative.CSJSplashAdListener, timeout: Int) = l.onSplashRenderSuccess(object : CSJSplashAd {
        val view = TextView(Flow.app).apply { text = "广告" }
        override fun getSplashView() = view
        // The mediation manager reports a ready, non-express ad with no eCPM.
        override fun getMediationManager() = object : MediationAdManager {
            override fun isReady() = true
            override fun isExpress() = false
            override fun getShowEcpm(): MediationAdEcpmInfo? = null
            override fun destroy() {}
        }
        // The listener is kept so the test can fire the show and close callbacks itself.
        override fun setSplashAdListener(listener: CSJSplashAd.SplashAdListener) { GroMoreSplash.listener = listener }
    })

    /**
     * It lives in the companion, so the shadow instance and the test share the same listener.
     */
    companion object { var listener: CSJSplashAd.SplashAdListener? = null }
}
