/*
 * Tests the publish worker and the feed without the publish screen. publish builds the
 * PublishMomentData that the send button would hand over, starts PublishMomentWorker and brings
 * the network up. The feed opened by feed is then watched for the new moment at its top. record
 * reads the hand-off stored under KEY_PUBLISH_MOMENT, which is null once a post completes or is
 * cancelled. The photo file exists only after takePhoto, so each test decides whether an upload
 * can read it.
 */
package com.renvivo.app.moment

import android.media.MediaMetadataRetriever
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.getMomentCacheDir
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.cloud.Net
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentType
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
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/**
 * Job 3: publishing, from where the publish screen's send button hands the moment to PublishMomentWorker to the
 * feed ("app/moment/list") showing it; the screen itself has its own tests.
 */
@RunWith(RobolectricTestRunner::class)
class PublishMomentTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * A fixed path in the cache dir that no test creates up front: takePhoto writes it and one
     * test deletes it.
     */
    private val photo = File(Flow.app.cacheDir, "spring.jpg")

    private fun feed(): MomentListActivity {
        // Signs in first so the feed is this staff member's, then waits for the first page, so the
        // new moment can be checked at index 0.
        Moments.teacher()
        return Flow.open<MomentListActivity>("app/moment/list").also { l -> Flow.until { l.mMomentAdapter.data.isNotEmpty() } }
    }

    /** What the publish screen's send button hands over: text plus one picked picture, the school's classes. */
    private fun publish(text: String, type: PublishMomentType = PublishMomentType.IMAGE, file: File = photo) {
        // One media item, whose type matches the moment's type; pageSource names the feed as where
        // the send started.
        PublishMomentWorker.start(PublishMomentData(
            userId = getUserID(), title = "", content = text, tempId = "", momentType = type.type,
            media = arrayListOf(PublishFile().apply { this.type = type.type; filePath = file.path }),
            pageSource = "MomentListActivity", isAddGrowthRecord = 0))
        Net.up()
    }

    private fun takePhoto() = ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo)

    private fun failed(list: MomentListActivity) = list.mBind.uploadMomentStateView.tvUploadFailState.isShown

    private fun record() = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)

    @Test
    fun textWithAPictureIsUploadedPostedAndShownAtTheTopOfTheFeed() {
        val list = feed()
        takePhoto()
        publish("春游照片")
        // A longer wait because the upload comes before the post.
        assertTrue(Flow.until(30) { list.mMomentAdapter.data.first().content == "春游照片" })
        val url = list.mMomentAdapter.data.first().media!!.single().url
        assertTrue(URL(url).readBytes().isNotEmpty())   // the picture's bytes are in the object storage
        assertNull(record())
    }

    @Test
    fun aPostedPicturesCopiesAreRemovedAndThePictureStays() {
        feed()
        takePhoto()
        publish("春游照片")
        // The hand-off clears once the moment is posted.
        assertTrue(Flow.until(30) { record() == null })
        // The worker's copies in the moment cache dir are gone, while the original picture stays.
        assertEquals(emptyList<String>(), File(getMomentCacheDir()).list()!!.toList())
        assertTrue(photo.exists())
    }

    @Test
    fun aFailedUploadIsRetriedFromTheFeedOrCancelledIntoTheUsersDraft() {
        ShadowBitmapFactory.setAllowInvalidImageData(false)  // a picture that is not there does not decode, as on a device
        val list = feed()
        publish("没拍好")                                  // the picture is not there: the upload fails
        assertTrue(Flow.until(30) { failed(list) })
        // The file exists now, so the retry from the feed's 上传失败 banner can upload it.
        takePhoto()
        Screen.tap("上传失败")
        Net.up()
        assertTrue(Flow.until(30) { list.mMomentAdapter.data.first().content == "没拍好" })
        assertNull(record())

        // Deleted again so that the second attempt fails too.
        photo.delete()
        publish("草稿")
        assertTrue(Flow.until(30) { failed(list) })
        // Cancelling with 取消发布并保存草稿 clears the hand-off and moves the moment into staff 2002's
        // draft.
        Screen.tap("取消")
        Screen.tap("取消发布并保存草稿")
        assertNull(record())
        assertEquals("草稿", getMmkvObject("publishMomentDraft_2002", PublishMomentData::class.java)!!.content)
    }

    @Test
    fun aVideoIsCompressedUploadedAndShownAsAVideoMoment() {
        val list = feed()
        val clip = File(Flow.app.cacheDir, "games.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // The bytes are not a real MP4, so its 8 s length is registered for the path.
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        publish("运动会视频", PublishMomentType.VIDEO, clip)
        assertTrue(Flow.until(30) { list.mMomentAdapter.data.first().content == "运动会视频" })
        assertEquals(2, list.mMomentAdapter.data.first().momentType)
        // The uploaded object has the clip's exact bytes.
        assertArrayEquals(clip.readBytes(), URL(list.mMomentAdapter.data.first().media!!.single().url).readBytes())
    }
}
