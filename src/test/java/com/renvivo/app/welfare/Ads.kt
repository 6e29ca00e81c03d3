package com.renvivo.app.welfare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonArray
import com.therouter.TheRouter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.Flow
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.app.Screen
import com.google.gson.JsonObject
import com.renvivo.stub.server.ApiServer
import com.renvivo.stub.server.WelfareEndpoints
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The school's ad setup on the API server stand-in, and what the server recorded of the ads. */
object Ads {
    /**
     * Flow.start() as a new process: statics that outlive a test in the same JVM start over (TheRouter's context,
     * the ad SDK's once-per-process init flag, the count of started screens, the screen lists of earlier tests).
     */
    fun start(): ApiServer = Flow.start().also {
        com.therouter.setContext(Flow.app)
        fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
        field(AdSdkManager::class.java, "adInit").setBoolean(null, false)
        field(AppStateTracker::class.java, "startedCount").setInt(null, 0)
        field(SensorsAnalytics::class.java, "sdk")[SensorsAnalytics] = null
        (field(KtxActivityManger::class.java, "activityList")[KtxActivityManger] as MutableList<*>).clear()
        val utils = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        (field(utils, "mActivityList")[field(utils, "INSTANCE")[null]] as MutableList<*>).clear()
    }

    /** Turns ads on with these positions open (spaceId "p<pos>", sceneId "s<pos>"), as the school's operator would. */
    fun rule(server: ApiServer, vararg positions: Int, clickCloseNum: Int = 0, closing: Pair<String, String>? = null, hotStartTime: Int = 30) {
        val list = JsonArray()
        for (p in positions) list.add(JsonObject().apply {
            addProperty("postion", p); addProperty("isOpen", 1); addProperty("spaceId", "p$p"); addProperty("sceneId", "s$p")
            if (closing != null) add("closingTime", JsonArray().apply {
                add(JsonObject().apply { addProperty("startTime", closing.first); addProperty("endTime", closing.second) })
            })
        })
        server.store.seed.add("adRule", JsonObject().apply {
            addProperty("status", 1); add("ruleList", list); addProperty("toponAppId", "a1"); addProperty("toponAppKey", "k1")
            addProperty("hotStartTime", hotStartTime); addProperty("hotScreenTime", 60); addProperty("clickCloseNum", clickCloseNum)
        })
    }

    /** The ad reports the server received: "behavior_type/ad_position" (or "eventType/adType" for teacher-benefit events). */
    fun reports(server: ApiServer): List<String> = WelfareEndpoints.state(server.store).adReports.map {
        if (it.has("behavior_type")) "${it["behavior_type"].asInt}/${it["ad_position"].asInt}" else "${it["eventType"].asString}/${it["adType"].asInt}"
    }

    /** As Flow.open, skipping started intents that name no screen (the home screen's permission request). */
    fun <T : Activity> screen(route: String, extras: Bundle = Bundle()): T {
        TheRouter.build(route).with(extras).navigation()
        Screen.idle()
        return follow() ?: error("route $route started no screen")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(): T? {
        var intent: Intent? = null
        while (true) intent = (shadowOf(Flow.app).nextStartedActivity ?: break).takeIf { it.component != null } ?: intent
        val cls = Class.forName(intent?.component?.className ?: return null) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { Screen.idle() }
    }

    /**
     * The teacher's welfare wallet: home (which loads the ad rule), the campus's wallet icon (shown where the school
     * has the benefit), its H5 page in CommonWeb (the wallet itself with the "wallet" permission the school gives
     * 王老师 here, else its introduction). Returns the page's window.android and its WebView.
     */
    fun benefitPage(server: ApiServer): Pair<com.renvivo.app.app.common.AndroidInterface, android.webkit.WebView> {
        server.store.one("staff", "staffId", "2002").getAsJsonArray("codeList").add("wallet")
        val home = com.renvivo.app.home.HomeFlow.home("13800000002")
        Flow.until { com.renvivo.app.app.appViewModel.mAdRule.value != null }
        val icon = home.findViewById<View>(com.renvivo.app.R.id.ivWelfareWallet)
        check(Flow.until { icon.isShown }) { "no welfare wallet icon" }
        icon.performClick()
        val web = webOf(web("coin/teacher-benefit").window.decorView)!!
        return shadowOf(web).getJavascriptInterface("android") as com.renvivo.app.app.common.AndroidInterface to web
    }

    /** The screen of [cls] the app started (the one [match]es), brought up; other started screens are passed over. */
    fun <T : Activity> started(cls: Class<T>, match: (Intent) -> Boolean = { true }): T {
        var link: Intent? = null
        check(Flow.until { link = shadowOf(Flow.app).nextStartedActivity?.takeIf { it.component?.className == cls.name && match(it) }; link != null })
        return Flow.launch(cls, link)
    }

    /** The CommonWeb page started for a url holding [part] (home may open a web page of its own meanwhile). */
    fun web(part: String) = started(com.renvivo.app.ui.common.activity.CommonWebActivity::class.java) { part in it.getStringExtra("url").orEmpty() }

    private fun webOf(v: View): android.webkit.WebView? = v as? android.webkit.WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webOf(g.getChildAt(it)) } }

    /** The page's call, on the WebView's bridge thread. */
    fun js(call: () -> Unit) { kotlin.concurrent.thread { call() }.join(); Screen.idle() }

    fun noFill(on: Boolean) { System.setProperty("ad.stub.nofill", on.toString()) }

    /** Lets screen time pass a second at a time (count-downs, delays) until [done] holds (20 s at most). */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(20) { if (done()) return true; Screen.idle(1); Thread.sleep(50) }
        return done()
    }

    /** The Compose nodes of every window (merged as a screen reader sees them). */
    private fun nodes(): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // measured and laid out first, as compose-ui-test does: without drawing (Robolectric draws nothing) a lazy
        // list would not take in new items
        return Screen.roots().flatMap { roots(it) }.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }
    }
    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts (and icon descriptions) Compose windows show. */
    fun composeTexts(): List<String> = nodes().flatMap { it.words() }

    /** Taps the Compose node that shows [text] and takes clicks, as a finger would. */
    fun composeTap(text: String) {
        val node = nodes().firstOrNull { text in it.words() && SemanticsActions.OnClick in it.config } ?: error("no \"$text\" to tap: ${composeTexts()}")
        node.config[SemanticsActions.OnClick].action!!()
        Screen.idle()
    }
}
