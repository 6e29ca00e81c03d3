/*
 * Plays Baby Online cameras for a logged-in teacher. The Config shadows send the native camera
 * session and its RTMP call to CameraServer. The first test checks the class tabs, the first
 * camera's stream and its watcher entry, then a tap that moves the player and the watcher to
 * another camera. It also waits for the cover upload. The second test logs in to the school's
 * camera server through the shadow, and expects its stream URL and the recorded key.
 */
package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the Baby Online screen of a teacher at an opened school. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraServer::class, CameraServer.Stream::class])
class BabyOnlinePlayTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Names of the users the server lists as watching a camera; a null user list counts as empty.
     */
    private fun watchers(platform: Int, liveId: String) =
        runBlocking { apiService.getCameraWatchUsers(platform, liveId) }.users.orEmpty().map { it.name }

    /**
     * first() throws if no camera has the id, and a missing cover reads as an empty string.
     */
    private fun cover(liveId: String) = runBlocking { apiService.getMonitorCameras() }.cameras.flatMap { it.cameras }
        .first { it.liveID == liveId }.snapshotURL.orEmpty()

    @Test
    fun classTabsListCamerasAndTheFirstPlaysItsStreamThenATapPlaysTheEzvizCamera() {
        Live.enter()
        val screen = Live.open<BabyOnlineActivity>("app/babyOnline/videoPlay")
        // Dismisses the mobile-data prompt if shown, since no play starts until it is answered.
        Live.acceptMobileData()
        val player = screen.mBind.player
        assertTrue(Flow.until { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        assertEquals("rtmp://live.campus.example/class/L301A", player.url)
        assertTrue(Screen.allTexts().containsAll(listOf("大一班", "小一班", "大一班教室", "大一班午睡室")))
        // Playing the first camera registers this user as its watcher under platform 1.
        assertTrue(Flow.until { watchers(1, "L301A") == listOf("李园长") })

        Screen.tap("大一班午睡室")
        // The tap must switch the player to the other camera and register the watcher there under
        // platform 4.
        assertTrue(Flow.until { player.deviceSerial == "E12345678" && watchers(4, "L301B") == listOf("李园长") })
        assertEquals(BabyOnlineVideoPlayer.Status.NORMAL, player.status)
        // Switching away also clears the watcher entry of the first camera.
        assertEquals(emptyList<String>(), watchers(1, "L301A"))
        // two seconds after the stream shows, a frame of a camera without a cover is uploaded and reported as its cover
        assertTrue(Flow.until { Screen.idle(1); cover("L301B").isNotEmpty() })
    }

    @Test
    fun aPrivateCameraComesOnlineThroughTheSchoolsCameraServerAndPlaysItsBypassStream() {
        Live.enter()
        val screen = Live.open<BabyOnlineActivity>("app/babyOnline/videoPlay")
        Live.acceptMobileData()
        Screen.tap("小一班")
        Screen.tap("小一班教室")
        val player = screen.mBind.player
        assertTrue(Flow.until { player.url == "rtmp://camera-server.campus.example/L302A" && player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        // CameraServer records each key it was asked to stream, so exactly one request, for L302A,
        // must have been made.
        assertEquals(listOf("L302A"), CameraServer.streamed)
    }
}
