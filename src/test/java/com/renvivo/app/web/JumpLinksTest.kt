package com.renvivo.app.web

import android.content.Intent
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.pbl.activity.MaterialsUploadListActivity
import com.therouter.setContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JumpUtils: what each kind of link opens. */
@RunWith(RobolectricTestRunner::class)
class JumpLinksTest {
    private val server = Flow.start().also { setContext(Flow.app) } // TheRouter keeps the first test's app otherwise

    @After
    fun stop() = server.stop()

    /**
     * Polls until an activity start has been recorded and keeps that intent. nextStartedActivity
     * removes the intent it returns, so it is captured on the first non-null read. If nothing
     * starts before Flow.until gives up, the final !! throws.
     */
    private fun jump(link: String): Intent {
        JumpUtils.jump(Flow.app, link)
        var started: Intent? = null
        Flow.until { shadowOf(Flow.app).nextStartedActivity?.also { started = it } != null }
        Screen.idle()
        return started!!
    }

    @Test
    fun eachLinkKindOpensItsScreen() {
        val web = jump("https://h5.example/notice?id=7&hideTitle=1")
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://h5.example/notice?id=7&hideTitle=1", web.getStringExtra("url"))
        // The query value hideTitle=1 becomes a boolean extra set to true, while the full URL is
        // still passed through unchanged.
        assertEquals(true, web.extras!!.getBoolean("hideTitle"))

        val app = jump("app://app/pbl/materialsUploadList?from=h5&n=2")
        assertEquals(MaterialsUploadListActivity::class.java.name, app.component!!.className)
        assertEquals("h5" to "2", app.getStringExtra("from") to app.getStringExtra("n"))

        val rn = jump("rn://BabyTask?id=3&showBottomBanner=true")
        assertEquals(ReactNativeActivity::class.java.name, rn.component!!.className)
        assertEquals("BabyTask?id=3&showBottomBanner=true", rn.getStringExtra("initialRoute"))
        assertEquals(true, rn.getBooleanExtra("showBottomBannerAd", false))

        var tab: HomeActivity.PageType? = null
        // The observer is attached before the jump so that the tab change the home route publishes
        // is captured.
        eventViewModel.homePageChange.observeForever { tab = it }
        val home = jump("app/teacher/home/discover")
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(HomeActivity.PageType.TEACHER_DISCOVER, tab)
    }

    @Test
    fun browseTaskLinksCarryTheTaskAndAtLeast1000Seconds() {
        // A task duration of 30 is raised to 1000, and isImmersive is not passed on as an extra. A
        // duration of 3000, already above 1000, is kept as it is.
        val short = jump("http://h5.example/read?taskId=t1&taskDuration=30&isImmersive=1")
        assertEquals("t1" to 1000L, short.getStringExtra("taskId") to short.getLongExtra("taskDuration", 0))
        assertFalse(short.hasExtra("isImmersive"))
        assertEquals(3000L, jump("http://h5.example/read?taskId=t1&taskDuration=3000").getLongExtra("taskDuration", 0))
    }

    @Test
    fun commonWebRoutesOpenTheirUrlAndQuerylessGamesOpenNothing() {
        assertEquals("https://h5.example/a", jump("app://app/home/commonWeb?url=https://h5.example/a").getStringExtra("url"))
        // A game route with no query starts no activity at all, so the next started activity stays
        // null.
        JumpUtils.jump(Flow.app, "app/game/idio")
        Screen.idle()
        assertNull(shadowOf(Flow.app).nextStartedActivity)
    }
}
