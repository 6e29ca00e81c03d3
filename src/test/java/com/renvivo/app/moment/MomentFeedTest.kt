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
    fun loadMoreContinuesAfterTheLastMomentAndStopsAtTheEnd() {
        val list = feed()
        list.mBind.refreshLayout.autoLoadMore()
        Flow.until { list.mMomentAdapter.data.size == 11 }
        assertEquals("7003", list.mMomentAdapter.data.last().momentID)
        assertEquals(11, list.mMomentAdapter.data.distinct().size)
    }
}
