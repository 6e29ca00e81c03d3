/*
 * Opens three kinds of cloud file from the browser. The PDF is downloaded into the cloud cache,
 * named by its file id, and handed to another app with ACTION_VIEW through a content URI from the
 * app's provider; the title bar's share sends the same URI through a chooser. After entering a
 * folder, the image opens the app's viewer with the storage URL, and the video plays and can be
 * saved to Movies. The player is left with a touch sent to its back button.
 */
package com.renvivo.app.cloud

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.cloudCacheDir
import com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity
import com.renvivo.app.ui.cloud.activity.CloudVideoPlayActivity
import com.renvivo.app.ui.cloud.activity.FileOpenedActivity
import com.renvivo.app.ui.common.activity.ImageViewerActivity
import com.renvivo.stub.server.ObjectStorage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudOpenFileTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Maps a display name to its stored object under cloud-disk/1001/, for example 安全手册.pdf gives
     * the key cloud-disk/1001/9002.pdf.
     */
    private fun stored(name: String) = ObjectStorage.of(server.store).get("cloud-disk",
        "cloud-disk/1001/" + mapOf("安全手册.pdf" to "9002.pdf", "滑梯.png" to "9008.png", "早操.mp4" to "9009.mp4")[name])

    /** The next intent the app started for another app (viewer, share sheet). */
    private fun started(action: String): Intent? {
        Screen.idle()
        // Pulls recorded starts until one has the action. Starts before it are consumed and cannot
        // be read again.
        return generateSequence { shadowOf(Flow.app).nextStartedActivity }.firstOrNull { it.action == action }
    }

    @Test
    fun fileIsDownloadedThenOpenedOrSharedImageIsViewedVideoIsSavedToTheDevice() {
        Staff.enter()
        Net.allFilesAccess()
        // With both storage permissions granted, the app has no permission request to start.
        shadowOf(Flow.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Flow.open<CloudFileBrowsingActivity>("app/cloud/preparation")

        tapRow("安全手册.pdf")
        var opened: FileOpenedActivity? = null
        // check() fails with IllegalStateException rather than an assertion error when the screen
        // never starts.
        check(Flow.until { Flow.follow<FileOpenedActivity>()?.also { opened = it } != null })
        var view: Intent? = null
        assertTrue(Flow.until { started(Intent.ACTION_VIEW)?.also { view = it } != null })
        assertEquals("application/pdf", view!!.type)
        // The data is a content URI whose authority is the app's provider, not a file path.
        assertEquals("com.renvivo.app.teacher.provider", view!!.data!!.authority)
        assertArrayEquals(stored("安全手册.pdf"), File(cloudCacheDir, "f9002.pdf").readBytes())   // named by its file id
        opened!!.titleBar!!.rightView.performClick()   // share
        val share = started(Intent.ACTION_CHOOSER)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share intent is wrapped in the chooser's EXTRA_INTENT and streams the same URI that
        // was viewed.
        assertEquals(view!!.data, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Finishing the page puts the browser back on top, so tapRow finds its rows.
        opened!!.finish()
        tapRow("教案")
        check(Flow.until { Flow.follow<CloudFileBrowsingActivity>() != null })
        tapRow("滑梯.png")
        var viewer: ImageViewerActivity? = null
        check(Flow.until { Flow.follow<ImageViewerActivity>()?.also { viewer = it } != null })
        // The viewer gets exactly one URL, ending with the bucket followed by the object key.
        assertTrue(viewer!!.intent.getStringArrayListExtra("open_image_urls")!!.single().endsWith("/cloud-disk/cloud-disk/1001/9008.png"))
        viewer!!.finish()

        tapRow("早操.mp4")
        var player: CloudVideoPlayActivity? = null
        check(Flow.until { Flow.follow<CloudVideoPlayActivity>()?.also { player = it } != null })
        assertTrue(player!!.videoUrl!!.endsWith("/cloud-disk/cloud-disk/1001/9009.mp4"))
        tapId(R.id.ivDownload)   // save to the phone
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        // Movies must hold exactly one file, byte-equal to the stored video.
        assertTrue(Flow.until { movies.listFiles()?.singleOrNull()?.readBytes()?.contentEquals(stored("早操.mp4")) == true })
        // the page has no title bar: the player's back button, tapped as a finger would, leaves it
        val back = player!!.mBind.gsyPlayer.backButton
        // The button must be laid out with a size, otherwise a touch at its centre cannot reach
        // it.
        assertTrue(back.isShown && back.width > 0 && back.height > 0)
        Screen.fingerTap(back)
        assertTrue(player!!.isFinishing)
    }
}
