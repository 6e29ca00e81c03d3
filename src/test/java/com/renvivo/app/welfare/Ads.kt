package com.renvivo.app.welfare

import com.google.gson.JsonArray
import com.renvivo.app.Flow
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.Screen
import com.google.gson.JsonObject
import com.renvivo.stub.server.ApiServer
import com.renvivo.stub.server.WelfareEndpoints

/** The school's ad setup on the API server stand-in, and what the server recorded of the ads. */
object Ads {
    /**
     * Flow.start() as a new process: statics that outlive a test in the same JVM start over (TheRouter's context,
     * the ad SDK's once-per-process init flag, the count of started screens).
     */
    fun start(): ApiServer = Flow.start().also {
        com.therouter.setContext(Flow.app)
        AdSdkManager::class.java.getDeclaredField("adInit").apply { isAccessible = true }.setBoolean(null, false)
        AppStateTracker::class.java.getDeclaredField("startedCount").apply { isAccessible = true }.setInt(null, 0)
    }

    /** Turns ads on with these positions open (spaceId "p<pos>", sceneId "s<pos>"), as the school's operator would. */
    fun open(server: ApiServer, vararg positions: Int, clickCloseNum: Int = 0, closing: Pair<String, String>? = null, hotStartTime: Int = 30) {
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

    fun noFill(on: Boolean) { System.setProperty("ad.stub.nofill", on.toString()) }

    /** Lets screen time pass a second at a time (count-downs, delays) until [done] holds (20 s at most). */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(20) { if (done()) return true; Screen.idle(1); Thread.sleep(50) }
        return done()
    }
}
