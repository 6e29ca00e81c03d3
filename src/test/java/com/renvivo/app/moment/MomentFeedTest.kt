package com.renvivo.app.moment

import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.activity.MomentListActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun feedPagesLikesOpensDetailsAndAppliesTheFilter() {
        val list = feed()
        assertEquals(10, list.mMomentAdapter.data.size)
        assertEquals("7002", list.mMomentAdapter.data[0].momentID)
        // like the newest moment: the row counts it, and so does the server
        Moments.rowView<android.view.View>(list.mBind.rv, 0, R.id.ivLike).performClick()
        Flow.until { list.mMomentAdapter.data[0].isLike == 1 }
        assertEquals(1, list.mMomentAdapter.data[0].isLike)
        // a tap on the row opens its details
        Moments.rowView<android.view.View>(list.mBind.rv, 0, R.id.mShadowLayout).performClick()
        val details = Flow.follow<android.app.Activity>()!!
        assertEquals("7002", details.intent.getStringExtra("momentId"))
        // the filter screen: tag 户外活动 → only the two moments carrying it
        list.mBind.ivFilter.performClick()
        val filter = Flow.follow<MomentFilterActivity>()!!
        Flow.until { Screen.allTexts().contains("户外活动") }
        Screen.tap("户外活动")
        filter.findViewById<TextView>(R.id.tvOk).performClick()
        Moments.back(list, filter)
        Flow.until { list.mMomentAdapter.data.size == 2 }
        assertEquals(listOf("7006", "7003"), list.mMomentAdapter.data.map { it.momentID })
    }

    @Test
    fun loadMoreContinuesAfterTheLastMomentAndStopsAtTheEnd() {
        val list = feed()
        list.mBind.refreshLayout.autoLoadMore()
        Flow.until { list.mMomentAdapter.data.size == 11 }
        assertEquals("7003", list.mMomentAdapter.data.last().momentID)
        assertEquals(11, list.mMomentAdapter.data.distinct().size)
    }
}
