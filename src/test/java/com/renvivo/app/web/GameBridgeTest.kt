/*
 * Drives a game page's JavaScript bridge the way the page would. The test seeds an ad rule on the
 * server and waits for the app to cache it. It then opens the game URL in the common web screen
 * and looks up the "stnts" interface. checkAd and playAd run off the main thread, and the replies
 * are read from the last URL loaded into the WebView. A second test checks that a non-game page
 * gets no such interface.
 */
package com.renvivo.app.web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.GameAndroidJsInterface
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.welfare.Ads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** A game page's window.stnts: it asks whether an ad can be shown, plays a rewarded one, and hears back through window.admgr. */
@RunWith(RobolectricTestRunner::class)
class GameBridgeTest {
    private val server = Ads.start()

    @After
    fun stop() = server.stop()

    /**
     * Searches the view tree depth-first and returns the first WebView it finds, or null if there
     * is none.
     */
    private fun webOf(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webOf(g.getChildAt(it)) } }
    /**
     * Runs the bridge call on its own thread, as a WebView does, waits for it, then idles the main
     * looper so any UI work it posted has run.
     */
    private fun js(call: () -> Unit) { thread { call() }.join(); Screen.idle() }

    @Test
    fun gamePageChecksAndPlaysARewardedAd() {
        Ads.rule(server, 21)
        Flow.login()
        appViewModel.getAdRule() // as the home screen does when it starts
        // Waits until the rule for position 21 is held locally before the game page opens.
        assertTrue(Flow.until { AdUtils.getAdRuleForPosition(21) != null })
        navigation("app/home/commonWeb", "url" to "https://h5.58wanwan.com/game/2048")
        val web = webOf(Flow.follow<CommonWebActivity>()!!.window.decorView)!!
        val stnts = shadowOf(web).getJavascriptInterface("stnts") as GameAndroidJsInterface

        js { stnts.checkAd("{}") }
        // The reply is delivered by loading a javascript: URL, so the whole callback text,
        // including the JSON key order, is compared exactly.
        assertEquals("javascript:window.admgr.checkAdAppCallBack('{\"canClick\":true,\"hasAd\":true}')", shadowOf(web).lastLoadedUrl)
        js { stnts.playAd("{\"type\":0}") }
        assertTrue(Flow.until { "关闭广告" in Screen.allTexts() })
        Screen.tap("关闭广告") // watched to the end: the reward is verified
        assertTrue(Flow.until { shadowOf(web).lastLoadedUrl == "javascript:window.admgr.playAdAppCallBack('{\"status\":10001,\"message\":\"播放成功\",\"type\":0}')" })
    }

    @Test
    fun otherPagesGetNoGameBridge() {
        Flow.login()
        navigation("app/home/commonWeb", "url" to server.url + "h5/task/read")
        // The page served from the test server is not a game page, so no "stnts" interface is
        // registered on its WebView.
        assertNull(shadowOf(webOf(Flow.follow<CommonWebActivity>()!!.window.decorView)!!).getJavascriptInterface("stnts"))
    }
}
