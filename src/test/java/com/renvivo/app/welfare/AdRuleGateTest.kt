package com.renvivo.app.welfare

import com.anythink.core.api.ATSDK
import com.renvivo.app.Flow
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.TimeAsyncManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import com.renvivo.app.home.HomeFlow

/** Job 1: the school's ad rule reaches the app when home opens, starts the ad SDK and gates each ad position. */
@RunWith(RobolectricTestRunner::class)
class AdRuleGateTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, and
     * Ads.start resets the per-process statics first.
     */
    private val server = Ads.start()

    @After
    fun stop() = server.stop()

    /**
     * The AdUtils checks read the rule that home fetches, so every test waits here for mAdRule
     * before asking about any position.
     */
    private fun loggedInWithRule(clickCloseNum: Int = 0, closing: Pair<String, String>? = null) {
        Ads.rule(server, 34, 4, clickCloseNum = clickCloseNum, closing = closing)
        HomeFlow.home()
        Flow.until { appViewModel.mAdRule.value != null }
    }

    @Test
    fun homeLoadsTheRuleStartsTheSdkAndOpensOnlyRuledPositions() {
        loggedInWithRule()
        assertEquals("p34", AdUtils.checkAdSpace(34)?.spaceId)
        // Position 35 is not in the seeded rule, so it gets no ad space.
        assertNull(AdUtils.checkAdSpace(35))
        assertTrue(ATSDK.isInited())
        assertEquals(true, eventViewModel.firstAdInit.value)
    }

    @Test
    fun adFreeTimeClosesEveryPositionForItsMinutes() {
        loggedInWithRule()
        assertTrue(AdUtils.isCanShow(34))
        AdUtils.grantAdFreeTime(10)
        assertFalse(AdUtils.isCanShow(34))
        val status = JSONObject(AdUtils.getAdFreeStatus())
        assertTrue(status.getBoolean("isAdFree"))
        // Ten minutes of ad-free time is 600 seconds; the lower bound of 595 leaves room for the
        // seconds that pass between granting and reading.
        assertTrue(status.getLong("remainingSeconds") in 595..600)
    }

    @Test
    fun closingTimeAndTheCloseCountLimitCloseAPosition() {
        loggedInWithRule(clickCloseNum = 2, closing = "00:00" to "23:59")
        // the server's clock at noon: both bounds are exclusive, so at 23:59 and 00:00 the window is open
        TimeAsyncManager.asyncTimeMillis(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis)
        // Noon falls inside the 00:00 to 23:59 closing window, so position 34 is closed even
        // though the rule opens it.
        assertFalse(AdUtils.isCanShow(34))
        // Both positions are closed twice, which meets clickCloseNum 2, yet only position 4
        // reaches the limit while 34 stays under it.
        repeat(2) { AdUtils.saveCloseAdCount(4); AdUtils.saveCloseAdCount(34) }
        assertFalse(AdUtils.isNotMaxCount(4))
        assertTrue(AdUtils.isNotMaxCount(34))
    }
}
