/*
 * Checks the media screens of moments: browsing and saving photos, inline and full-page video, the
 * full photo list from the home campus card, and video trimming. posted() first puts each named
 * file into the stub server's object storage under "moment". It then publishes a class-301 moment
 * whose files point at those server URLs, so the screens load real bytes. details() opens the
 * details route and waits for the moment before idling the UI. The trim test skips the server
 * moment: it writes a local clip and gives it a duration through Robolectric's metadata shadow.
 */
package com.renvivo.app.moment

import android.Manifest
import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.home.HomeFlow
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.campus.adapter.TeacherCampusMomentAdapter
import com.renvivo.app.ui.moment.MomentDetailsActivity
import com.renvivo.app.ui.moment.MomentPhotoListActivity
import com.renvivo.app.ui.moment.MomentVideoPlayActivity
import com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity
import com.renvivo.app.ui.moment.activity.QnVideoTrimActivity
import com.renvivo.stub.server.ObjectStorage
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * Job 7: browse a moment's photos and save one ("app/moment/browsePhotos"), play its video ("app/moment/videoPlay"),
 * all its pictures ("app/moment/photoList"); trim a video ("app/moment/videoTrim").
 */
@RunWith(RobolectricTestRunner::class)
class MomentMediaTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** 王老师's moment for class 301 with [type] files stored at [names]; its id. */
    private fun posted(type: PublishMomentType, vararg names: String): String {
        // Each file's content is its own name as bytes, which lets the save test tell the saved
        // picture from the others.
        names.forEach { ObjectStorage.of(server.store).put("moment", it, it.toByteArray()) }
        // Each file's cover URL is the same as its media URL.
        val files = names.map { PublishFile(url = "${server.url}moment/$it", type = type.type, cover = "${server.url}moment/$it") }
        return runBlocking { apiService.publishMoment(PublishMomentParam("", "", "春游", "", type.type, arrayListOf(), 1,
            arrayListOf("301"), ArrayList(files), 0).createParams()) }.momentId!!
    }

    private fun details(id: String): MomentDetailsActivity {
        val d = Moments.open<MomentDetailsActivity>("app/moment/details", "momentId" to id)
        Flow.until { d.mViewModel.momentInfo.value != null }
        Screen.idle()
        return d
    }

    @Test
    fun aTappedPictureIsBrowsedFromThereAndSavedToTheAlbum() {
        Moments.teacher()
        // The image-read permission is granted first, so saving to the album is not stopped by a
        // permission request.
        shadowOf(Flow.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val d = details(posted(PublishMomentType.IMAGE, "a.jpg", "b.jpg"))
        d.mBind.layoutMultiImage1.ivSecondImage.performClick()
        Screen.idle()
        val browse = Flow.follow<BrowseMomentPhotosActivity>()!!
        // Tapping the second of two pictures opens the browser on that picture, so its title reads
        // "2/2".
        assertEquals("2/2", browse.titleBar!!.title.toString())
        browse.titleBar!!.rightView.performClick()
        val b = ObjectStorage.of(server.store).get("moment", "b.jpg")
        // The save counts only once a file in the DCIM folder has exactly the bytes stored for
        // b.jpg. That proves the second picture, not the first, was saved.
        assertTrue(Flow.until { File(Constant.DCIM_PATH).listFiles().orEmpty().any { it.readBytes().contentEquals(b) } })
    }

    @Test
    fun aMomentsVideoWaitsForItsStartButtonPlaysItsUrlAndAFingerHeldOnItOffersToSaveIt() {
        Moments.teacher()
        val d = details(posted(PublishMomentType.VIDEO, "v.mp4"))
        val inline = d.mBind.gsyPlayer
        // The inline player waits in the paused state rather than starting by itself; only a tap
        // on its start button starts playback.
        assertTrue(Flow.until { inline.currentState == GSYVideoView.CURRENT_STATE_PAUSE })
        assertFalse(inline.findViewById<View>(R.id.ivDownload).isShown)     // no 下载 on the details page
        assertFalse(inline.backButton.isShown)     // nor a back button: the page has its own title bar
        Screen.fingerTap(inline.findViewById(R.id.ivStart))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, inline.currentState)
        inline.thumbImageViewLayout.performClick()
        Screen.idle()
        val page = Flow.follow<MomentVideoPlayActivity>()!!
        val player = page.mBind.gsyPlayer
        assertEquals("${server.url}moment/v.mp4", player.url)
        assertTrue(Flow.until { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        player.findViewById<View>(R.id.ivDownload).let { assertTrue(it.isShown && it.width > 0 && it.height > 0) }
        val c = player.textureViewContainer
        val at = IntArray(2).also { c.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        // Down and up are sent in the video area at 80% of its height; the DOWN's down time and
        // event time are both t, and the UP's event time is read after the UI idles.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {   // held past the long-press timeout, below the controls
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, at[0] + c.width / 2f, at[1] + c.height * 0.8f, 0).also { c.rootView.dispatchTouchEvent(it); it.recycle() }
            Screen.idle()
        }
        assertTrue(Screen.allTexts().contains(player.context.getString(R.string.save_to_phone)))
        // The last root is the window holding the menu; a tap there, beside the menu, must close
        // it.
        Screen.fingerTap(Screen.roots().last())     // a tap beside the menu closes it
        assertFalse(Screen.allTexts().contains(player.context.getString(R.string.save_to_phone)))
        player.backButton.let { assertTrue(it.isShown && it.width > 0 && it.height > 0) }     // the page's only way out
        Screen.fingerTap(player.backButton)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theCampusCardsThirdPictureListsAllPicturesOfAMomentWithMore() {
        val names = arrayOf("1.jpg", "2.jpg", "3.jpg", "4.jpg")
        Moments.teacher()
        val id = posted(PublishMomentType.IMAGE, *names)
        val home = HomeFlow.home()
        val rv = home.supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single().mBind.rvMoment
        // The home screen's campus list must have the new moment on top before its third picture
        // is tapped.
        assertTrue(Flow.until { (rv.adapter as TeacherCampusMomentAdapter).data.firstOrNull()?.momentID == id })
        Moments.rowView<View>(rv, 0, R.id.ivThirdImage).performClick()
        Screen.idle()
        val list = Flow.follow<MomentPhotoListActivity>()!!
        // A moment with four pictures opens the full list with all four URLs in posting order, not
        // only the ones the card shows.
        assertEquals(names.map { "${server.url}moment/$it" }, list.urls)
        assertEquals(4, list.mBind.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun trimmingAClipReturnsTheTrimmedFileAndSaysItWasTrimmed() {
        Moments.routesReady()
        // The clip is 4096 bytes of counting values, so the byte comparison at the end checks
        // exact content.
        val clip = File(Flow.app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // The shadow reports a 30 000 ms duration for this path, longer than the 10 s limit passed
        // to the trim screen.
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val trim = Moments.open<QnVideoTrimActivity>("app/moment/videoTrim", "videoPath" to clip.path, "trimMaxDuration" to 10)
        trim.onVideoRangeChanged(0, 10_000)     // the range slider dragged to the first 10 s
        trim.mBind.tvEnter.performClick()
        assertTrue(Flow.until { trim.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val result = shadowOf(trim).resultIntent
        assertTrue(result.getBooleanExtra("isTrim", false))
        // The returned file must hold the same bytes as the source clip, and the result must carry
        // isTrim true.
        assertArrayEquals(clip.readBytes(), File(result.getStringExtra("videoPath")!!).readBytes())
    }
}
