/*
 * Covers the playback pages for a camera's recorded day and for the parents' highlights, plus the
 * playlist splitter on its own. The server is started with the default time zone set to the
 * school's, and both are reset after each test, so day and hour boundaries use that zone. The
 * first test opens playback from a camera row, plays a recording inline, and goes in and out of
 * full screen two ways. The second checks the hourly parts and one free view being used. The third
 * serves a synthetic playlist from a local HTTP server and checks where the parts are cut.
 */
package com.renvivo.app.lives

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.playback.M3u8Splitter
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity
import com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity
import com.renvivo.app.app.weight.player.SampleCoverVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Job 5: a camera's recordings of a day, the parents' highlights and their free views, the playlist cut into hour parts. */
@RunWith(RobolectricTestRunner::class)
class PlaybackHistoryTest {
    /**
     * The zone is set as the server starts, before any screen computes a day; stop() undoes both.
     */
    private val server = Flow.start().also { Live.inSchoolZone() }

    @After
    fun stop() = server.stop().also { Live.restore() }

    @Test
    fun theTeacherOpensACamerasPlaybackFromItsRowSeesYesterdaysHourlyRecordingsAndWatchesOneFullScreen() {
        Live.enter()
        Live.open<BabyOnlineActivity>("app/babyOnline/videoPlay")
        Live.acceptMobileData()
        assertTrue(Flow.until { Screen.allTexts().contains("户外操场") })
        // Taps "回放" inside the row that shows this camera's name, not the first "回放" on screen.
        Live.tapInRow("户外操场", "回放")
        val screen = Flow.follow<BabyOnlinePlaybackHistoryActivity>()!!
        assertEquals("L301C", screen.liveId)
        assertTrue(Flow.until { Screen.allTexts().contains("时间：08:00~09:00") })
        // Seven hourly recordings are listed for the day.
        assertEquals(7, screen.mBind.rv.adapter!!.itemCount)
        val row = screen.mBind.rv.getChildAt(0)
        // The cover tap starts the inline player in that row.
        row.findViewById<View>(R.id.ivCover).performClick()
        val video = row.findViewById<SampleCoverVideo>(R.id.videoPlayer)
        assertTrue(Flow.until { video.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        assertTrue(video.url.startsWith("https://playback.campus.example/L301C/"))
        // a tap on the picture shows the controls; 全屏 turns the page; the system back leaves full screen, upright again
        Screen.fingerTap(video.textureViewContainer)
        // A second fingerTap hits the full-screen button once the controls are shown.
        Screen.fingerTap(video.fullscreenButton)
        assertTrue(GSYVideoManager.isFullState(screen))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        // The system back leaves full screen and turns the page upright again.
        screen.onBackPressed()
        assertFalse(GSYVideoManager.isFullState(screen))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        // again in full screen, the copy's back button, tapped as a finger would, also leaves it
        Screen.fingerTap(video.fullscreenButton)
        // In full screen a copy of the player is shown, so its own back button is the one to tap.
        val back = video.fullWindowPlayer.backButton
        // The button must be shown and laid out with a size, or a finger tap could not hit it.
        assertTrue(back.isShown && back.width > 0 && back.height > 0)
        Screen.fingerTap(back)
        assertFalse(GSYVideoManager.isFullState(screen))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        // the date row, tapped as a finger would, opens the day picker
        Screen.fingerTap(screen.mBind.clDate)
        // The day picker is open once its "选择日期" title is on screen.
        assertTrue(Screen.allTexts().contains("选择日期"))
    }

    @Test
    fun theHighlightsPlaylistIsCutIntoHourPartsAndAPartCostsOneOfTheMonthsFreeViews() {
        Live.enter()
        // The route's extras pass the camera, a platform number and the title.
        val screen = Live.open<BabyOnlineParentPlaybackHistoryActivity>("app/babyOnline/watchParentPlaybackHistory", Bundle().apply {
            putString("liveId", "L302B"); putInt("platform", 6); putString("cameraName", "小一班精彩时刻")
        })
        assertTrue(Flow.until { Screen.allTexts().contains("时间：08:00~09:00") })
        assertTrue(Screen.allTexts().contains("今日剩余免费观看次数：3"))
        // Parts start on the hour. The 11:00 part ends at 11:30, where the recording stops, and
        // parts resume at 14:00 after a gap.
        assertEquals(listOf("08:00~09:00", "09:00~10:00", "10:00~11:00", "11:00~11:30", "14:00~15:00", "15:00~16:00", "16:00~17:00"),
            screen.mAdapter.data.map { "${it.startTime}~${it.endTime}" })
        screen.mBind.rv.getChildAt(0).findViewById<View>(R.id.ivCover).performClick()
        // Confirming uses one free view, as the label's count of 3 shows.
        Screen.tap("继续观看（剩余3次）")
        assertTrue(Flow.until { Screen.allTexts().contains("今日剩余免费观看次数：2") })
        // The server now counts one playback use.
        assertEquals(1, runBlocking { apiService.getVipFreeBenefits() }.playbackCnt)
    }

    @Test
    fun aPlaylistIsCutIntoHourPartsStartingAtALongSegmentWithAShortTailJoinedToTheLastPart() {
        // The first segment runs 3 seconds, from start to first.
        val start = 1_700_000_000_000L
        val first = start + 3_000
        val playlist = buildString {
            append("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:3.0,\n/seg/$start-$first.ts\n")
            // 750 segments of 10 seconds follow, so the recording runs from first to first +
            // 7,500,000 ms.
            for (i in 0 until 750) append("#EXTINF:10.0,\n/seg/${first + i * 10_000}-${first + (i + 1) * 10_000}.ts\n")
            append("#EXT-X-ENDLIST\n")
        }
        // Port 0 on loopback lets the OS pick a free port, which is read back from http.address.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // The length is sent before the body, so the whole playlist arrives in one response.
            createContext("/day.m3u8") { ex -> val b = playlist.toByteArray(); ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) } }
            start()
        }
        try {
            val out = File(Flow.app.cacheDir, "parts")
            val parts = M3u8Splitter.splitM3u8ByTimestamp("http://127.0.0.1:${http.address.port}/day.m3u8", 1, out.path)
            // Parts begin at first, not start: the cut begins at the first long segment, and the
            // second part starts an hour later at first + 3,600,000.
            assertEquals(listOf(first, first + 3_600_000), parts.map { it.startTimeTs })
            // An hour from the second start would end at first + 7,200,000. The 300 s left after
            // that are too short for a part of their own, so the last part runs to first +
            // 7,500,000.
            assertEquals(first + 7_500_000, parts[1].endTimeTs)
            // Each part is written as a file, and its segment paths are resolved against the
            // playlist's host and port.
            assertTrue(File(parts[1].filePath).readText().contains("http://127.0.0.1:${http.address.port}/seg/${first + 3_600_000}-"))
        } finally {
            // Stopped in finally so the server ends even when an assertion fails.
            http.stop(0)
        }
    }
}
