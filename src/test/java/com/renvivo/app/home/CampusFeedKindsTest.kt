/*
 * Checks the teacher campus feed on a phone-sized Robolectric screen. Each seeded kind of item
 * must get its expected card type, be laid out visibly, and respond to a real touch. campus() is
 * the shared setup: it enters home through HomeFlow.home and loads more pages until every id in
 * kinds is in the adapter. It then closes overlays by finger until the home window is the only
 * root. card() scrolls an item into view and returns its view type and tap target, which the tests
 * touch through Screen.fingerTap or the local finger helper that dispatches raw MotionEvents.
 */
package com.renvivo.app.home

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.moment.Moments
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.campus.WelfareWalletGuideView
import com.renvivo.app.ui.home.teacher.campus.adapter.TeacherCampusMomentAdapter
import com.renvivo.app.ui.moment.MomentDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The campus feed (王老师, 阳光幼儿园) carries every kind of the school's news, each as a card a finger can open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone
class CampusFeedKindsTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** The seed's item of each kind (seed-moment.json campusItems) and the card type it should get. */
    private val kinds = linkedMapOf(
        "7101" to TeacherCampusMomentAdapter.CAMPUS_NOTICE,
        "7102" to TeacherCampusMomentAdapter.CAMPUS_PARENT_CHILD_TASK,
        "7103" to TeacherCampusMomentAdapter.CAMPUS_RECIPES,
        "7104" to TeacherCampusMomentAdapter.CAMPUS_BABY_STAR,
        "7105" to TeacherCampusMomentAdapter.CAMPUS_COMM_BOOK_IMAGE_SINGLE,
        "7106" to TeacherCampusMomentAdapter.CAMPUS_COMM_BOOK_IMAGE_MULTI,
        "7107" to TeacherCampusMomentAdapter.CAMPUS_DISCOVER_IMAGE_SINGLE,
        "7108" to TeacherCampusMomentAdapter.CAMPUS_DISCOVER_VIDEO,
        "7109" to TeacherCampusMomentAdapter.CAMPUS_WEEK_PLAN,
    )

    /**
     * A depth-first search that checks the view itself before its children and returns null when
     * no view has the id.
     */
    private fun find(v: View, id: Int): View? = if (v.id == id) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }

    /** Campus home after login, with the feed's pages loaded until every kind's item is in the list. */
    private fun campus(): TeacherCampusFragment {
        val home = HomeFlow.home()
        val campus = home.supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single()
        val adapter = campus.mBind.rvMoment.adapter as TeacherCampusMomentAdapter
        assertTrue(Flow.until { adapter.data.isNotEmpty() })
        // A load-more is triggered before waiting for all ids, so items that come with a later
        // page are included.
        campus.mBind.refreshLayout.autoLoadMore()
        assertTrue(Flow.until { adapter.data.map { it.momentID }.containsAll(kinds.keys) })
        Screen.idle()
        // what covers the page at first is put away by finger, as a person would: the activities popup, the wallet guide
        Screen.roots().filter { it != home.window.decorView }.mapNotNull { find(it, R.id.ivClose) }.forEach { Screen.fingerTap(it) }
        home.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<WelfareWalletGuideView>().toList().forEach { Screen.fingerTap(it) }
        // After the overlays are closed, only the home window may remain. A popup still open fails
        // here.
        assertEquals(listOf(home.window.decorView), Screen.roots())
        return campus
    }

    /** The card (its tap target) of item [id], the page scrolled so that it shows. */
    private fun TeacherCampusFragment.card(id: String): Pair<Int, View> {
        val adapter = mBind.rvMoment.adapter as TeacherCampusMomentAdapter
        // An id missing from data gives index −1, and a row not laid out gives a null holder. The
        // !! turns either case into a failure.
        val holder = mBind.rvMoment.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.momentID == id })!!
        val card = holder.itemView.findViewById<View>(R.id.mShadowLayout)
        // Asks the parents to bring the card's whole rect on screen at once rather than by a
        // smooth scroll, then idles so the layout settles before anything is measured.
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true)
        Screen.idle()
        return holder.itemViewType to card
    }

    @Test
    fun campusHomeShowsACardOfEachKind() {
        val campus = campus()
        val adapter = campus.mBind.rvMoment.adapter as TeacherCampusMomentAdapter
        val screen = campus.requireActivity().window.decorView.height
        for ((id, type) in kinds) {
            val (shownType, card) = campus.card(id)
            // The id is the failure message, so a wrong card type names its item.
            assertEquals(id, type, shownType)
            val at = IntArray(2).also { card.getLocationInWindow(it) }
            assertTrue("$id: card has no room", card.isShown && card.height > 0)
            // The card's vertical midpoint must fall within the window. On this 1480-pixel-high
            // screen, a 300-high card at y 600 has its midpoint at 750 and passes.
            assertTrue("$id: card not on the screen", at[1] + card.height / 2 in 0 until screen)
            val content = adapter.data.first { it.momentID == id }.content
            // Texts are read from the card's parent, since the item's words may sit outside the
            // tap target.
            assertTrue("$id: card does not show \"$content\"", content in Screen.texts(card.parent as View))
        }
    }

    @Test
    fun aFingerOnANoticeOpensItsDetailAndOnADiscoverItemItsWebPage() {
        val campus = campus()
        // second is the card view; the view type in first is not needed here.
        Screen.fingerTap(campus.card("7101").second)
        val notice = Flow.follow<ReactNativeActivity>()!!
        // The notice card opens the React Native notice detail route with the notice id the seed
        // attaches to it.
        assertEquals("NoticeStack?initialRoute=NoticeDetailScreen&noticeId=6003", notice.routerPath)
        // Finishing the page returns to the home screen so the next card can be tapped.
        notice.finish()
        Screen.idle()

        Screen.fingerTap(campus.card("7107").second)
        val page = Flow.follow<CommonWebActivity>()!!
        assertEquals("https://h5.campus.example/discover/article?id=9101", page.url)
    }

    /** A finger put down at ([x], [y]) of [v] through its window and lifted, after the long-press timeout when [hold]. */
    private fun finger(v: View, x: Float = v.width / 2f, y: Float = v.height / 2f, hold: Boolean = false) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // t serves as the down time of both events, so the pair forms one gesture.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_UP && hold) Screen.idle()
            // The events go to the root view, so the view-local x and y are shifted by the view's
            // window location. Each event is recycled after it is dispatched.
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0).also { v.rootView.dispatchTouchEvent(it); it.recycle() }
        }
        Screen.idle()
    }

    @Test
    fun aFingerOnAClassMomentsWordsOpensItAndHeldThereOffersCopy() {
        val campus = campus()
        // The finger goes on the text view inside the card, where both the tap and the long press
        // are tested.
        val words = campus.card("7001").second.findViewById<View>(R.id.tvContent)
        Screen.fingerTap(words)
        val details = Flow.follow<MomentDetailsActivity>()!!
        assertEquals("7001", details.momentId)
        details.finish()
        Screen.idle()
        finger(words, hold = true)
        // The held finger must bring up a menu that offers 复制.
        assertTrue(Screen.allTexts().contains("复制"))
    }

    @Test
    fun aLongMomentShowsFoldedAndAFingerOnItsLinkOpensIt() {
        Moments.teacher()
        val long = "春游安排：\n八点在园门口集合\n九点到公园\n十点做游戏\n十一点野餐\n下午两点回园"
        // The moment is published through the API before campus() loads the feed, so the feed
        // already contains it.
        val id = runBlocking { apiService.publishMoment(PublishMomentParam("", "", long, "", PublishMomentType.TEXT.type, arrayListOf(), 1,
            arrayListOf("301"), arrayListOf(), 0).createParams()) }.momentId!!
        val campus = campus()
        val words = campus.card(id).second.findViewById<TextView>(R.id.tvContent)
        // The six lines of text fold to four, and the last of them ends with the 展开 link.
        assertEquals(4, words.lineCount)
        assertTrue(words.text.endsWith("… 展开"))
        val at = words.text.indexOf("展开")
        val line = words.layout.getLineForOffset(at)
        // Aims at the middle of the 展开 span. Horizontally that is halfway between its start and
        // the line's right end, and vertically the middle of its line. Both are offset by the text
        // view's padding, because layout coordinates exclude it.
        finger(words, words.totalPaddingLeft + (words.layout.getPrimaryHorizontal(at) + words.layout.getLineRight(line)) / 2,
            words.totalPaddingTop + (words.layout.getLineTop(line) + words.layout.getLineBottom(line)) / 2f)
        // the view report's answer may redraw the list meanwhile (notifyDataSetChanged), so the card is looked up again
        assertEquals("$long 收起", campus.card(id).second.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
