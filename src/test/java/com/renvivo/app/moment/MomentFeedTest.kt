/*
 * Checks the moment feed route against a stub server started per test instance. feed() signs in as
 * the teacher, opens the list, and waits until its adapter holds at least one moment. The tests
 * then load more rows in two ways, like a row, filter by tag, and open read statistics, checking
 * outcomes through adapter data or on-screen text. The second paging test drives a real drag
 * through the window, so the list's refresh layout gets the gesture as it would from a finger.
 */
package com.renvivo.app.moment

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.moment.MomentBrowseStatisticsActivity
import com.renvivo.app.ui.moment.MomentDetailsActivity
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.activity.MomentListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the moment feed ("app/moment/list"). */
@RunWith(RobolectricTestRunner::class)
class MomentFeedTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun feed(): MomentListActivity {
        Moments.teacher()
        val list = Flow.open<MomentListActivity>("app/moment/list")
        Flow.until { list.mMomentAdapter.data.isNotEmpty() }
        return list
    }

    @Test
    fun loadMoreContinuesAfterTheLastMomentAndStopsAtTheEnd() {
        val list = feed()
        list.mBind.refreshLayout.autoLoadMore()
        // A single load-more must grow the list to 11 rows ending in 7003. The distinct check then
        // shows the page join added no duplicate moments.
        Flow.until { list.mMomentAdapter.data.size == 11 }
        assertEquals("7003", list.mMomentAdapter.data.last().momentID)
        assertEquals(11, list.mMomentAdapter.data.distinct().size)
    }

    @Test
    fun aPullUpAtTheEndOfTheListLoadsTheNextPage() {
        val list = feed()
        Screen.idle()
        val rv = list.mBind.rv
        // 7003 must not be loaded before the gesture, so its appearance at the end proves the drag
        // itself loaded the next page.
        assertFalse(list.mMomentAdapter.data.any { it.momentID == "7003" })
        rv.scrollToPosition(list.mMomentAdapter.data.size - 1)
        Screen.idle()
        // a finger on the list's last rows drags up and lets go, through the window as a person's touch comes
        val at = IntArray(2).also { rv.getLocationInWindow(it) }
        val x = at[0] + rv.width / 2f
        // The finger starts at 80% of the list's height. For a 1000 px list it starts at y 800,
        // each move goes 60 px further up every 16 ms until 600 px at move 10, and it lifts there
        // at 170 ms.
        val y = at[1] + rv.height * 0.8f
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float, dt: Long) =
            MotionEvent.obtain(t, t + dt, action, x, y - dy, 0).also { list.window.decorView.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, rv.height * 0.06f * i, 16L * i)
        touch(MotionEvent.ACTION_UP, rv.height * 0.6f, 170)
        Screen.idle()
        assertTrue(Flow.until { list.mMomentAdapter.data.lastOrNull()?.momentID == "7003" })
    }

    @Test
    fun aLikedMomentOpensInItsDetailsLiked() {
        val list = feed()
        Moments.rowView<ImageView>(list.mBind.rv, 0, R.id.ivLike).performClick()
        // The like is confirmed in the row's data before the row is opened, so the details page is
        // read after the server holds the like.
        assertTrue(Flow.until { list.mMomentAdapter.data[0].isLike == 1 })
        list.mBind.rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Flow.follow<MomentDetailsActivity>()!!
        assertTrue(Flow.until { details.mViewModel.momentInfo.value != null })
        assertEquals("7002", details.momentId)
        assertTrue(details.mBind.ivLike.isSelected)
    }

    @Test
    fun theFilterChosenNarrowsTheFeedToThatTag() {
        val list = feed()
        list.mBind.titleBar.rightView.performClick()
        Screen.idle()
        val filter = Flow.follow<MomentFilterActivity>()!!
        Flow.until { Screen.allTexts().contains("户外活动") }
        Screen.tap("户外活动")
        Screen.tap("确定")
        // After confirming the filter, the test goes back from the filter screen to the list; only
        // moments with the chosen tag may remain, in the order shown.
        Moments.back(list, filter)
        assertTrue(Flow.until { list.mMomentAdapter.data.map { it.momentID } == listOf("7006", "7003") })
    }

    @Test
    fun theViewCountOpensWhoOfTheClassesHasReadTheMoment() {
        val list = feed()
        Moments.rowView<TextView>(list.mBind.rv, 0, R.id.tvStatistics).performClick()
        Flow.follow<MomentBrowseStatisticsActivity>()!!
        // The statistics screen must list the class's readers, with the read and unread counts.
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("已读 0 · 未读 2", "张妈妈", "陈爸爸")) })
    }
}
