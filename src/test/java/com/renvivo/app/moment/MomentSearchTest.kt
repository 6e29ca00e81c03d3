package com.renvivo.app.moment

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.moment.activity.SearchMomentActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: search moments by keyword ("app/moment/search") or by tag (labelId), with history. */
@RunWith(RobolectricTestRunner::class)
class MomentSearchTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun search(word: String): SearchMomentActivity {
        val s = Flow.open<SearchMomentActivity>("app/moment/search")
        s.mBind.etSearch.setText(word)
        s.mBind.tvSearch.performClick()
        return s
    }

    private fun found(s: SearchMomentActivity): List<String> {
        val rows = s.mBind.recyclerView.adapter as MomentListAdapter
        Flow.until { rows.data.isNotEmpty() }
        return rows.data.map { it.momentID }
    }

    @Test
    fun keywordSearchFindsMomentsAndIsRememberedTagSearchFiltersByTag() {
        Moments.teacher()
        assertEquals(listOf("7006"), found(search("户外")))
        val again = Flow.open<SearchMomentActivity>("app/moment/search")
        Flow.until { Screen.allTexts().contains("户外") }
        Screen.tap("户外")            // a history entry searches again
        assertEquals(listOf("7006"), found(again))
        val tag = Moments.open<SearchMomentActivity>("app/moment/search", "labelId" to "61", "labelName" to "户外活动")
        assertEquals(listOf("7006", "7003"), found(tag))
    }

    @Test
    fun historyKeepsTheFiveLatestWordsNewestFirst() {
        Moments.teacher()
        listOf("a", "b", "c", "d", "e", "b", "f").forEach { search(it).finish() }
        val s = Flow.open<SearchMomentActivity>("app/moment/search")
        Screen.idle()
        @Suppress("UNCHECKED_CAST")
        val shown = (s.mBind.recyclerSearch.adapter as com.renvivo.app.app.base.adapter.BaseAdapter<String>).data
        assertEquals(listOf("f", "b", "e", "d", "c"), shown)
    }
}
