/*
 * Opens full screen from the Baby Online player and checks the paging and the index handed back.
 * The full-screen page starts on the playing camera, and its title follows the pager. Back must
 * set RESULT_OK with the shown index, and once that result is delivered the home player switches
 * to that camera.
 */
package com.renvivo.app.lives

import android.app.Activity
import android.content.Intent
import com.renvivo.app.Flow
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: full screen from the Baby Online player, paging to the next camera and back. */
@RunWith(RobolectricTestRunner::class)
class FullScreenPlayTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun fullScreenPagesThroughTheClassCamerasAndGivesTheShownIndexBack() {
        Live.enter()
        val home = Live.open<BabyOnlineActivity>("app/babyOnline/videoPlay")
        Live.acceptMobileData()
        assertTrue(Flow.until { home.mBind.player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        // The first camera must be playing before full screen is entered, or the full-screen page
        // would open without a playing camera.
        home.mBind.player.ivFullScreen.performClick()
        val full = Flow.follow<BabyOnlineFullScreenPlayActivity>()!!
        assertEquals("大一班教室", full.mBind.tvTitle.text.toString())
        // Setting the pager item directly stands for a swipe to the next camera.
        full.mBind.viewPager.currentItem = 1
        assertTrue(Flow.until { full.mBind.tvTitle.text.toString() == "大一班午睡室" })

        // Pressing back is what produces the result, so it is read only after this call.
        full.onBackPressed()
        val result = shadowOf(full).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(full).resultCode)
        assertEquals(1, result.getIntExtra("index", -1))
        // Robolectric does not route the result, so it is delivered by hand with a copy of the
        // result intent.
        shadowOf(home).receiveResult(full.intent, Activity.RESULT_OK, Intent(result))
        assertTrue(Flow.until { home.mBind.player.deviceSerial == "E12345678" })
        // The home page must move its playing index to the returned 1, not only its player.
        assertEquals(1, home.playingIndex)
    }
}
