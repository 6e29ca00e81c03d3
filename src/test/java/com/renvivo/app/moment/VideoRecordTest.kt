/*
 * Tests the video recording screen ("app/moment/videoRecord"), both opened from the album's camera
 * tile and opened alone. hold presses the capture button with touch events, lets Screen.idle run
 * for the given seconds and releases, so the idle time sets the take's length. Whether the take
 * was kept shows in the confirm button, which is read by reflection. The first test carries the
 * recorded file through the row, the range and the send button into the feed; the second checks
 * the too-short and no-camera cases.
 */
package com.renvivo.app.moment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.luck.lib.camerax.widget.CaptureButton
import com.luck.lib.camerax.widget.CaptureLayout
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.cloud.Net
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity
import com.renvivo.app.ui.moment.activity.VideoRecordActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The album's camera tile in the publish screen's video tab records a video into the moment, and it is published as one. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * CaptureLayout keeps its buttons in private fields, so they are read by field name through
     * reflection; a wrong name throws NoSuchFieldException.
     */
    private fun CaptureLayout.child(name: String) =
        CaptureLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as View

    /**
     * Touches the button's centre at the current uptime, so the time between down and up is what
     * Screen.idle advances.
     */
    private fun CaptureButton.touch(action: Int) =
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, width / 2f, height / 2f, 0))

    /**
     * Reads the text from the toast's view only.
     */
    private fun toast(): String? = textOf(ShadowToast.getLatestToast()?.view)

    private fun textOf(v: View?): String? =
        (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }

    /**
     * Grants only the given permissions, then points routes at this test's app, because
     * Moments.open goes through TheRouter.
     */
    private fun recordScreen(vararg granted: String): VideoRecordActivity {
        shadowOf(Flow.app).grantPermissions(*granted)
        Moments.routesReady()
        return Moments.open("app/moment/videoRecord")
    }

    private fun VideoRecordActivity.hold(seconds: Long): CaptureLayout {
        val capture = findViewById<CaptureLayout>(R.id.captureLayout)
        val button = capture.child("btn_capture") as CaptureButton
        button.touch(MotionEvent.ACTION_DOWN)
        // The time held: 3 s passes the minimum in these tests, 1 s does not.
        Screen.idle(seconds)
        button.touch(MotionEvent.ACTION_UP)
        Screen.idle()
        return capture
    }

    @Test
    fun theCameraTileRecordsAVideoThatIsPublishedAsAVideoMoment() {
        shadowOf(Flow.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val publish = Moments.publishScreen()
        publish.findViewById<View>(R.id.ivVideo).performClick()
        Screen.idle()
        // The video tab's album grid, where holder 0 is the camera tile.
        val grid = publish.mPictureSelectorFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(Flow.until { grid.findViewHolderForAdapterPosition(0) != null })
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()   // the camera tile
        Screen.idle()

        val record = Flow.follow<VideoRecordActivity>()!!
        // A 3 s hold is long enough to bring up the confirm button.
        val confirm = record.hold(3).child("btn_confirm")
        assertTrue(confirm.isShown)                                         // long enough: confirm or record again
        confirm.performClick()
        assertTrue(Flow.until { record.isFinishing })
        // The result carries the saved file's path under videoPath.
        val path = shadowOf(record).resultIntent.getStringExtra("videoPath")!!
        assertTrue(File(path).exists())

        // Handed back, the recording becomes the row's only item.
        Moments.back(publish, record)
        assertTrue(Flow.until { publish.mHorAdapter.data.isNotEmpty() })
        assertEquals(path, publish.mHorAdapter.data.single().realPath)
        assertTrue(publish.findViewById<View>(R.id.ivVideo).isSelected)         // a video moment: the picture tab is shut
        assertFalse(publish.findViewById<View>(R.id.ivPicture).isSelected)

        // sent with no media facts registered: the saved MP4's own header gives its length and size
        publish.mBind.llViewingRange.performClick()
        val range = Flow.follow<SetVisibleRangeActivity>()!!
        range.setResult(Activity.RESULT_OK, Intent().putExtra("visibleRange",
            FilterData(Type.TYPE_CHOOSE_CLASSES, arrayListOf(DepartmentsResponse("301", "大一班")))))
        Moments.back(publish, range)
        publish.mBind.etContent.setText("运动会")
        Screen.fingerTap(publish.mBind.titleBar.bar.rightView)
        Net.up()
        val list = ActivityUtils.getActivityList().filterIsInstance<MomentListActivity>().single()
        assertTrue(Flow.until(30) { list.mMomentAdapter.data.first().content == "运动会" })
        val moment = list.mMomentAdapter.data.first()
        assertEquals(2, moment.momentType)                                      // a video moment, not text
        assertTrue(moment.media!!.single().duration!! > 0)                       // its length, read from the file's header
        assertArrayEquals(File(path).readBytes(), URL(moment.media!!.single().url).readBytes())
    }

    @Test
    fun aTakeUnderTheMinimumIsDroppedAndNoCameraMeansNoRecording() {
        val record = recordScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A 1 s hold is under the minimum: no confirm button, and a toast.
        assertFalse(record.hold(1).child("btn_confirm").isShown)
        assertEquals("录制时间太短", toast())

        // The camera is denied for the next screen, and the first screen is finished so only the
        // new one is live.
        shadowOf(Flow.app).denyPermissions(Manifest.permission.CAMERA)
        record.finish()
        val noCamera = recordScreen()
        // Without the camera, the screen warns when it opens, and holding keeps no take.
        assertEquals("摄像头配置错误", toast())
        assertFalse(noCamera.hold(3).child("btn_confirm").isShown)
    }
}
