/*
 * Robolectric tests of Discover short videos, run against the server Flow.start returns. TheRouter
 * is given the app context so that links can route. A link opens VideoPlayDetailActivity, whose
 * list holds the opened video followed by the feed's first page. Like and favourite taps update
 * the row counts and the server store, and a second like tap takes the like back. playing()
 * registers a video's metadata, opens the detail page and waits until its first row plays. The
 * full-screen test uses it to show that only a wide video offers full screen.
 */
package com.renvivo.app.web

import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.player.ShortVideoPlayer
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvivo.app.ui.discover.activity.VideoPlayDetailActivity
import com.renvivo.stub.server.WebEndpoints
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.therouter.setContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

/** Discover short videos: a link opens the video, the following ones load below it; like and favourite go to the server. */
@RunWith(RobolectricTestRunner::class)
class DiscoverVideoTest {
    /**
     * setContext gives TheRouter the application context before JumpUtils routes any link.
     */
    private val server = Flow.start().also { setContext(Flow.app) }

    @After
    fun stop() = server.stop()

    /**
     * This returns the text of the first TextView found depth-first, or null when the tree has
     * none.
     */
    private fun textOf(v: View?): String? = (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }

    @Test
    fun aLinkOpensTheVideoWhichIsLikedAndFavourited() {
        Flow.login()
        JumpUtils.jump("app://app/discover/videoPlayDetail?contentId=902")
        val act = Flow.follow<VideoPlayDetailActivity>()!!
        val list = act.mBind.recycler
        // the opened video first, then the feed's first page (newest first)
        assertTrue(Flow.until { (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as DiscoverContent).contentID } == listOf("902", "903", "902", "901") })
        Screen.idle()
        val row = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals("@成长课堂", row.findViewById<TextView>(R.id.tvName).text.toString())
        val like = row.findViewById<TextView>(R.id.tvLike)
        // The server's like count for 902 starts at 5.
        assertEquals("5", like.text.toString())

        like.performClick()
        // A successful like raises the count to 6 and shows the 点赞成功 toast, whose text textOf digs
        // out.
        assertTrue(Flow.until { like.text.toString() == "6" })
        assertTrue(Flow.until { textOf(ShadowToast.getLatestToast()?.view) == "点赞成功" })
        row.findViewById<TextView>(R.id.tvStar).performClick()
        // Favouriting raises the star count to 2.
        assertTrue(Flow.until { row.findViewById<TextView>(R.id.tvStar).text.toString() == "2" })
        // Likes and favourites are kept per content id as sets of user phone numbers.
        val a = WebEndpoints.affairs(server.store)
        assertEquals(setOf("13800000001"), a.likes["902"])
        assertEquals(setOf("13800000001"), a.favs["902"])
        like.performClick() // and taken back
        assertTrue(Flow.until { like.text.toString() == "5" })
        // Taking the like back leaves an empty set, not a missing key.
        assertEquals(emptySet<String>(), a.likes["902"])
    }

    /** The host knows the video as [w]x[h], 95 s: the opened video's player once it plays. */
    private fun playing(w: Int, h: Int): ShortVideoPlayer {
        val url = "${server.url}content/colors.mp4"
        // The metadata is keyed by the exact URL, with values as strings; the duration is 95000
        // ms.
        mapOf(METADATA_KEY_VIDEO_WIDTH to w, METADATA_KEY_VIDEO_HEIGHT to h, METADATA_KEY_DURATION to 95_000).forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(url, k, "$v") }
        JumpUtils.jump("app://app/discover/videoPlayDetail?contentId=902")
        val list = Flow.follow<VideoPlayDetailActivity>()!!.mBind.recycler
        // The wait ends once the first row is laid out.
        assertTrue(Flow.until { list.layoutManager!!.findViewByPosition(0) != null })
        val player = list.layoutManager!!.findViewByPosition(0)!!.findViewById<ShortVideoPlayer>(R.id.customVideoPlayer)
        // The player is only handed back once it is playing.
        assertTrue(Flow.until { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        return player
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone
    fun aWideVideoOffersFullScreenWhichLoopsOverThePageAndAnUprightOneDoesNot() {
        Flow.login()
        // An upright 720x1280 video does not show the full-screen button.
        assertFalse(playing(720, 1280).tvFullScreen!!.isShown)
        val player = playing(1280, 720)
        Screen.fingerTap(player.tvFullScreen!!)
        // Full screen plays in a separate player, reached through fullWindowPlayer.
        val full = player.fullWindowPlayer as ShortVideoPlayer
        assertTrue(full.isShown && full.isLooping && full.isIfCurrentIsFullscreen)
        Screen.fingerTap(full.backButton) // the copy's back button leaves full screen; the video plays on
        // Leaving full screen detaches the copy and clears the reference, while the original keeps
        // playing.
        assertTrue(full.parent == null && player.fullWindowPlayer == null && player.currentState == GSYVideoView.CURRENT_STATE_PLAYING)
    }
}
