/*
 * Exercises the listening and meeting recorder screens against the test server. Before each test,
 * a paced silent microphone is installed, the school account is logged in, and the record-audio
 * permission is granted. The tests tap the screen buttons, read the status the server stored for
 * each listening or meeting id, and then check the uploaded WAV in object storage. One test also
 * leaves mid-recording and comes back, checking what was kept on the device in between.
 */
package com.renvivo.app.web

import android.Manifest
import android.view.View
import androidx.core.os.bundleOf
import com.google.gson.JsonObject
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.data.model.bean.meeting.MeetingRecordingInfo
import com.renvivo.app.ui.ai.listening.activity.ListeningRecorderActivity
import com.renvivo.app.ui.ai.smartmeeting.activity.MeetingMemberActivity
import com.renvivo.app.ui.ai.smartmeeting.activity.SmartMeetingActivity
import com.renvivo.stub.server.ObjectStorage
import com.renvivo.stub.server.WebEndpoints
import com.therouter.setContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.net.URI

/** Listening and meeting recorders: start, record, pause, stop, the WAV file uploaded and handed to the server. */
@RunWith(RobolectricTestRunner::class)
class RecorderScreensTest {
    private val server = Flow.start().also { setContext(Flow.app) }
    /**
     * A view over the server's store, holding per-id listening and meeting status objects and the
     * recording records the app submitted.
     */
    private val affairs = WebEndpoints.affairs(server.store)

    @Before
    fun signIn() {
        // the microphone: silence, delivered at 16 kHz 16-bit mono pace
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            /**
             * Sleeps n/32 ms, because 16,000 samples/s × 2 bytes = 32 bytes per ms. For example, a
             * 3,200-byte read takes 100 ms, so recording time advances roughly as on a device.
             */
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int { Thread.sleep(n / 32L); return n }
        } }
        Flow.login() // then the school LoginPassActivity enters
        // The school id is stored first, then the account info fetched from the server is passed
        // to login. The wait ends once the user id is 2001.
        putMmkvString("schoolId", "1001")
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        assertTrue(Flow.until { getUserID() == "2001" })
        shadowOf(Flow.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() = server.stop()

    private fun shows(text: String) = Flow.until { text in Screen.allTexts() }
    /** A user's tap: the buttons ignore a tap within 500 ms (real time) of the one before. */
    private fun tap(v: View) { Thread.sleep(500); v.performClick(); Screen.idle() }
    /**
     * Throws if the status object is missing, so a status the server never recorded fails the
     * test.
     */
    private fun status(o: JsonObject?) = o!!.get("status").asInt

    /** The WAV the server got: in the object storage, as long as the app said, with a RIFF header. */
    private fun uploaded(id: String): ByteArray {
        val rec = affairs.recordings[id]!!
        // The path of fileUrl, with its leading slash dropped, is split once into bucket and key.
        // For example, "/b/x/y.wav" gives "b" and "x/y.wav".
        val (bucket, key) = URI(rec.get("fileUrl").asString).path.substring(1).split("/", limit = 2)
        val wav = ObjectStorage.of(server.store).get(bucket, key)
        // The size the app reported must equal the number of bytes actually stored.
        assertEquals(rec.get("fileSize").asString.toInt(), wav.size)
        assertEquals("RIFF", String(wav, 0, 4))
        return wav
    }

    @Test
    fun listeningRecordingIsKeptAcrossLeavingAndUploadedAtTheEnd() {
        var act = Flow.open<ListeningRecorderActivity>("app/listening/listeningRecorder", bundleOf("id" to "701"))
        assertTrue(shows("授课老师：李园长") && shows("学生：小明、小红"))
        tap(act.mBind.btStart)
        assertTrue(shows("录音中"))
        assertEquals(WebEndpoints.RECORDING, status(affairs.listening["701"]))
        // Waits until the duration reads 00:01 to 00:09, so at least a second has been recorded
        // before leaving.
        assertTrue(Flow.until { act.mBind.tvRecordingDuration.text.matches(Regex("00:0[1-9]")) })

        // leaving while recording asks first; the recording so far stays on the device
        act.onBackPressed()
        Screen.tap("退出")
        // The recording info saved in MMKV under the id's key must survive leaving, with a
        // non-zero duration. The audio file's length so far is kept for comparison with the final
        // upload.
        val kept = getMmkvObject(MmkvConstant.getListeningInfoKey("701"), MeetingRecordingInfo::class.java)!!
        assertTrue(kept.recordDuration > 0)
        val first = File(kept.audioFilePath).length()

        act = Flow.open("app/listening/listeningRecorder", bundleOf("id" to "701"))
        assertTrue(shows("已暂停") && shows("继续录音"))
        // On return the screen is paused and shows the saved duration, formatted by the view
        // model's own formatter.
        assertEquals(act.mViewModel.formatVoiceDuration(kept.recordDuration), act.mBind.tvRecordingDuration.text)
        tap(act.mBind.btStartOrPauseRecord)
        assertTrue(shows("录音中"))
        tap(act.mBind.btStop)
        Screen.tap("结束录音")
        assertTrue(shows("确定完成本次听课记录吗？"))
        assertEquals(WebEndpoints.ENDED, status(affairs.listening["701"]))
        assertTrue(uploaded("701").size > first) // the second part was added to the first
        Screen.tap("完成")
        assertTrue(act.isFinishing)
        // After finishing, both the saved info and the local audio file are gone.
        assertNull(getMmkvObject(MmkvConstant.getListeningInfoKey("701"), MeetingRecordingInfo::class.java))
        assertFalse(File(kept.audioFilePath).exists())
    }

    @Test
    fun meetingOrganizerRecordsPausesAndEndsTheMeeting() {
        val act = Flow.open<SmartMeetingActivity>("app/smartMeeting/meetingRecorder", bundleOf("meetingId" to "801"))
        assertTrue(shows("春季开放日安排"))
        tap(act.mBind.btStartMeeting)
        assertTrue(shows("录音中"))
        assertEquals(WebEndpoints.RECORDING, status(affairs.meetings["801"]))
        tap(act.mBind.btStartOrPauseRecord)
        assertTrue(shows("已暂停"))
        tap(act.mBind.btStartOrPauseRecord)
        assertTrue(shows("录音中"))
        tap(act.mBind.btStopMeeting)
        Screen.tap("结束录音")
        assertTrue(shows("确定完成本次会议记录吗？"))
        assertEquals(WebEndpoints.ENDED, status(affairs.meetings["801"]))
        // The meeting recording is submitted with format "wav", and the stored bytes must pass the
        // size and RIFF checks.
        assertEquals("wav", affairs.recordings["801"]!!.get("fileFormat").asString)
        uploaded("801")
    }

    @Test
    fun allAttendeesListsEveryMemberOfTheMeeting() {
        val act = Flow.open<SmartMeetingActivity>("app/smartMeeting/meetingRecorder", bundleOf("meetingId" to "802"))
        assertTrue(shows("新学期工作部署"))
        assertTrue(act.mBind.tvAllMember.isShown) // the meeting page has room for five of the six
        tap(act.mBind.tvAllMember)
        Flow.follow<MeetingMemberActivity>()!!
        val names = listOf("王老师", "李园长", "张老师", "赵老师", "陈老师", "刘保健医")
        assertTrue(Flow.until { Screen.texts().containsAll(names) })
    }
}
