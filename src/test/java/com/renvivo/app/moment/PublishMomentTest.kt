package com.renvivo.app.moment

import android.graphics.Bitmap
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

/**
 * Job 3, background half: what the publish page hands to PublishMomentWorker is compressed, uploaded
 * through VolcengineFileUploader to the object-storage stand-in, posted, and shown by the feed.
 */
@RunWith(RobolectricTestRunner::class)
class PublishMomentTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun picture(): File = File(Flow.app.cacheDir, "pic.jpg").apply {
        val b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        outputStream().use { b.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The record the publish page writes for text + one picture, seen by class 大一班. */
    private fun publish(text: String) = PublishMomentWorker.start(PublishMomentData(
        userId = userID, title = "", content = text, tempId = "", momentType = 3, isAddGrowthRecord = 0,
        media = arrayListOf(PublishFile(filePath = picture().path, type = 1)),
        viewScopeData = FilterData(Type.TYPE_CHOOSE_CLASSES, arrayListOf(DepartmentsResponse(id = "301", name = "大一班")))))

    private fun record() = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)

    @Test
    fun pictureMomentIsUploadedPostedAndShownFirstInTheFeed() {
        Moments.teacher()
        val feed = Flow.open<MomentListActivity>("app/moment/list")
        publish("新学期第一天")
        assertTrue(Flow.until(30) { record() == null && feed.mMomentAdapter.data.firstOrNull()?.content == "新学期第一天" })
        val media = feed.mMomentAdapter.data[0].media!!.single()
        val stored = URL(media.url).readBytes()
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), stored.copyOf(2))
    }

    @Test
    fun failedUploadIsShownAndTappingRetryPublishesAfterSigningInAgain() {
        Moments.teacher()
        val feed = Flow.open<MomentListActivity>("app/moment/list")
        server.store.revokeAll("86", "13800000002")   // the session ends: no upload credentials
        publish("重试一下")
        assertTrue(Flow.until(30) { record()?.publishState == PublishMomentState.FAILED })
        Moments.teacher()
        feed.mBind.uploadMomentStateView.tvUploadFailState.performClick()
        assertTrue(Flow.until(30) { record() == null })
        val again = Flow.open<MomentListActivity>("app/moment/list")
        assertTrue(Flow.until { again.mMomentAdapter.data.firstOrNull()?.content == "重试一下" })
    }

    @Test
    fun cancellingSavesTheDraftUnderTheUsersOwnKey() {
        Moments.teacher()
        val feed = Flow.open<MomentListActivity>("app/moment/list")
        server.store.revokeAll("86", "13800000002")
        publish("草稿")
        assertTrue(Flow.until(30) { record()?.publishState == PublishMomentState.FAILED })
        Screen.idle()
        feed.mBind.uploadMomentStateView.tvCancelUploadMoment.performClick()
        Screen.tap("取消发布并保存草稿")
        assertNull(record())
        val draft = getMmkvObject("publishMomentDraft_$userID", PublishMomentData::class.java)
        assertEquals("草稿", draft!!.content)
        val mine = userID
        Moments.teacher("13800000001")          // another account on this phone has no draft
        Flow.until { userID != mine }
        assertNull(getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, PublishMomentData::class.java))
    }
}
