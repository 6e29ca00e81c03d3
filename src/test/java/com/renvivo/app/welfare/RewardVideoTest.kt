package com.renvivo.app.welfare

import android.webkit.WebView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.stub.server.WelfareEndpoints
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: the teacher's welfare wallet page asks for a reward video (window.android.loadRewardVideoAd): risk check, prepare dialog,
 * reward video, interstitial, result dialog; the page hears the outcome and the server counts what was watched.
 */
@RunWith(RobolectricTestRunner::class)
class RewardVideoTest {
    private val server = Ads.start()

    @After
    fun stop() { server.stop(); Ads.noFill(false) }

    private fun page() = Ads.rule(server, 40, 37, 43).let { Ads.benefitPage(server) }

    private fun AndroidInterface.ask(scene: Int) = Ads.js {
        loadRewardVideoAd("""{"type":"LOAD_REWARDED_VIDEO_AD","requestId":"r1","triggerScene":$scene,"prepareFeedAd":true,"showInterstitialAd":true,"showResultFeedAd":true}""")
    }

    private fun WebView.answer(): JSONObject? = shadowOf(this).lastEvaluatedJavascript?.substringAfter("var data = ", "")?.substringBefore(";try")
        ?.takeIf { "loadRewardVideoAd" in it }?.let { JSONObject(JSONObject(it).getString("data")).getJSONObject("loadRewardVideoAd") }

    @Test
    fun watchedVideoEndsInTheSuccessDialogAndThePageGetsTheServersTransId() {
        val (android, web) = page()
        android.ask(2)
        assertTrue(Flow.until { "观看广告" in Ads.composeTexts() })
        Ads.composeTap("观看广告")
        Screen.tap("关闭广告") // the reward video, played to its end
        assertTrue(Flow.until { "关闭广告" in Screen.allTexts() }) // then the interstitial
        Screen.tap("关闭广告")
        assertTrue(Flow.until { "继续任务" in Ads.composeTexts() })
        assertTrue("观看成功" in Ads.composeTexts())
        Ads.composeTap("继续任务")
        val answer = Flow.until { web.answer() != null }.let { web.answer()!! }
        assertTrue(answer.getBoolean("isRewardVerify"))
        // request, show and close of the video (position 40) and of the interstitial (37) reached the server;
        // the page's trans id is the video the server saw shown and closed (which the page then claims coins with)
        assertTrue(Flow.until { Ads.reports(server).containsAll(listOf("1/40", "2/40", "4/40", "1/37", "2/37", "4/37")) })
        val closed = WelfareEndpoints.state(server.store).adReports.first { it["behavior_type"].asInt == 4 && it["ad_position"].asInt == 40 }
        assertEquals(closed["ad_trans_id"].asString, answer.getString("adTransId"))
    }

    @Test
    fun withNoAdTheFailureDialogShowsAndThePageGetsNoReward() {
        val (android, web) = page()
        Ads.noFill(true)
        android.ask(2)
        assertTrue(Flow.until { "观看广告" in Ads.composeTexts() })
        Ads.composeTap("观看广告")
        assertTrue(Flow.until { "关闭" in Ads.composeTexts() && "观看失败" in Ads.composeTexts() })
        Ads.composeTap("关闭")
        val answer = Flow.until { web.answer() != null }.let { web.answer()!! }
        assertFalse(answer.getBoolean("isRewardVerify"))
        assertEquals("FAILED", answer.getString("state"))
        assertEquals("广告加载失败，请重试", answer.getString("message"))
    }
}
