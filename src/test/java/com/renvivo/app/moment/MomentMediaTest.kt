package com.renvivo.app.moment

import android.app.Activity
import android.media.MediaMetadataRetriever
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity
import com.renvivo.app.ui.moment.activity.QnVideoTrimActivity
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Job 7: browse a moment's photos and save one ("app/moment/browsePhotos"); trim a video ("app/moment/videoTrim"). */
@RunWith(RobolectricTestRunner::class)
class MomentMediaTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun photosAreBrowsedFromTheChosenOneAndTheShownOneIsSavedToTheAlbum() {
        Moments.teacher()
        val pic = File(Flow.app.cacheDir, "p.jpg").apply { writeBytes(byteArrayOf(-1, -40, 1, 2, 3)) }
        val file = PublishFile(compressFilePath = pic.path)
        VolcengineFileUploader().apply {
            setUploadResultListener(object : VolcengineFileUploader.UploadResultListener {
                override fun onUploadFileFailed(error: String) = error(error)
                override fun onUploadFileSuccess() {}
                override fun onUploadCancel() {}
            })
        }.startUpload(file)
        shadowOf(Flow.app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val browse = Moments.open<BrowseMomentPhotosActivity>("app/moment/browsePhotos",
            "urls" to mutableListOf("${server.url}none.jpg", file.url), "index" to 1)
        assertEquals("2/2", browse.titleBar!!.title.toString())
        browse.titleBar!!.rightView.performClick()
        assertTrue(Flow.until { File(Constant.DCIM_PATH).listFiles().orEmpty().any { it.readBytes().contentEquals(pic.readBytes()) } })
    }

    @Test
    fun trimmingAClipReturnsTheTrimmedFileAndSaysItWasTrimmed() {
        Moments.routesReady()
        val clip = File(Flow.app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val trim = Moments.open<QnVideoTrimActivity>("app/moment/videoTrim", "videoPath" to clip.path, "trimMaxDuration" to 10)
        trim.onVideoRangeChanged(0, 10_000)     // the range slider dragged to the first 10 s
        trim.mBind.tvEnter.performClick()
        assertTrue(Flow.until { trim.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val result = shadowOf(trim).resultIntent
        assertTrue(result.getBooleanExtra("isTrim", false))
        assertArrayEquals(clip.readBytes(), File(result.getStringExtra("videoPath")!!).readBytes())
    }
}
