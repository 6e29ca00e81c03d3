/*
 * Drives the publish screen's album panel under Robolectric. Tests list real files in a fake media
 * store, open the publish screen through Moments.publishScreen and tick album items by their
 * select box. They then check the horizontal row (mHorAdapter), the bottom sheet, the trim screen
 * and, in two tests, the feed. Every test that uses files adds them with onDevice before it opens
 * the screen, so the album's first query already sees them. send holds the range-and-send steps
 * that both feed-reaching tests share.
 */
package com.renvivo.app.moment

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.luck.picture.lib.basic.completeSelectView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.Screen
import com.renvivo.app.cloud.Net
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import com.renvivo.app.ui.moment.activity.QnVideoTrimActivity
import com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import com.luck.picture.lib.R as PsR
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.config.SelectorProviders

/** The publish screen's album panel ("app/moment/publish"): the device's media picked, removed, trimmed, sent. */
@RunWith(RobolectricTestRunner::class)
class PublishAlbumTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server; stop shuts it
     * after the test, pass or fail.
     */
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** The device's media store: the columns PictureSelector's page loader reads, one row per file; media_type filters. */
    class MediaStore : ContentProvider() {
        // One map per file, keyed by column name: onDevice appends to it and query reads it, so a
        // file added after a query shows only on the next query.
        val rows = mutableListOf<Map<String, Any>>()
        override fun onCreate() = true
        // The cursor has exactly the requested columns, and a column missing from a row comes back
        // null. With selection args, a row is kept only if its media_type as text equals one of
        // them: a video row ("3") passes ["3"] but not ["1"]. Without args, every row is returned.
        // Selection and sort are ignored, so rows come back in insertion order.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                rows.filter { args == null || it["media_type"].toString() in args }.forEach { r -> addRow(projection!!.map { r[it] }) }
            }
        // The write and type operations do nothing; the album only queries.
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val store = Robolectric.setupContentProvider(MediaStore::class.java, "media")

    /** A file on the device, listed in the media store (image: a real JPEG; video: [ms] long). */
    private fun onDevice(name: String, video: Boolean = false, ms: Long = 0): File {
        // The file really exists in the app's external DCIM folder, so thumbnails and uploads read
        // actual bytes.
        val f = File(Flow.app.getExternalFilesDir("DCIM"), name)
        // A video is 4096 bytes of a counting pattern, not a playable MP4, so its duration comes
        // only from the row's duration column or metadata registered with
        // ShadowMediaMetadataRetriever. An image is a blank 640x480 JPEG that decodes.
        if (video) f.writeBytes(ByteArray(4096) { it.toByte() }) else ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", f)
        // store.rows.size is read before the row is added, so the first file gets _id 100 and the
        // second 101. date_added also grows by one per file, so later files are newer. media_type
        // is 1 for images and 3 for videos, the MediaStore.Files values that query filters on.
        store.rows += mapOf("_id" to store.rows.size + 100L, "_data" to f.path, "mime_type" to if (video) "video/mp4" else "image/jpeg",
            "width" to 640, "height" to 480, "duration" to ms, "_size" to f.length(), "bucket_display_name" to "Camera",
            "_display_name" to name, "bucket_id" to 42L, "date_added" to 1_700_000_000L + store.rows.size, "orientation" to 0,
            "media_type" to if (video) 3 else 1)
        return f
    }

    /**
     * Null until the publish screen has attached its picture selector fragment and that fragment's
     * view exists; callers poll it.
     */
    private fun grid(p: PublishMomentActivity): RecyclerView? = p.mPictureSelectorFragment?.view?.findViewById(PsR.id.recycler)

    /** Taps the select box of album item [pos] (0 is the camera tile), once the album shows it. */
    private fun select(p: PublishMomentActivity, pos: Int) {
        // The album loads its page asynchronously, so the test waits for the holder; assertTrue
        // fails clearly here rather than with a null below.
        assertTrue(Flow.until { grid(p)?.findViewHolderForAdapterPosition(pos) != null })
        grid(p)!!.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(PsR.id.btnCheck).performClick()
        // Lets the selection callbacks reach the row before the caller checks it.
        Screen.idle()
    }

    /** Class 301 chosen as the visible range (handed back as SetVisibleRangeActivity does), [text] typed, sent: the feed's new moment. */
    private fun send(publish: PublishMomentActivity, text: String): MomentInfo {
        // The range screen is opened but not used: its result, class 301, is set directly and
        // handed back, since a teacher cannot send without a range.
        publish.mBind.llViewingRange.performClick()
        val range = Flow.follow<SetVisibleRangeActivity>()!!
        range.setResult(Activity.RESULT_OK, Intent().putExtra("visibleRange",
            FilterData(Type.TYPE_CHOOSE_CLASSES, arrayListOf(DepartmentsResponse("301", "大一班")))))
        Moments.back(publish, range)
        assertEquals("大一班", publish.mBind.tvViewRange.text.toString())
        publish.mBind.etContent.setText(text)
        // The right view of the title bar is the send button. The hand-off waits for the network
        // until Net.up.
        publish.mBind.titleBar.bar.rightView.performClick()
        Net.up()
        // The feed that publishScreen opened is still under the publish screen; single also
        // asserts that it is the only one.
        val list = ActivityUtils.getActivityList().filterIsInstance<MomentListActivity>().single()
        // Uses a longer wait than the default because the media is uploaded before the post; the
        // newest moment is first in the feed.
        assertTrue(Flow.until(30) { list.mMomentAdapter.data.first().content == text })
        return list.mMomentAdapter.data.first()
    }

    @Test
    fun aPictureFromTheAlbumIsSentToTheFeed() {
        val photo = onDevice("spring.jpg")
        val publish = Moments.publishScreen()
        // Position 1 is the only file, since 0 is the camera tile; ticking it puts it straight
        // into the row.
        select(publish, 1)
        assertEquals(photo.path, publish.mHorAdapter.data.single().realPath)
        val sheet = BottomSheetBehavior.from(publish.mBind.llBottomSheet)
        // Row position 1 comes after the single picture at 0.
        Moments.rowView<View>(publish.mBind.rvHor, 1, R.id.ivPic).performClick()   // the row's "add picture" opens the album
        assertTrue(Flow.until { sheet.state == BottomSheetBehavior.STATE_EXPANDED })
        publish.mPictureSelectorFragment!!.completeSelectView!!.performClick()    // its "done" closes it
        assertTrue(Flow.until { sheet.state == BottomSheetBehavior.STATE_COLLAPSED })
        val moment = send(publish, "春游照片")
        // Fetching the moment's media URL shows that the bytes themselves were uploaded, not just
        // the post.
        assertTrue(URL(moment.media!!.single().url).readBytes().isNotEmpty())
    }

    @Test
    fun removingAPictureFromTheRowUnselectsItInTheAlbum() {
        onDevice("a.jpg"); val b = onDevice("b.jpg")
        val publish = Moments.publishScreen()
        // Ticked in this order, a.jpg gets badge 1 and b.jpg badge 2.
        select(publish, 1); select(publish, 2)
        assertEquals(2, publish.mHorAdapter.data.size)
        // Deleting row 0 (a.jpg) must also drop it from the selector's shared selection and
        // renumber b.jpg.
        Moments.rowView<View>(publish.mBind.rvHor, 0, R.id.ivDel).performClick()
        Screen.idle()
        // The selection lives in the singleton SelectorProviders config, which the album grid
        // reads too.
        val config = SelectorProviders.getInstance().selectorConfig
        assertEquals(listOf(b.path), config.selectedResult.map { it.realPath })
        assertEquals(listOf(b.path), publish.mHorAdapter.data.map { it.realPath })
        fun number(pos: Int) = grid(publish)!!.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(PsR.id.tvCheck)
        // Album position 1 is a.jpg and 2 is b.jpg, in the store's order; only b stays ticked, and
        // its badge drops from 2 to 1.
        assertEquals(listOf(false, true), listOf(number(1).isSelected, number(2).isSelected))
        assertEquals("1", number(2).text.toString())
    }

    @Test
    fun aMomentIsPicturesOrAVideoSoTheVideoTabOpensOnlyOnceTheRowIsEmpty() {
        onDevice("a.jpg")
        val publish = Moments.publishScreen()
        select(publish, 1)
        val album = publish.mPictureSelectorFragment
        // With a picture in the row, the video tab keeps the same album fragment, so a moment
        // cannot mix pictures and a video.
        publish.mBind.ivVideo.performClick()
        assertSame(album, publish.mPictureSelectorFragment)
        // Removing the only picture empties the row, which must free the video tab.
        Moments.rowView<View>(publish.mBind.rvHor, 0, R.id.ivDel).performClick()
        assertTrue(Flow.until { publish.mBind.ivVideo.performClick(); publish.mPictureSelectorFragment !== album }) // taps 500 ms apart count
    }

    @Test
    fun aLongVideoIsTrimmedBeforeItJoinsTheRowAsAVideoMoment() {
        val clip = onDevice("games.mp4", video = true, ms = 30_000)
        // The clip's bytes are not a real MP4, so its 30 s length is registered for its path.
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val publish = Moments.publishScreen()
        // Switches to the video tab before ticking, so the album lists video rows.
        publish.mBind.ivVideo.performClick()
        select(publish, 1)
        val trim = Flow.follow<QnVideoTrimActivity>()!!
        assertEquals(clip.path, trim.videoPath)
        // A 30 s clip goes to the trim screen instead of into the row.
        assertTrue(publish.mHorAdapter.data.isEmpty())
        // Picks the first 10 s, in milliseconds.
        trim.onVideoRangeChanged(0, 10_000)
        trim.mBind.tvEnter.performClick()
        // Waits for it to finish so its result is set before Moments.back passes that result to
        // the publish screen.
        assertTrue(Flow.until { trim.isFinishing })
        Moments.back(publish, trim)
        val video = publish.mHorAdapter.data.single()
        // The row holds the trim result, and its bytes equal the clip's here.
        assertTrue(File(video.realPath).readBytes().contentEquals(clip.readBytes()))
        // Registers 10 s for the trimmed file's path, so the publish step has a duration for that
        // file.
        ShadowMediaMetadataRetriever.addMetadata(video.realPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val moment = send(publish, "运动会")
        assertEquals(2, moment.momentType)                      // listed as a video moment
        // The uploaded object matches the clip byte for byte.
        assertArrayEquals(clip.readBytes(), URL(moment.media!!.single().url).readBytes())
    }

    @Test
    fun aTrimmedVideoTakenOutOfTheRowLeavesTheNextLongVideoToTheTrimPage() {
        val clip = onDevice("games.mp4", video = true, ms = 30_000)
        val publish = Moments.publishScreen()
        publish.mBind.ivVideo.performClick()
        select(publish, 1)
        val trim = Flow.follow<QnVideoTrimActivity>()!!
        trim.onVideoRangeChanged(0, 10_000)
        trim.mBind.tvEnter.performClick()
        assertTrue(Flow.until { trim.isFinishing })
        Moments.back(publish, trim)
        // Takes the trimmed video out of the row.
        Moments.rowView<View>(publish.mBind.rvHor, 0, R.id.ivDel).performClick()
        Screen.idle()
        // The clip's index in the album data plus 1 for the camera tile: index 0 becomes holder
        // position 1.
        select(publish, (grid(publish)!!.adapter as PictureImageGridAdapter).data.indexOfFirst { it.realPath == clip.path } + 1)
        assertTrue(publish.mHorAdapter.data.isEmpty())          // sent to the trim page again, not into the row
    }

    @Test
    fun withoutMediaPermissionTheAlbumSaysSoAndTheTabsDoNothing() {
        val publish = Moments.publishScreen(mediaGranted = false)
        // The album asked for the media permissions, which were not granted; its request is
        // answered with a denial for every permission it asked for.
        val asked = shadowOf(publish).lastRequestedPermission
        publish.mPictureSelectorFragment!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Screen.idle()
        // clNotPermission is the panel's notice that access is missing.
        assertTrue(publish.mBind.clNotPermission.isShown)
        val album = publish.mPictureSelectorFragment
        publish.mBind.ivVideo.performClick()
        Screen.idle()
        // The video tab does not replace the album while permission is denied.
        assertSame(album, publish.mPictureSelectorFragment)
    }
}
