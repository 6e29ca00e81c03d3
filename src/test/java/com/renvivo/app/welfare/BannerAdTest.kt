/*
 * Each test seeds a rule for the position under test, opens a screen, and waits until that
 * screen's adLayout is shown and holds the stub ad's "广告" text. Ads.noFill sets a JVM-wide system
 * property, so stop() clears it after every test. The CameraServer shadows are there for the Baby
 * Online screen, which the last test opens.
 */
package com.renvivo.app.welfare

import android.view.View
import android.view.ViewGroup
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvivo.app.home.HomeFlow

/** Job 3: banner ads at the bottom of the screens that load them (position 34), and Baby Online's feed ad (15). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [com.renvivo.app.lives.CameraServer::class, com.renvivo.app.lives.CameraServer.Stream::class])
class BannerAdTest {
    private val server = Ads.start()

    @After
    fun stop() { server.stop(); Ads.noFill(false) }

    private fun adLayout(a: android.app.Activity) = a.findViewById<ViewGroup>(R.id.adLayout)

    @Test
    fun homeShowsTheBottomBannerUntilTheUserClosesIt() {
        Ads.rule(server, 34)
        val home = HomeFlow.home()
        // The banner loads asynchronously after home opens, so the test polls for both the shown
        // container and the ad's text.
        assertTrue(Flow.until { adLayout(home).isShown && "广告" in Screen.texts(home.window.decorView) })
        Screen.tap("关闭广告")
        // Closing leaves the container gone and empty, not just hidden with the old ad still
        // inside.
        assertEquals(View.GONE, adLayout(home).visibility)
        assertEquals(0, adLayout(home).childCount)
    }

    @Test
    fun anAdContainersPerFrameLayoutStopsWhenItLeavesTheScreen() {
        val home = HomeFlow.home()
        val box = android.widget.FrameLayout(home).also { adLayout(home).addView(it) }
        // With the Choreographer paused, frames run one per frame time instead of at once, so the
        // hack's per-frame work repeats as it would on a device.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true) // a frame per frame time, as on a device
        com.renvivo.app.app.ad.AdUtils.setupLayoutHack(box)
        Screen.idle()
        // The box is detached before the listener is added, so any global layout counted after
        // this comes from work that kept running for a view off screen.
        adLayout(home).removeView(box)
        var layouts = 0
        box.viewTreeObserver.addOnGlobalLayoutListener { layouts++ }
        Screen.idle()
        assertEquals(0, layouts)
    }

    @Test
    fun aWebLinkAskingForTheBannerOpensCommonWebWithIt() {
        Ads.rule(server, 34)
        HomeFlow.home()
        Flow.until { com.renvivo.app.app.appViewModel.mAdRule.value != null }
        // The query flag showBottomBannerAd=true is what asks CommonWeb for the banner; the rule
        // must already be loaded for position 34 to fill.
        com.renvivo.app.app.utils.JumpUtils.jump(server.url + "h5/news?showBottomBannerAd=true")
        val web = Ads.web("h5/news")
        assertTrue(Flow.until { adLayout(web).isShown && "广告" in Screen.texts(adLayout(web)) })
        assertTrue(web.findViewById<View>(R.id.adLayoutMasker).isShown) // the school keeps the banner's click masker
    }

    @Test
    fun aTeacherWatchingBabyOnlineSeesTheFeedAdAboveTheClassTabs() {
        Ads.rule(server, 15)
        com.renvivo.app.app.utils.putMmkvString("schoolId", "1001")
        HomeFlow.home("13800000001")
        Flow.until { com.renvivo.app.app.appViewModel.mAdRule.value != null }
        val screen = com.renvivo.app.lives.Live.open<com.renvivo.app.ui.lives.activity.BabyOnlineActivity>("app/babyOnline/videoPlay")
        assertTrue(Flow.until { adLayout(screen).isShown && "广告" in Screen.texts(adLayout(screen)) })
        // isAdCountAdd is polled because the show is counted after the ad renders.
        assertTrue(Flow.until { screen.isAdCountAdd }) // the show is counted; a teacher build sends no report for it
        assertEquals(emptyList<String>(), Ads.reports(server))
    }
}
